/*
 * A value holding one shipping address as six strings, with no setters. SaveShippingClickListener
 * builds it from the dialog's input and checks it. It then sends its fields to the server and
 * passes it to local storage and the purchase flow's shipping listener.
 */
package app.shop.core.model;

public class ShippingData {
    private String name = "";
    private String phone = "";
    private String province = "";
    private String city = "";
    private String address = "";
    private String postalCode = "";

    /**
     * This form leaves all six fields as empty strings, so none of the getters returns null.
     */
    public ShippingData() {
    }

    public ShippingData(String name, String phone, String province, String city, String address, String postalCode) {
        this.name = name;
        this.phone = phone;
        this.province = province;
        this.city = city;
        this.address = address;
        this.postalCode = postalCode;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
