/*
 * Gson model of one note on an order; each field is null when its key is absent from the JSON.
 */
package app.core.common.models;

public class OrderNote {
    private String text;
    private String date;
    private String type;

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }
}
