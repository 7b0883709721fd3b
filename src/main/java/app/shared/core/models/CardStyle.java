/*
 * Describes one home card section's look and content as received: colours, paddings, widths, a
 * header image and link, and the entries and links it lists. With no constructor or setters, its
 * fields are set only by reflective deserialization, so numbers missing from the data read 0 and
 * objects read null.
 */
package app.shared.core.models;

import java.util.List;

import app.model.route.RouteInfo;

public class CardStyle {
    private String backgroundColor;
    private String cardColor;
    private String cardColorKey;
    private int columnPadding;
    private int columnWidth;
    private int dividerMode;
    private String headerImage;
    private RouteInfo headerLink;
    /**
     * Null rather than empty when the data has no entries, so code that iterates it needs a null
     * check; the same holds for links.
     */
    private List<SearchEntry> entries;
    private List<RouteInfo> links;
    private int itemWidth;
    private String kind;
    /**
     * Kept as a String, so a caller that uses it as a count has to parse it first.
     */
    private String limit;
    private String orderBy;
    private int padding;
    private String source;
    private String textColor;
    private String value;

    public String getBackgroundColor() { return backgroundColor; }
    public String getCardColor() { return cardColor; }
    public String getCardColorKey() { return cardColorKey; }
    public int getColumnPadding() { return columnPadding; }
    public int getColumnWidth() { return columnWidth; }
    public int getDividerMode() { return dividerMode; }
    public String getHeaderImage() { return headerImage; }
    public RouteInfo getHeaderLink() { return headerLink; }
    public List<SearchEntry> getEntries() { return entries; }
    public List<RouteInfo> getLinks() { return links; }
    public int getItemWidth() { return itemWidth; }
    public String getKind() { return kind; }
    public String getLimit() { return limit; }
    public String getOrderBy() { return orderBy; }
    public int getPadding() { return padding; }
    public String getSource() { return source; }
    public String getTextColor() { return textColor; }
    public String getValue() { return value; }
}
