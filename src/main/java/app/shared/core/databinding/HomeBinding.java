/*
 * Holds the home screen's views, all passed in already found. They cover an action bar, the app
 * icon and name, an under-construction block with login and exit buttons, and a bottom bar of five
 * button groups b1 to b5 plus three separate bubbles. There are also two loading indicators with
 * texts, splash views, the main menu scroll area, a progress bar and a swipe-to-refresh layout.
 * Nothing is looked up, checked or changed here; the class only keeps the references in final
 * fields.
 */
package app.shared.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

/** Views of the main content of activity_main_drawer (actionbar, home list, bottom bar, splash, under-construction block). */
public class HomeBinding {
    /**
     * rootView, rootFrame and splashFullscreen are all FrameLayouts from separate arguments;
     * nothing here makes any two of them the same view.
     */
    public final FrameLayout rootView;
    /**
     * The action bar is a LinearLayout with actionbarIcon, actionbarIcon2 and actionbarIcon3, an
     * ImageView and a title TextView.
     */
    public final LinearLayout actionbar;
    public final IconicsImageView actionbarIcon;
    public final IconicsImageView actionbarIcon2;
    public final IconicsImageView actionbarIcon3;
    public final ImageView actionbarImg;
    public final TextView actionbarTitle;
    /**
     * appIcon and appName, then the under-construction block: its LinearLayout view, a header, an
     * icon, a description, and login and exit buttons that are TextViews.
     */
    public final ImageView appIcon;
    public final TextView appName;
    public final TextView appUnderConstructDesc;
    public final TextView appUnderConstructExitBtn;
    public final TextView appUnderConstructHeader;
    public final IconicsImageView appUnderConstructIcon;
    public final TextView appUnderConstructLoginBtn;
    public final LinearLayout appUnderConstructView;
    /**
     * Each of b1 to b5 has the same five views in the same order: a bubble TextView, a
     * FrameLayout, an IconicsImageView, a LinearLayout and a text TextView. The groups differ only
     * by the digit in their names.
     */
    public final TextView b1Bubble;
    public final FrameLayout b1Frame;
    public final IconicsImageView b1Ic;
    public final LinearLayout b1Layout;
    public final TextView b1Text;
    public final TextView b2Bubble;
    public final FrameLayout b2Frame;
    public final IconicsImageView b2Ic;
    public final LinearLayout b2Layout;
    public final TextView b2Text;
    public final TextView b3Bubble;
    public final FrameLayout b3Frame;
    public final IconicsImageView b3Ic;
    public final LinearLayout b3Layout;
    public final TextView b3Text;
    public final TextView b4Bubble;
    public final FrameLayout b4Frame;
    public final IconicsImageView b4Ic;
    public final LinearLayout b4Layout;
    public final TextView b4Text;
    public final TextView b5Bubble;
    public final FrameLayout b5Frame;
    public final IconicsImageView b5Ic;
    public final LinearLayout b5Layout;
    public final TextView b5Text;
    /**
     * The bottom bar is a FrameLayout with separate background and shadow Views.
     */
    public final FrameLayout bottombar;
    public final View bottombarBackground;
    public final View bottombarShadow;
    /**
     * bubble, bubble2 and bubble3 are TextViews kept apart from the five b-group bubbles.
     */
    public final TextView bubble;
    public final TextView bubble2;
    public final TextView bubble3;
    /**
     * Loading comes as two matching pairs, loading with loadingText and loadingS with
     * loadingTextS, plus the loadingViews LinearLayout.
     */
    public final AVLoadingIndicatorView loading;
    public final AVLoadingIndicatorView loadingS;
    public final TextView loadingText;
    public final TextView loadingTextS;
    public final LinearLayout loadingViews;
    /**
     * The main menu is a background image, a root LinearLayout and a NestedScrollView, with
     * menuIcon and progressBar beside them.
     */
    public final ImageView mainMenuBackgroundImage;
    public final LinearLayout mainMenuRoot;
    public final NestedScrollView mainMenuScrollview;
    public final IconicsImageView menuIcon;
    public final ProgressBar progressBar;
    /**
     * realHomePage is the only CoordinatorLayout and swipeLayout the only SwipeRefreshLayout among
     * the fields.
     */
    public final CoordinatorLayout realHomePage;
    public final FrameLayout rootFrame;
    /**
     * The splash views: splashScreen, splashSimple and splashLoadingOverlay are LinearLayouts,
     * splashFullscreen is a FrameLayout and splashImage is the image.
     */
    public final LinearLayout splashLoadingOverlay;
    public final LinearLayout splashScreen;
    public final ImageView splashImage;
    public final FrameLayout splashFullscreen;
    public final LinearLayout splashSimple;
    public final SwipeRefreshLayout swipeLayout;

