/*
 * One list or card item in a generic shape: texts, stats, prices, timer and offer values, and a
 * date, set only by reflective deserialization and shared by several item kinds. listFromJson
 * turns a JSON array into these items, and helpers such as ActivityUtils.bindSecondStat read
 * single fields for display.
 */
package app.shared.core.models;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import java.util.List;

public class PrimaryItem {
    private int allDay;
    private String badge;
    private String bottomLabel;
    private String date;
    private int discountPrice;
    private int doneStatus;
    private int eventOrTask;
    private String firstStat;
    private String id;
    private String type;
    private String image;
    private String imageUrl;
    private String listElement;
    private String marker;
    private String offerEndTime;
    private int offerType;
    /**
     * Prices are ints, so a missing price and a price of 0 both read 0.
     */
    private int price;
    private String status;
    private String subtitle;
    private String tag;
    private String text;
    private String thirdStat;
    private String time;
    private String timerEnd;
    private int timerType;
    private String title;

    public int getAllDay() { return allDay; }
    public String getBadge() { return badge; }
    public String getBottomLabel() { return bottomLabel; }
    public String getDate() { return date; }
    public int getDiscountPrice() { return discountPrice; }
    public int getDoneStatus() { return doneStatus; }
    public int getEventOrTask() { return eventOrTask; }
    public String getFirstStat() { return firstStat; }
    public String getId() { return id; }
    public String getType() { return type; }
    public String getImage() { return image; }
    public String getImageUrl() { return imageUrl; }
    public String getListElement() { return listElement; }
    public String getMarker() { return marker; }
    public String getOfferEndTime() { return offerEndTime; }
    public int getOfferType() { return offerType; }
    public int getPrice() { return price; }
    public String getStatus() { return status; }
    public String getSubtitle() { return subtitle; }
    public String getTag() { return tag; }
    public String getThirdStat() { return thirdStat; }
    public String getTime() { return time; }
    public String getTimerEnd() { return timerEnd; }
    public int getTimerType() { return timerType; }
    public String getTitle() { return title; }
    public String getText() { return text; }

    /**
     * The TypeToken keeps the element type, so Gson builds PrimaryItem objects. Malformed or
     * non-array text already throws JsonSyntaxException, which is a JsonParseException. Input that
     * parses to null, such as the text null, would give a null list, so it is turned into the same
     * exception type with the input in its message. Callers therefore catch one type and never
     * receive null.
     */
    public static List<PrimaryItem> listFromJson(String json) {
        List<PrimaryItem> list = new Gson().fromJson(json, new TypeToken<List<PrimaryItem>>() { }.getType());
        if (list == null) {
            throw new JsonParseException("no list in: " + json);
        }
        return list;
    }
}
