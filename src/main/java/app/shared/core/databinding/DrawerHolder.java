/*
 * Holds the drawer panel's views, passed in already found. These are an account box with button,
 * icon, name and text, a nav header with image and title, a LinearLayout for navigation items, a
 * night switcher icon and two ScrollView references.
 */
package app.shared.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

/** Views of the drawer panel (main_drawer_panel). */
public class DrawerHolder {
    /**
     * rootView and drawerScroll are both ScrollViews set from separate arguments; nothing here
     * ties them to one view.
     */
    public final ScrollView rootView;
    public final LinearLayout accountBox;
    public final TextView accountBtn;
    public final IconicsImageView accountIcon;
    public final TextView accountNameText;
    public final TextView accountText;
    public final ScrollView drawerScroll;
    public final FrameLayout navHeader;
    public final ImageView navImage;
    public final LinearLayout navItemsHolder;
    public final TextView navTitle;
    public final IconicsImageView nightSwitcher;

    /**
     * Takes twelve positional arguments in field order. Four are TextViews, so swapping two of
     * them compiles and puts text in the wrong view.
     */
    public DrawerHolder(ScrollView rootView, LinearLayout accountBox, TextView accountBtn, IconicsImageView accountIcon,
                        TextView accountNameText, TextView accountText, ScrollView drawerScroll, FrameLayout navHeader,
                        ImageView navImage, LinearLayout navItemsHolder, TextView navTitle, IconicsImageView nightSwitcher) {
        this.rootView = rootView;
        this.accountBox = accountBox;
        this.accountBtn = accountBtn;
        this.accountIcon = accountIcon;
        this.accountNameText = accountNameText;
        this.accountText = accountText;
        this.drawerScroll = drawerScroll;
        this.navHeader = navHeader;
        this.navImage = navImage;
        this.navItemsHolder = navItemsHolder;
        this.navTitle = navTitle;
        this.nightSwitcher = nightSwitcher;
    }
}
