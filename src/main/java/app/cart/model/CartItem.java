/*
 * Gson model of one cart row, parsed as a list from the cart reply. It holds the product and
 * variant ids, display text, prices kept as strings, quantity limits and the chosen variables.
 */
package app.cart.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CartItem {
    private String productId;
    private String variableId;
    private String title;
    private String type;
    private String imageUrl;
    private String price;
    /**
     * A field with an initial value keeps it when the JSON lacks that key, because Gson builds the
     * object through the no-argument constructor; an explicit JSON null still sets the field to
     * null.
     */
    private String discountPrice = "";
    private int quantity;
    private int stock;
    private int maxPerOrder;
    private String variablesText = "";
    private List<CartVariable> variables;

    public static List<CartItem> parseList(String json) {
        // The anonymous TypeToken keeps the List<CartItem> element type for Gson; malformed JSON
        // throws a RuntimeException, which CartLoadListener catches.
        return new Gson().fromJson(json, new TypeToken<List<CartItem>>() { }.getType());
    }

    public String getProductId() {
        return productId;
    }

    public String getVariableId() {
        return variableId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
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

    public int getStock() {
        return stock;
    }

    public int getMaxPerOrder() {
        return maxPerOrder;
    }

    public String getVariablesText() {
        return variablesText;
    }

    public List<CartVariable> getVariables() {
        return variables;
    }
}
