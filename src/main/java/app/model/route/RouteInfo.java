/*
 * Holds one link's type, id and title behind getters. Every field starts as an empty string, so a
 * fresh instance returns empty strings, never null.
 */
package app.model.route;

/** A link of a home "links" section: the ContentLauncher type and id it opens, shown by its title. */
public class RouteInfo {
    private String type = "";
    private String id = "";
    private String title = "";

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
