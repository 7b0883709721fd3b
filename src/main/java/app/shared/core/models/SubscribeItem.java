/*
 * One subscription offer as received: display texts, an icon, an id, a months count, the current
 * and old price, and a status. It is set only by reflective deserialization.
 */
package app.shared.core.models;

public class SubscribeItem {
    private String buttonText;
    private String description;
    private String iconColor;
    private String iconName;
    private int id;
    private int months;
    /**
     * An int like price, so an absent old price reads 0.
     */
    private int oldPrice;
    private int price;
    private int status;
    private String title;

    public String getButtonText() { return buttonText; }
    public String getDescription() { return description; }
    public String getIconColor() { return iconColor; }
    public String getIconName() { return iconName; }
    public int getId() { return id; }
    public int getMonths() { return months; }
    public int getOldPrice() { return oldPrice; }
    public int getPrice() { return price; }
    public int getStatus() { return status; }
    public String getTitle() { return title; }
}
