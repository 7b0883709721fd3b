/*
 * One drawer entry's icon, title, type, value, bubble source and visibility, all as text and set
 * only by reflective deserialization, so values missing from the data stay null.
 */
package app.shared.core.models;

public class DrawerItem {
    private String bubbleSource;
    private String icon;
    private String title;
    private String type;
    private String value;
    private String visibility;

    public String getBubbleSource() { return bubbleSource; }
    public String getIcon() { return icon; }
    public String getTitle() { return title; }
    public String getType() { return type; }
    public String getValue() { return value; }
    public String getVisibility() { return visibility; }
}
