/*
 * The fields start as empty text, so an entry whose data lacks a key still returns a non-null
 * value from that getter.
 */
package app.shared.core.models;

/** An entry of a home "entries" section: a post shown by title, subtitle and image, opened by id. */
public class SearchEntry {
    private String id = "";
    private String title = "";
    private String subtitle = "";
    private String image = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }
}
