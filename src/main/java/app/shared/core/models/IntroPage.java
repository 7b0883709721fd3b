/*
 * One intro page's title, description and image reference, filled reflectively and null when
 * absent.
 */
package app.shared.core.models;

public class IntroPage {
    private String description;
    private String image;
    private String title;

    public String getDescription() { return description; }
    public String getImage() { return image; }
    public String getTitle() { return title; }
}
