/*
 * A shipping option's title and its cost, with the cost kept as text.
 */
package app.shared.core.models;

public class ShippingMethod {
    private String title;
    private String cost;

    public String getTitle() { return title; }
    public String getCost() { return cost; }
}
