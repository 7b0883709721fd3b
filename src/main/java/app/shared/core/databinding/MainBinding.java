/*
 * Groups the main screen's views: the drawer panel's DrawerHolder, the main content's HomeBinding,
 * and a DrawerLayout stored twice, as rootView and drawerLayout, from separate arguments.
 */
package app.shared.core.databinding;

import androidx.drawerlayout.widget.DrawerLayout;

/** Views of activity_main_drawer: the drawer panel and the main content, looked up by MainActivity. */
public class MainBinding {
    public final DrawerLayout rootView;
    public final DrawerHolder drawer;
    public final DrawerLayout drawerLayout;
    public final HomeBinding main;

    public MainBinding(DrawerLayout rootView, DrawerHolder drawer, DrawerLayout drawerLayout, HomeBinding main) {
        this.rootView = rootView;
        this.drawer = drawer;
        this.drawerLayout = drawerLayout;
        this.main = main;
    }
}