    /**
     * Takes sixty-four positional arguments in field order, with many TextViews, FrameLayouts,
     * LinearLayouts and IconicsImageViews. Swapping two of one type compiles and silently binds
     * the wrong view, so a new argument must go at the same place as its field.
     */
    public HomeBinding(FrameLayout rootView, LinearLayout actionbar, IconicsImageView actionbarIcon,
                       IconicsImageView actionbarIcon2, IconicsImageView actionbarIcon3, ImageView actionbarImg,
                       TextView actionbarTitle, ImageView appIcon, TextView appName, TextView appUnderConstructDesc,
                       TextView appUnderConstructExitBtn, TextView appUnderConstructHeader,
                       IconicsImageView appUnderConstructIcon, TextView appUnderConstructLoginBtn,
                       LinearLayout appUnderConstructView, TextView b1Bubble, FrameLayout b1Frame,
                       IconicsImageView b1Ic, LinearLayout b1Layout, TextView b1Text, TextView b2Bubble,
                       FrameLayout b2Frame, IconicsImageView b2Ic, LinearLayout b2Layout, TextView b2Text,
                       TextView b3Bubble, FrameLayout b3Frame, IconicsImageView b3Ic, LinearLayout b3Layout,
                       TextView b3Text, TextView b4Bubble, FrameLayout b4Frame, IconicsImageView b4Ic,
                       LinearLayout b4Layout, TextView b4Text, TextView b5Bubble, FrameLayout b5Frame,
                       IconicsImageView b5Ic, LinearLayout b5Layout, TextView b5Text, FrameLayout bottombar,
                       View bottombarBackground, View bottombarShadow, TextView bubble, TextView bubble2,
                       TextView bubble3, AVLoadingIndicatorView loading, AVLoadingIndicatorView loadingS,
                       TextView loadingText, TextView loadingTextS, LinearLayout loadingViews,
                       ImageView mainMenuBackgroundImage, LinearLayout mainMenuRoot,
                       NestedScrollView mainMenuScrollview, IconicsImageView menuIcon, ProgressBar progressBar,
                       CoordinatorLayout realHomePage, FrameLayout rootFrame, LinearLayout splashLoadingOverlay,
                       LinearLayout splashScreen, ImageView splashImage, FrameLayout splashFullscreen,
                       LinearLayout splashSimple, SwipeRefreshLayout swipeLayout) {
        // The body only copies each argument to the field of the same name and checks nothing, so
        // null arguments are stored as given.
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.actionbarIcon = actionbarIcon;
        this.actionbarIcon2 = actionbarIcon2;
        this.actionbarIcon3 = actionbarIcon3;
        this.actionbarImg = actionbarImg;
        this.actionbarTitle = actionbarTitle;
        this.appIcon = appIcon;
        this.appName = appName;
        this.appUnderConstructDesc = appUnderConstructDesc;
        this.appUnderConstructExitBtn = appUnderConstructExitBtn;
        this.appUnderConstructHeader = appUnderConstructHeader;
        this.appUnderConstructIcon = appUnderConstructIcon;
        this.appUnderConstructLoginBtn = appUnderConstructLoginBtn;
        this.appUnderConstructView = appUnderConstructView;
        this.b1Bubble = b1Bubble;
        this.b1Frame = b1Frame;
        this.b1Ic = b1Ic;
        this.b1Layout = b1Layout;
        this.b1Text = b1Text;
        this.b2Bubble = b2Bubble;
        this.b2Frame = b2Frame;
        this.b2Ic = b2Ic;
        this.b2Layout = b2Layout;
        this.b2Text = b2Text;
        this.b3Bubble = b3Bubble;
        this.b3Frame = b3Frame;
        this.b3Ic = b3Ic;
        this.b3Layout = b3Layout;
        this.b3Text = b3Text;
        this.b4Bubble = b4Bubble;
        this.b4Frame = b4Frame;
        this.b4Ic = b4Ic;
        this.b4Layout = b4Layout;
        this.b4Text = b4Text;
        this.b5Bubble = b5Bubble;
        this.b5Frame = b5Frame;
        this.b5Ic = b5Ic;
        this.b5Layout = b5Layout;
        this.b5Text = b5Text;
        this.bottombar = bottombar;
        this.bottombarBackground = bottombarBackground;
        this.bottombarShadow = bottombarShadow;
        this.bubble = bubble;
        this.bubble2 = bubble2;
        this.bubble3 = bubble3;
        this.loading = loading;
        this.loadingS = loadingS;
        this.loadingText = loadingText;
        this.loadingTextS = loadingTextS;
        this.loadingViews = loadingViews;
        this.mainMenuBackgroundImage = mainMenuBackgroundImage;
        this.mainMenuRoot = mainMenuRoot;
        this.mainMenuScrollview = mainMenuScrollview;
        this.menuIcon = menuIcon;
        this.progressBar = progressBar;
        this.realHomePage = realHomePage;
        this.rootFrame = rootFrame;
        this.splashLoadingOverlay = splashLoadingOverlay;
        this.splashScreen = splashScreen;
        this.splashImage = splashImage;
        this.splashFullscreen = splashFullscreen;
        this.splashSimple = splashSimple;
        this.swipeLayout = swipeLayout;
    }
}
