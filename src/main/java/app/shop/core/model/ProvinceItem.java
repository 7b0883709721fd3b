/*
 * One province record; its id is what CityItem provinceId values refer to.
 */
package app.shop.core.model;

public class ProvinceItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
