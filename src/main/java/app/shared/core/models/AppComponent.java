/*
 * Root of the app configuration. It holds settings, labels, home cards, drawer rows, bottom-bar
 * items, subscriptions, intro pages, variable definitions, shipping methods, purchased ids and the
 * user. ListLoadListener saves it and copies its settings and texts onto the activity.
 */
package app.shared.core.models;

import java.util.List;

public class AppComponent {
    /**
     * There is no constructor logic, so these fields are filled reflectively or stay null. Getters
     * return the stored lists themselves, so changes made through them change this component.
     */
    private AppSettings settings;
    private AppLabels texts;
    private List<CardStyle> homeItems;
    private List<DrawerItem> drawerItems;
    private List<BannerItem> bottomBarItems;
    private List<SubscribeItem> subscribeItems;
    private List<IntroPage> introPages;
    private List<VariableDefinition> variableDefinitions;
    private List<ShippingMethod> shippingMethods;
    /**
     * purchasedIds is a single String and the only field with a setter, so it is the one value
     * that can change through this class after the object is filled.
     */
    private String purchasedIds;
    private User user;

    public AppSettings getSettings() { return settings; }
    public AppLabels getTexts() { return texts; }
    public List<CardStyle> getHomeItems() { return homeItems; }
    public List<DrawerItem> getDrawerItems() { return drawerItems; }
    public List<BannerItem> getBottomBarItems() { return bottomBarItems; }
    public List<SubscribeItem> getSubscribeItems() { return subscribeItems; }
    public List<IntroPage> getIntroPages() { return introPages; }
    public List<VariableDefinition> getVariableDefinitions() { return variableDefinitions; }
    public List<ShippingMethod> getShippingMethods() { return shippingMethods; }
    public String getPurchasedIds() { return purchasedIds; }
    public void setPurchasedIds(String purchasedIds) { this.purchasedIds = purchasedIds; }
    public User getUser() { return user; }
}
