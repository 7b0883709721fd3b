/*
 * Gson model of one order as the server sends it. items holds the order lines as JSON text for
 * OrderItem.parseList, while orderNotes is parsed directly into OrderNote objects.
 */
package app.core.common.models;

import java.util.List;

public class OrderModel {
    private String id;
    private String status;
    private String date;
    /**
     * Absent keys keep these defaults: items "[]" parses to an empty list, shippingCost stays the
     * text "0", and the shipping, tracking and note fields stay empty text rather than null.
     */
    private String items = "[]";
    private String shippingCost = "0";
    private String shippingMethod = "";
    private String trackingCode = "";
    private String trackingUrl = "";
    /**
     * These address fields and orderNotes have no default, so they are null when the reply omits
     * them.
     */
    private String recipientName;
    private String city;
    private String province;
    private String address;
    private String postalCode;
    private String note = "";
    private List<OrderNote> orderNotes;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getItems() {
        return items;
    }

    public String getShippingCost() {
        return shippingCost;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getAddress() {
        return address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getNote() {
        return note;
    }

    public List<OrderNote> getOrderNotes() {
        return orderNotes;
    }
}
