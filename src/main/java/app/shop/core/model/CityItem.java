/*
 * One city record from the cities.json asset, linked to its province only through provinceId.
 */
package app.shop.core.model;

public class CityItem {
    private int provinceId;
    private String name;

    public int getProvinceId() {
        return provinceId;
    }

    public String getName() {
        return name;
    }
}
