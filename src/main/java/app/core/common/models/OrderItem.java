/*
 * Gson model of one order line. parseList turns a JSON array string, such as OrderModel's items,
 * into a list of these.
 */
package app.core.common.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderItem {
    private String productId;
    private String title;
    /**
     * Stays empty text when the JSON has no description key, because Gson keeps field initializers
     * for keys that are absent; discountPrice behaves the same way.
     */
    private String description = "";
    private String imageUrl;
    private String price;
    private String discountPrice = "";
    private int quantity;
    private String type;

    public static List<OrderItem> parseList(String json) {
        // The anonymous TypeToken keeps the List<OrderItem> element type for Gson; the input "[]"
        // yields an empty list.
        return new Gson().fromJson(json, new TypeToken<List<OrderItem>>() { }.getType());
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getType() {
        return type;
    }
}
