/*
 * One chosen variable of a cart item: a name with its value.
 */
package app.cart.model;

public class CartVariable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
