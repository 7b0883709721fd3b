/*
 * Read-only banner entry: it has no constructor or setters, so only reflective deserialization
 * such as Gson's fills its fields, and values missing from the data stay null.
 */
package app.shared.core.models;

public class BannerItem {
    private String bubbleSource;
    private String icon;
    private String iconColor;
    private String title;
    private String type;
    private String value;

    public String getBubbleSource() { return bubbleSource; }
    public String getIcon() { return icon; }
    public String getIconColor() { return iconColor; }
    public String getTitle() { return title; }
    public String getType() { return type; }
    public String getValue() { return value; }
}
