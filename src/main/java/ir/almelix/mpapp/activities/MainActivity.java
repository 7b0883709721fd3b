/*
 * Builds and runs the app's home screen from configuration stored in AppDatabase. onCreate loads
 * settings and labels, resolves night mode, colours the system bars, binds the drawer and home
 * views by hand, shows the splash and configures the actionbar. The OnlineDAO completion callback
 * then builds the home list, the drawer menu and the bottom bar, and may fetch the app config
 * again. loadMainScreen ends the splash and runs the under-construction, login-required, update
 * and intro checks in that order. The static helpers take the activity and read its public fields,
 * so they work only after onCreate sets them, and stringParser only after the callback.
 */
package ir.almelix.mpapp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.shared.core.utils.ActivityUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.iconics.MaterialDesignIcon;
import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import frjyf.mrfaraji.R;

import app.shared.core.listeners.AccountButtonListener;
import app.shared.core.listeners.CallButtonListener;
import app.shared.core.listeners.CenterItemClickListener;
import app.shared.core.listeners.DrawerRowClickListener;
import app.shared.core.listeners.FirstItemClickListener;
import app.shared.core.listeners.HeaderImageListener;
import app.shared.core.listeners.ImageLoadListener;
import app.shared.core.listeners.LeftItemClickListener;
import app.shared.core.listeners.ListLoadListener;
import app.shared.core.listeners.MenuButtonListener;
import app.shared.core.listeners.ParseResultListener;
import app.shared.core.listeners.RefreshListener;
import app.shared.core.listeners.RightItemClickListener;
import app.shared.core.listeners.SecondItemClickListener;
import app.shared.core.listeners.ShareButtonListener;
import app.shared.core.listeners.SmsButtonListener;
import app.shared.core.listeners.UpdateButtonListener;
import app.shared.core.databinding.BannerHolder;
import app.shared.core.databinding.DrawerHolder;
import app.shared.core.databinding.HomeBinding;
import app.shared.core.databinding.MainBinding;
import app.shared.core.storage.AppDatabase;
import app.shared.core.storage.PreferenceStore;
import app.shared.core.utils.ActivityInitializer;
import app.shared.core.utils.ContentLauncher;
import app.shared.core.utils.DialogNegativeListener;
import app.shared.core.utils.DialogPositiveListener;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.ImageRequestBuilder;
import app.shared.core.utils.ItemLoader;
import app.shared.core.utils.MarketInfo;
import app.shared.core.utils.PurchaseFlow;
import app.shared.core.utils.UpdateLaterListener;
import app.shared.core.utils.UpdateNowListener;
import app.shared.core.utils.ViewUtils;
import app.shared.core.utils.clicks.ViewClickListener;
import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.BannerItem;
import app.shared.core.models.CardStyle;
import app.shared.core.models.DrawerItem;

import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.NativeStringParser;
import ir.tapsell.plus.TapsellPlus;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Taken from the activity in onCreate and reused by populateHomeList, buildDrawerMenu and
     * addHomeItems to inflate spacers, drawer rows and home items. All of them run after onCreate
     * sets it.
     */
    public LayoutInflater layoutInflater;
    /**
     * Holds the drawer and home view holders that onCreate assembles by hand. It is assigned
     * before setContentView and before any other method here touches a view, so anything reading
     * binding.main or binding.drawer must run after that point.
     */
    public MainBinding binding;
    /**
     * True when this creation skips the splash. onCreate sets it only when the one-shot skip
     * preference was set, and then calls loadMainScreen(false) directly.
     */
    public boolean skipSplash = false;
    /**
     * State for back-press mode "1". It is true for 1800 ms after a back press, and a second press
     * in that window calls exitApp. A delayed runnable posted in onBackPressed clears it.
     */
    public boolean exitPending = false;
    /**
     * Null until the OnlineDAO completion callback creates it. parseRemoteString and the
     * ItemLoader built in addHomeItems both read it, and addHomeItems first runs from that same
     * callback, after the assignment.
     */
    public NativeStringParser stringParser;
    /**
     * Created at the end of onCreate. Its completion callback builds the rest of the screen, and
     * the refresh-on-start branch reuses it to request the app config.
     */
    public OnlineDAO onlineDao;
    /**
     * Resolved once in onCreate from prefs, then overridden on Q and above when the system theme
     * is followed. Every colour choice in this class reads this field rather than prefs, so a
     * theme change takes effect only when onCreate runs again.
     */
    public boolean isNightMode;
    /**
     * context and activity both hold this same instance. They are set first in onCreate because
     * nearly every later call passes one of them.
     */
    public Context context;
    public AppCompatActivity activity;
    /**
     * Its market value picks which version and changelog settings checkUpdate and showUpdateDialog
     * read. It also filters the market-specific drawer items.
     */
    public MarketInfo marketInfo;
    public FontProvider fontProvider;
    /**
     * Opened in onCreate and closed in onDestroy. It supplies the AppComponent, the login state,
     * the user name, and the user ID sent with the refresh-on-start request.
     */
    public AppDatabase database;
    /**
     * Read once from appData in onCreate and not reloaded by any method here. Most flags are
     * strings compared with "0" or "1", so any other value falls into the else branch of each
     * check.
     */
    public AppSettings settings;
    public AppLabels texts;
    /**
     * The stored component this screen is built from. Settings, texts, home items, drawer and
     * bottom-bar lists, purchased IDs, the user and the intro pages all come from it.
     */
    public AppComponent appData;
    /**
     * Set by showLoginRequiredDialog; onActivityResult dismisses it after a successful login.
     */
    public Dialog loginRequiredDialog;
    /**
     * Index of the first home item that populateHomeList hands to addHomeItems.
     */
    public static final int START_INDEX = 0;
    /**
     * The main preference store for this screen. The skip-splash flag, night mode, the
     * follow-system flag, the update-reminder counter and the intro flag are read or written
     * through it.
     */
    public PreferenceStore prefs;//Local Prefs


    /**
     * Closes the database opened in onCreate. The null check covers onCreate throwing before
     * database was assigned.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (database != null)
            database.database.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters in this method. The database, settings and texts are loaded before the
        // theme and window code that reads them, and the binding is built before any view is used.
        super.onCreate(savedInstanceState);
        // Set before anything else because the helpers created just below and the static methods
        // all read these fields.
        activity = this;
        context = this;

        // Everything below depends on this database. The AppComponent with its settings and texts
        // is read from it on the next lines, so those fields are valid only after this call
        // succeeds.
        database = new AppDatabase(this);
        prefs = new PreferenceStore(context);
        fontProvider = new FontProvider(context);
        // appData is read once, and settings and texts are taken from it.
        appData = database.getAppComponent();
        settings = appData.getSettings();
        texts = appData.getTexts();
        layoutInflater = activity.getLayoutInflater();

        marketInfo = new MarketInfo();

        // Reset on every creation. It becomes true further down only when the one-shot skip
        // preference is found.
        skipSplash = false;

        //Dark theme
        PreferenceStore themePrefs = ActivityUtils.createPreferenceStore(activity, activity);
        // A theme chosen by the user wins. The configured mode is applied only when this key is
        // empty or "0"; any other stored value skips the block and keeps the night mode already
        // stored.
        String themeChangedByUser = themePrefs.preferences.getString("DarkThemeChangedByUser", "");
        if (themeChangedByUser.equals("") || themeChangedByUser.equals("0")) {
            // There are four outcomes. The two depend_on_device modes follow the system on Q and
            // above and fall back to dark or light below Q; "yes" forces dark; any other value
            // forces light. The forced cases also turn following the system off.
            String darkThemeMode = settings.getDarkThemeMode();
            if (darkThemeMode.equals("depend_on_device_but_yes")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Q and above, the boolean result of followSystemAndMatches alone decides
                    // whether night mode is stored on or off.
                    if (ActivityUtils.followSystemAndMatches(themePrefs, true, activity, R.string.night_mode, "night"))
                        themePrefs.setNightMode(true);
                    else
                        themePrefs.setNightMode(false);
                } else {
                    // Below Q the system night setting is not consulted. Following the system is
                    // turned off, and the _but_yes variant stores dark mode.
                    themePrefs.setFollowSystemTheme(false);
                    themePrefs.setNightMode(true);
                }
            } else if (darkThemeMode.equals("depend_on_device_but_no")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ActivityUtils.followSystemAndMatches(themePrefs, true, activity, R.string.night_mode, "night"))
                        themePrefs.setNightMode(true);
                    else
                        themePrefs.setNightMode(false);
                } else {
                    // Same as the branch above, except that below Q the stored fallback is light.
                    themePrefs.setFollowSystemTheme(false);
                    themePrefs.setNightMode(false);
                }
            } else if (darkThemeMode.equals("yes")) {
                themePrefs.setFollowSystemTheme(false);
                themePrefs.setNightMode(true);
            } else {
                themePrefs.setFollowSystemTheme(false);
                themePrefs.setNightMode(false);
            }
        }
        // isNightMode is read only after the theme block has stored its choice.
        isNightMode = prefs.isNightMode();
        PreferenceStore systemThemePrefs = new PreferenceStore(activity);
        // On Q and above, when the system theme is followed, the stored night mode is overwritten
        // by the current configuration: the night_mode string resource equal to "night" means
        // dark. This runs on every creation, so a system theme change is picked up the next time
        // onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && systemThemePrefs.isFollowSystemTheme()) {
            if (ActivityUtils.resourceStringEquals(activity, R.string.night_mode, "night")) {
                systemThemePrefs.setNightMode(true);
                isNightMode = true;
            } else {
                systemThemePrefs.setNightMode(false);
                isNightMode = false;
            }
        }

        //Status bar and navigation bar
        Window window = activity.getWindow();
        // A separate store is read here for night mode and keep-screen-on. The bar colours below
        // use windowPrefs.isNightMode(), not the isNightMode field.
        PreferenceStore windowPrefs = new PreferenceStore(activity);
        int sdk = Build.VERSION.SDK_INT;
        // The light-status-bar flag exists only from Android M. Below M the light option uses a
        // grey bar instead of white with dark icons. On both sides night mode takes precedence
        // over the light setting.
        if (sdk < Build.VERSION_CODES.M) {
            if (windowPrefs.isNightMode()) {
                ActivityUtils.applyDarkStatusBarColor(settings, window);
            } else if (settings.getLightStatusBar().equals("1")) {
                window.setStatusBarColor(ViewUtils.parseColor("#E3E3E3"));
            } else {
                ActivityUtils.applyStatusBarColor(settings, window);
            }
        } else if (sdk >= Build.VERSION_CODES.M) {
            if (windowPrefs.isNightMode()) {
                View decorView = window.getDecorView();
                // The light-status-bar bit is cleared from the current flags before they are
                // passed on, so the value handed over never carries that bit in dark mode.
                ActivityUtils.applyDarkStatusBarFlags(decorView, decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, settings, window);
            } else if (settings.getLightStatusBar().equals("1")) {
                View decorView = window.getDecorView();
                // OR-ing the flag keeps the other system UI flags already set on the decor view,
                // and gives dark status icons on a white bar.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.WHITE);
            } else {
                ActivityUtils.applyStatusBarColor(settings, window);
            }
        }
        // The navigation bar follows the same pattern, with O_MR1 as the cut-over. Below it the
        // light option uses grey; from it the light-navigation-bar flag is set with a white bar.
        if (sdk < Build.VERSION_CODES.O_MR1) {
            if (windowPrefs.isNightMode()) {
                ActivityUtils.applyDarkNavigationBarColor(settings, window);
            } else if (settings.getLightNavigationBar().equals("1")) {
                window.setNavigationBarColor(ViewUtils.parseColor("#E3E3E3"));
            } else {
                ActivityUtils.applyNavigationBarColor(settings, window);
            }
        } else if (sdk >= Build.VERSION_CODES.O_MR1) {
            if (windowPrefs.isNightMode()) {
                View decorView = window.getDecorView();
                // Same masking as for the status bar: the light-navigation-bar bit is removed from
                // the value passed on.
                ActivityUtils.applyDarkNavigationBarFlags(decorView, decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, settings, window);
            } else if (settings.getLightNavigationBar().equals("1")) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                window.setNavigationBarColor(Color.WHITE);
            } else {
                ActivityUtils.applyNavigationBarColor(settings, window);
            }
        }
        // Each flag is explicitly added or cleared, so the window matches the current settings
        // rather than any earlier state. FLAG_SECURE keeps the window content out of screenshots
        // and non-secure displays.
        if (ActivityUtils.isSecureScreenEnabled(settings, "1"))
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        else
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Keep-screen-on comes from the stored preference, not from settings.
        if (windowPrefs.isKeepScreenOn())
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only constructed. The instance is not kept, so any effect it has comes from its
        // constructor.
        new ActivityInitializer(activity, settings);

        // Only the exact value "rtl" gives right-to-left. Any other value, including an empty one,
        // gives left-to-right.
        if (settings.getLayoutDirection().equals("rtl"))
            ActivityUtils.setLayoutDirection(activity, View.LAYOUT_DIRECTION_RTL);
        else
            ActivityUtils.setLayoutDirection(activity, View.LAYOUT_DIRECTION_LTR);

        //View binding of activity_main_drawer
        View root = getLayoutInflater().inflate(R.layout.activity_main_drawer, null, false);
        // Views are bound by hand. Each required view is looked up, and a missing one throws
        // through missingView with its resource name, so a layout edit that drops or renames an ID
        // fails at startup. The casts also require the root, drawer and main views to stay a
        // DrawerLayout, a ScrollView and a FrameLayout.
        View drawerView = root.findViewById(R.id.drawer);
        if (drawerView == null)
            throw missingView(root, R.id.drawer);
        LinearLayout accountBox = drawerView.findViewById(R.id.account_box);
        if (accountBox == null)
            throw missingView(drawerView, R.id.account_box);
        TextView accountBtn = drawerView.findViewById(R.id.account_btn);
        if (accountBtn == null)
            throw missingView(drawerView, R.id.account_btn);
        IconicsImageView accountIcon = drawerView.findViewById(R.id.account_icon);
        if (accountIcon == null)
            throw missingView(drawerView, R.id.account_icon);
        TextView accountNameText = drawerView.findViewById(R.id.account_name_text);
        if (accountNameText == null)
            throw missingView(drawerView, R.id.account_name_text);
        TextView accountText = drawerView.findViewById(R.id.account_text);
        if (accountText == null)
            throw missingView(drawerView, R.id.account_text);
        // The drawer view itself is the scroll view, so the holder receives it both as its root
        // and as its drawerScroll field.
        ScrollView drawerScroll = (ScrollView) drawerView;
        FrameLayout navHeader = drawerView.findViewById(R.id.navHeader);
        if (navHeader == null)
            throw missingView(drawerView, R.id.navHeader);
        ImageView navImage = drawerView.findViewById(R.id.nav_image);
        if (navImage == null)
            throw missingView(drawerView, R.id.nav_image);
        LinearLayout navItemsHolder = drawerView.findViewById(R.id.nav_items_holder);
        if (navItemsHolder == null)
            throw missingView(drawerView, R.id.nav_items_holder);
        TextView navTitle = drawerView.findViewById(R.id.nav_title);
        if (navTitle == null)
            throw missingView(drawerView, R.id.nav_title);
        IconicsImageView nightSwitcher = drawerView.findViewById(R.id.night_switcher);
        if (nightSwitcher == null)
            throw missingView(drawerView, R.id.night_switcher);
        DrawerHolder drawerHolder = new DrawerHolder(drawerScroll, accountBox, accountBtn, accountIcon, accountNameText,
                accountText, drawerScroll, navHeader, navImage, navItemsHolder, navTitle, nightSwitcher);
        // root is the DrawerLayout. MainBinding below receives it twice, once as its root and once
        // as drawerLayout.
        DrawerLayout drawerLayout = (DrawerLayout) root;
        View mainView = root.findViewById(R.id.main);
        if (mainView == null)
            throw missingView(root, R.id.main);
        LinearLayout actionbar = mainView.findViewById(R.id.actionbar);
        if (actionbar == null)
            throw missingView(mainView, R.id.actionbar);
        IconicsImageView actionbarIcon = mainView.findViewById(R.id.actionbar_icon);
        if (actionbarIcon == null)
            throw missingView(mainView, R.id.actionbar_icon);
        IconicsImageView actionbarIcon2 = mainView.findViewById(R.id.actionbar_icon2);
        if (actionbarIcon2 == null)
            throw missingView(mainView, R.id.actionbar_icon2);
        IconicsImageView actionbarIcon3 = mainView.findViewById(R.id.actionbar_icon3);
        if (actionbarIcon3 == null)
            throw missingView(mainView, R.id.actionbar_icon3);
        ImageView actionbarImg = mainView.findViewById(R.id.actionbar_img);
        if (actionbarImg == null)
            throw missingView(mainView, R.id.actionbar_img);
        TextView actionbarTitle = mainView.findViewById(R.id.actionbar_title);
        if (actionbarTitle == null)
            throw missingView(mainView, R.id.actionbar_title);
        ImageView appIcon = mainView.findViewById(R.id.app_icon);
        if (appIcon == null)
            throw missingView(mainView, R.id.app_icon);
        TextView appName = mainView.findViewById(R.id.app_name);
        if (appName == null)
            throw missingView(mainView, R.id.app_name);
        TextView underConstructDesc = mainView.findViewById(R.id.app_under_construct_desc);
        if (underConstructDesc == null)
            throw missingView(mainView, R.id.app_under_construct_desc);
        TextView underConstructExitBtn = mainView.findViewById(R.id.app_under_construct_exit_btn);
        if (underConstructExitBtn == null)
            throw missingView(mainView, R.id.app_under_construct_exit_btn);
        TextView underConstructHeader = mainView.findViewById(R.id.app_under_construct_header);
        if (underConstructHeader == null)
            throw missingView(mainView, R.id.app_under_construct_header);
        IconicsImageView underConstructIcon = mainView.findViewById(R.id.app_under_construct_icon);
        if (underConstructIcon == null)
            throw missingView(mainView, R.id.app_under_construct_icon);
        TextView underConstructLoginBtn = mainView.findViewById(R.id.app_under_construct_login_btn);
        if (underConstructLoginBtn == null)
            throw missingView(mainView, R.id.app_under_construct_login_btn);
        LinearLayout underConstructView = mainView.findViewById(R.id.app_under_construct_view);
        if (underConstructView == null)
            throw missingView(mainView, R.id.app_under_construct_view);
        TextView b1Bubble = mainView.findViewById(R.id.b1_bubble);
        if (b1Bubble == null)
            throw missingView(mainView, R.id.b1_bubble);
        FrameLayout b1Frame = mainView.findViewById(R.id.b1_frame);
        if (b1Frame == null)
            throw missingView(mainView, R.id.b1_frame);
        IconicsImageView b1Ic = mainView.findViewById(R.id.b1_ic);
        if (b1Ic == null)
            throw missingView(mainView, R.id.b1_ic);
        LinearLayout b1Layout = mainView.findViewById(R.id.b1_layout);
        if (b1Layout == null)
            throw missingView(mainView, R.id.b1_layout);
        TextView b1Text = mainView.findViewById(R.id.b1_text);
        if (b1Text == null)
            throw missingView(mainView, R.id.b1_text);
        TextView b2Bubble = mainView.findViewById(R.id.b2_bubble);
        if (b2Bubble == null)
            throw missingView(mainView, R.id.b2_bubble);
        FrameLayout b2Frame = mainView.findViewById(R.id.b2_frame);
        if (b2Frame == null)
            throw missingView(mainView, R.id.b2_frame);
        IconicsImageView b2Ic = mainView.findViewById(R.id.b2_ic);
        if (b2Ic == null)
            throw missingView(mainView, R.id.b2_ic);
        LinearLayout b2Layout = mainView.findViewById(R.id.b2_layout);
        if (b2Layout == null)
            throw missingView(mainView, R.id.b2_layout);
        TextView b2Text = mainView.findViewById(R.id.b2_text);
        if (b2Text == null)
            throw missingView(mainView, R.id.b2_text);
        TextView b3Bubble = mainView.findViewById(R.id.b3_bubble);
        if (b3Bubble == null)
            throw missingView(mainView, R.id.b3_bubble);
        FrameLayout b3Frame = mainView.findViewById(R.id.b3_frame);
        if (b3Frame == null)
            throw missingView(mainView, R.id.b3_frame);
        IconicsImageView b3Ic = mainView.findViewById(R.id.b3_ic);
        if (b3Ic == null)
            throw missingView(mainView, R.id.b3_ic);
        LinearLayout b3Layout = mainView.findViewById(R.id.b3_layout);
        if (b3Layout == null)
            throw missingView(mainView, R.id.b3_layout);
        TextView b3Text = mainView.findViewById(R.id.b3_text);
        if (b3Text == null)
            throw missingView(mainView, R.id.b3_text);
        TextView b4Bubble = mainView.findViewById(R.id.b4_bubble);
        if (b4Bubble == null)
            throw missingView(mainView, R.id.b4_bubble);
        FrameLayout b4Frame = mainView.findViewById(R.id.b4_frame);
        if (b4Frame == null)
            throw missingView(mainView, R.id.b4_frame);
        IconicsImageView b4Ic = mainView.findViewById(R.id.b4_ic);
        if (b4Ic == null)
            throw missingView(mainView, R.id.b4_ic);
        LinearLayout b4Layout = mainView.findViewById(R.id.b4_layout);
        if (b4Layout == null)
            throw missingView(mainView, R.id.b4_layout);
        TextView b4Text = mainView.findViewById(R.id.b4_text);
        if (b4Text == null)
            throw missingView(mainView, R.id.b4_text);
        TextView b5Bubble = mainView.findViewById(R.id.b5_bubble);
        if (b5Bubble == null)
            throw missingView(mainView, R.id.b5_bubble);
        FrameLayout b5Frame = mainView.findViewById(R.id.b5_frame);
        if (b5Frame == null)
            throw missingView(mainView, R.id.b5_frame);
        IconicsImageView b5Ic = mainView.findViewById(R.id.b5_ic);
        if (b5Ic == null)
            throw missingView(mainView, R.id.b5_ic);
        LinearLayout b5Layout = mainView.findViewById(R.id.b5_layout);
        if (b5Layout == null)
            throw missingView(mainView, R.id.b5_layout);
        TextView b5Text = mainView.findViewById(R.id.b5_text);
        if (b5Text == null)
            throw missingView(mainView, R.id.b5_text);
        FrameLayout bottombar = mainView.findViewById(R.id.bottombar);
        if (bottombar == null)
            throw missingView(mainView, R.id.bottombar);
        View bottombarBackground = mainView.findViewById(R.id.bottombar_background);
        if (bottombarBackground == null)
            throw missingView(mainView, R.id.bottombar_background);
        View bottombarShadow = mainView.findViewById(R.id.bottombar_shadow);
        if (bottombarShadow == null)
            throw missingView(mainView, R.id.bottombar_shadow);
        TextView bubble = mainView.findViewById(R.id.bubble);
        if (bubble == null)
            throw missingView(mainView, R.id.bubble);
        TextView bubble2 = mainView.findViewById(R.id.bubble2);
        if (bubble2 == null)
            throw missingView(mainView, R.id.bubble2);
        TextView bubble3 = mainView.findViewById(R.id.bubble3);
        if (bubble3 == null)
            throw missingView(mainView, R.id.bubble3);
        AVLoadingIndicatorView loading = mainView.findViewById(R.id.loading);
        if (loading == null)
            throw missingView(mainView, R.id.loading);
        AVLoadingIndicatorView loadingS = mainView.findViewById(R.id.loading_s);
        if (loadingS == null)
            throw missingView(mainView, R.id.loading_s);
        TextView loadingText = mainView.findViewById(R.id.loading_text);
        if (loadingText == null)
            throw missingView(mainView, R.id.loading_text);
        TextView loadingTextS = mainView.findViewById(R.id.loading_text_s);
        if (loadingTextS == null)
            throw missingView(mainView, R.id.loading_text_s);
        LinearLayout loadingViews = mainView.findViewById(R.id.loading_views);
        if (loadingViews == null)
            throw missingView(mainView, R.id.loading_views);
        ImageView mainMenuBackgroundImage = mainView.findViewById(R.id.main_menu_background_image);
        if (mainMenuBackgroundImage == null)
            throw missingView(mainView, R.id.main_menu_background_image);
        LinearLayout mainMenuRoot = mainView.findViewById(R.id.main_menu_root);
        if (mainMenuRoot == null)
            throw missingView(mainView, R.id.main_menu_root);
        NestedScrollView mainMenuScrollview = mainView.findViewById(R.id.main_menu_scrollview);
        if (mainMenuScrollview == null)
            throw missingView(mainView, R.id.main_menu_scrollview);
        IconicsImageView menuIcon = mainView.findViewById(R.id.menu_icon);
        if (menuIcon == null)
            throw missingView(mainView, R.id.menu_icon);
        ProgressBar progressBar = mainView.findViewById(R.id.progressBar);
        if (progressBar == null)
            throw missingView(mainView, R.id.progressBar);
        CoordinatorLayout realHomePage = mainView.findViewById(R.id.real_home_page);
        if (realHomePage == null)
            throw missingView(mainView, R.id.real_home_page);
        // rootFrame is the view the splash transitions reveal. It is also the view passed to
        // messages, PurchaseFlow, ContentLauncher and ItemLoader.
        FrameLayout rootFrame = (FrameLayout) mainView;
        // The splash_1 and splash_2 IDs are bound as the loading overlay and the splash screen.
        // loadMainScreen hides the overlay, and the transitions replace the splash screen with
        // rootFrame.
        LinearLayout splashLoadingOverlay = mainView.findViewById(R.id.splash_1);
        if (splashLoadingOverlay == null)
            throw missingView(mainView, R.id.splash_1);
        LinearLayout splashScreen = mainView.findViewById(R.id.splash_2);
        if (splashScreen == null)
            throw missingView(mainView, R.id.splash_2);
        ImageView splashImage = mainView.findViewById(R.id.splash_2_background);
        if (splashImage == null)
            throw missingView(mainView, R.id.splash_2_background);
        FrameLayout splashFullscreen = mainView.findViewById(R.id.splash_fullscreen);
        if (splashFullscreen == null)
            throw missingView(mainView, R.id.splash_fullscreen);
        LinearLayout splashSimple = mainView.findViewById(R.id.splash_simple);
        if (splashSimple == null)
            throw missingView(mainView, R.id.splash_simple);
        SwipeRefreshLayout swipeLayout = mainView.findViewById(R.id.swipe_layout);
        if (swipeLayout == null)
            throw missingView(mainView, R.id.swipe_layout);
        HomeBinding home = new HomeBinding(rootFrame, actionbar, actionbarIcon, actionbarIcon2, actionbarIcon3,
                actionbarImg, actionbarTitle, appIcon, appName, underConstructDesc, underConstructExitBtn,
                underConstructHeader, underConstructIcon, underConstructLoginBtn, underConstructView, b1Bubble,
                b1Frame, b1Ic, b1Layout, b1Text, b2Bubble, b2Frame, b2Ic, b2Layout, b2Text, b3Bubble, b3Frame,
                b3Ic, b3Layout, b3Text, b4Bubble, b4Frame, b4Ic, b4Layout, b4Text, b5Bubble, b5Frame, b5Ic,
                b5Layout, b5Text, bottombar, bottombarBackground, bottombarShadow, bubble, bubble2, bubble3,
                loading, loadingS, loadingText, loadingTextS, loadingViews, mainMenuBackgroundImage,
                mainMenuRoot, mainMenuScrollview, menuIcon, progressBar, realHomePage, rootFrame, splashLoadingOverlay,
                splashScreen, splashImage, splashFullscreen, splashSimple, swipeLayout);
        // Creating the binding before setContentView is what lets everything below use
        // binding.main and binding.drawer.
        binding = new MainBinding(drawerLayout, drawerHolder, drawerLayout, home);
        setContentView(drawerLayout);

        // The skip flag is one-shot: it is cleared here so the next creation shows the splash
        // again. The splash code will not lock the drawer on this path, so the lock mode is set
        // from the drawer setting right away.
        if (prefs.isSkipSplash()) {
            skipSplash = true;
            prefs.setSkipSplash(false);
            if (settings.getDrawerEnabled().equals("0"))// Menu.
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            else
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        //Static Strings
        binding.main.appName.setText(texts.getAppName());
        binding.main.loadingText.setText(texts.getLoading());
        binding.main.loadingTextS.setText(texts.getLoading());
        // The boolean argument differs by role: the app name gets true and the loading texts get
        // false. The same pairing is used for titles and body text elsewhere in this class.
        ActivityUtils.applyFont(settings, fontProvider, true, binding.main.appName);
        ActivityUtils.applyFont(settings, fontProvider, false, binding.main.loadingText);
        ActivityUtils.applyFont(settings, fontProvider, false, binding.main.loadingTextS);
        // Both loading indicators, one for each splash variant, get the same indicator name and
        // style.
        binding.main.loading.setIndicator(settings.getLoadingIndicator());
        binding.main.loadingS.setIndicator(settings.getLoadingIndicator());
        ActivityUtils.applyLoadingStyle(settings, binding.main.loading);
        ActivityUtils.applyLoadingStyle(settings, binding.main.loadingS);

        //Static Elements
        binding.main.appName.setTextColor(ViewUtils.nightAwareColor(context, isNightMode, settings.getSplashTitleColor(), 5));
        // Splash colours go through the night-aware helpers with isNightMode, so the splash
        // already reflects the theme resolved above. The numeric argument differs from view to
        // view.
        binding.main.loadingText.setTextColor(ViewUtils.nightAwareColor(context, isNightMode, settings.getSplashLoadingTextColor(), 3));
        binding.main.loadingTextS.setTextColor(ViewUtils.nightAwareColor(context, isNightMode, settings.getSplashLoadingTextColor(), 3));
        binding.main.loadingViews.setBackgroundColor(ViewUtils.getBackgroundColor(settings, context, isNightMode, settings.getSplashBgColor(), 3));
        binding.main.splashSimple.setBackgroundColor(ViewUtils.getBackgroundColor(settings, context, isNightMode, settings.getSplashBgColor(), 3));
        binding.main.splashLoadingOverlay.setBackgroundColor(ViewUtils.getBackgroundColor(settings, context, isNightMode, settings.getSplashBgColor(), 5));

        //Splash
        //######################################
        if (skipSplash)
            loadMainScreen(false);
        else {
            // Image splash: the full-screen image is shown and loaded, and this branch does not
            // call loadMainScreen itself; the load listener is given this activity. Content splash
            // keeps the splash screen up and calls loadMainScreen(true), which waits for the splash delay
            // and then animates. With the splash off, the main screen is shown at once.
            if (settings.getSplashEnabled().equals("1")) {
                // Only the splash type "img" selects the image splash; any other value uses the
                // content splash.
                if (settings.getSplashType().equals("img")) {//ImageSplash
                    binding.main.splashLoadingOverlay.setVisibility(View.VISIBLE);
                    binding.main.splashScreen.setVisibility(View.VISIBLE);
                    binding.main.splashSimple.setVisibility(View.GONE);
                    binding.main.splashFullscreen.setVisibility(View.VISIBLE);
                    // The splash image loads with the configured placeholder. The overlay and the
                    // full-screen container are made visible before the load starts.
                    ImageRequestBuilder builder = ViewUtils.getImageLoader(context);
                    builder.applyOptions(ViewUtils.getImageOptions(context, settings.getImagePlaceholder()));
                    builder.loadUrl(settings.getSplashImage())
                            .listener(new HeaderImageListener(this))
                            .into(binding.main.splashImage);
                } else {//ContentSplash
                    binding.main.splashScreen.setVisibility(View.VISIBLE);
                    binding.main.splashSimple.setVisibility(View.VISIBLE);
                    binding.main.splashFullscreen.setVisibility(View.GONE);
                    // Unlike the image branch, this starts the delayed transition at once, timed
                    // from creation rather than from any image load.
                    loadMainScreen(true);
                }
            } else
                loadMainScreen(false);
        }
        //#######################################

        //Banner + HomeTypes
        boolean barsFixed = settings.getCollapseMode().trim().equals("0");
        boolean bgImageHide = settings.getCollapseMode().trim().equals("1");
        boolean actionbarFixed = settings.getCollapseMode().trim().equals("2");
        boolean actionbarHidden = settings.getActionbarHidden().trim().equals("1");
        boolean bottomBarEnabled = settings.getBottomBarEnabled().trim().equals("1");
        // Collapse mode "0" fixes both bars and "2" fixes only the actionbar. "1" or any other
        // value leaves the behaviours from the layout in place.
        if (barsFixed) {
            // The casts require the actionbar and the bottom bar to be direct children of a
            // CoordinatorLayout. Setting the behaviour to null removes whatever CoordinatorLayout
            // behaviour the layout gave them.
            CoordinatorLayout.LayoutParams actionbarParams = ((CoordinatorLayout.LayoutParams) binding.main.actionbar.getLayoutParams());
            CoordinatorLayout.LayoutParams bottomBarParams = ((CoordinatorLayout.LayoutParams) binding.main.bottombar.getLayoutParams());
            actionbarParams.setBehavior(null);
            bottomBarParams.setBehavior(null);
        } else if (actionbarFixed) {
            CoordinatorLayout.LayoutParams actionbarParams = ((CoordinatorLayout.LayoutParams) binding.main.actionbar.getLayoutParams());
            actionbarParams.setBehavior(null);
        }
        //When the actionbar is shown, the refresh indicator and the list start below it
        if (actionbarHidden) {
            // Padding reserves room for the bars: 52dp at the top for a visible actionbar and 75dp
            // at the bottom for an enabled bottom bar. For example, actionbar shown with the
            // bottom bar on gives padding (0, 52dp, 0, 75dp), and the refresh spinner ends 72dp
            // down.
            if (bottomBarEnabled)
                binding.main.mainMenuRoot.setPadding(0, 0, 0, ViewUtils.dpToPx(75));
            else
                binding.main.mainMenuRoot.setPadding(0, 0, 0, 0);
        } else {
            binding.main.swipeLayout.setProgressViewOffset(false, 0, ViewUtils.dpToPx(72));
            if (bottomBarEnabled)
                binding.main.mainMenuRoot.setPadding(0, ViewUtils.dpToPx(52), 0, ViewUtils.dpToPx(75));
            else
                binding.main.mainMenuRoot.setPadding(0, ViewUtils.dpToPx(52), 0, 0);
        }

        //Actionbar
        //#################################
        if (settings.getActionbarHidden().equals("1"))
            binding.main.actionbar.setVisibility(View.GONE);
        else {
            // The actionbar is configured only when it is shown. When it is hidden, none of its
            // icons, listeners or bubbles are set up here.
            binding.main.menuIcon.setIcon(ViewUtils.getIcon(settings.getMenuIcon()));
            binding.main.actionbarTitle.setText(texts.getActionbarTitle());
            ActivityUtils.applyFont(settings, fontProvider, true, binding.main.actionbarTitle);

            // An empty first-icon setting makes the icon INVISIBLE, which keeps its slot in the
            // layout. Empty second and third icons below are GONE and take no space. Each icon's
            // bubble is hidden along with it.
            if (settings.getActionbarIcon1().equals("")) {
                binding.main.actionbarIcon.setVisibility(View.INVISIBLE);
                binding.main.bubble.setVisibility(View.GONE);
            } else {
                binding.main.actionbarIcon.setVisibility(View.VISIBLE);
                binding.main.actionbarIcon.setIcon(ViewUtils.getIcon(settings.getActionbarIcon1()));
                // refreshBubbles repeats this bubble setup for icon 1 only. Icons 2 and 3 keep
                // the bubble set here.
                ViewUtils.setupBubble(settings.getActionbarIcon1Bubble(), appData, database, binding.main.bubble, settings.getActionbarBubbleBgColor(), settings.getActionbarBubbleTextColor(), fontProvider, settings.getActionbarBubbleStyle());
                binding.main.actionbarIcon.setOnClickListener(new CallButtonListener(MainActivity.this));

            }

            if (settings.getActionbarIcon2().equals("")) {
                binding.main.actionbarIcon2.setVisibility(View.GONE);
                binding.main.bubble2.setVisibility(View.GONE);
            } else {
                binding.main.actionbarIcon2.setVisibility(View.VISIBLE);
                binding.main.actionbarIcon2.setIcon(ViewUtils.getIcon(settings.getActionbarIcon2()));
                ViewUtils.setupBubble(settings.getActionbarIcon2Bubble(), appData, database, binding.main.bubble2, settings.getActionbarBubbleBgColor(), settings.getActionbarBubbleTextColor(), fontProvider, settings.getActionbarBubbleStyle());
                binding.main.actionbarIcon2.setOnClickListener(new SmsButtonListener(MainActivity.this));
            }
            if (settings.getActionbarIcon3().equals("")) {
                binding.main.actionbarIcon3.setVisibility(View.GONE);
                binding.main.bubble3.setVisibility(View.GONE);
            } else {
                binding.main.actionbarIcon3.setVisibility(View.VISIBLE);
                binding.main.actionbarIcon3.setIcon(ViewUtils.getIcon(settings.getActionbarIcon3()));
                ViewUtils.setupBubble(settings.getActionbarIcon3Bubble(), appData, database, binding.main.bubble3, settings.getActionbarBubbleBgColor(), settings.getActionbarBubbleTextColor(), fontProvider, settings.getActionbarBubbleStyle());
                binding.main.actionbarIcon3.setOnClickListener(new ShareButtonListener(MainActivity.this));

            }

            // Starts as the regular image URL. Only the light-actionbar branch swaps in the light
            // image, and only in day mode.
            String actionbarImageUrl = settings.getActionbarImage();

            // A light actionbar tints the icons and the title from #202020 through the night-aware
            // helper. Otherwise they are plain white.
            if (settings.getLightActionbar().equals("1")) {
                if (!isNightMode)
                    actionbarImageUrl = settings.getActionbarLightImage();
                binding.main.menuIcon.setColorFilter(ViewUtils.nightAwareColor(context, isNightMode, "#202020", 5), PorterDuff.Mode.SRC_IN);
                binding.main.actionbarIcon.setColorFilter(ViewUtils.nightAwareColor(context, isNightMode, "#202020", 5), PorterDuff.Mode.SRC_IN);
                binding.main.actionbarIcon2.setColorFilter(ViewUtils.nightAwareColor(context, isNightMode, "#202020", 5), PorterDuff.Mode.SRC_IN);
                binding.main.actionbarIcon3.setColorFilter(ViewUtils.nightAwareColor(context, isNightMode, "#202020", 5), PorterDuff.Mode.SRC_IN);
                binding.main.actionbarTitle.setTextColor(ViewUtils.nightAwareColor(context, isNightMode, "#202020", 5));
            } else {
                binding.main.menuIcon.setColorFilter(ViewUtils.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                binding.main.actionbarIcon.setColorFilter(ViewUtils.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                binding.main.actionbarIcon2.setColorFilter(ViewUtils.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                binding.main.actionbarIcon3.setColorFilter(ViewUtils.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
                binding.main.actionbarTitle.setTextColor(ViewUtils.parseColor("#ffffff"));
            }
            // Visibility is decided by the regular image setting even when the light URL is the
            // one loaded. The light image therefore shows only if the regular one has at least two
            // characters; below that length the text title shows instead.
            if (settings.getActionbarImage().length() < 2) {
                binding.main.actionbarImg.setVisibility(View.GONE);
                binding.main.actionbarTitle.setVisibility(View.VISIBLE);
            } else {
                binding.main.actionbarImg.setVisibility(View.VISIBLE);
                binding.main.actionbarTitle.setVisibility(View.GONE);
                ImageRequestBuilder builder = ViewUtils.getImageLoader(context);
                builder.applyOptions(ViewUtils.getImageOptions(context, settings.getImagePlaceholder()));

                // The chosen URL loads into actionbarImg with the same placeholder options as the
                // splash.
                builder.loadUrl(actionbarImageUrl)
                        .listener(new ImageLoadListener(MainActivity.this))
                        .into(binding.main.actionbarImg);
            }

            //Changing gravity of Image or TextView in Collapsing Toolbar layout
            if (settings.getActionbarTitleCentered().trim().equals("0")) {
                // Only "0" moves the title and the image to the start edge; any other value keeps
                // the gravity from the layout. The casts require both views to sit in a
                // FrameLayout.
                FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) binding.main.actionbarTitle.getLayoutParams();
                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) binding.main.actionbarImg.getLayoutParams();
                titleParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                imageParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                binding.main.actionbarTitle.setLayoutParams(titleParams);
                binding.main.actionbarImg.setLayoutParams(imageParams);
            }

            //Changing background color
            if (isNightMode)
                binding.main.actionbar.setBackgroundColor(ViewUtils.parseColor(settings.getDarkBgColor()));
            else
                binding.main.actionbar.setBackgroundColor(ViewUtils.parseColor(settings.getActionbarColor()));
            // Applied last, this hides all three icons even after they were set up above. Their
            // bubbles stay as setupBubble left them.
            if (settings.getActionbarIconsEnabled().equals("0")) {
                binding.main.actionbarIcon.setVisibility(View.INVISIBLE);
                binding.main.actionbarIcon2.setVisibility(View.GONE);
                binding.main.actionbarIcon3.setVisibility(View.GONE);
            }
        }
        //##############################################
        if (settings.getSplashEnabled().equals("1") && !skipSplash) {
            // While a splash is pending, the drawer is locked closed, and applySplashTransition
            // later sets the lock again from the drawer setting. The menu icon is still shown or
            // hidden now, based on that setting.
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if (settings.getDrawerEnabled().equals("0"))// Menu.
                binding.main.menuIcon.setVisibility(View.INVISIBLE);
            else
                binding.main.menuIcon.setVisibility(View.VISIBLE);
        } else {
            // Without a splash, loadMainScreen(false) has already run above, so
            // showUnderConstruction may have made the under-construction view visible. In that
            // case the drawer stays locked closed even when the drawer is enabled.
            if (settings.getDrawerEnabled().equals("0")) {// Menu.
                binding.main.menuIcon.setVisibility(View.INVISIBLE);
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                binding.main.menuIcon.setVisibility(View.VISIBLE);
                binding.drawerLayout.setDrawerLockMode(binding.main.appUnderConstructView.getVisibility() == View.VISIBLE ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
        // The listener is attached even when the menu icon is INVISIBLE, but an invisible view
        // receives no clicks.
        binding.main.menuIcon.setOnClickListener(new MenuButtonListener(MainActivity.this));
        // applyBackground runs now, before any home items have been added.
        applyBackground();


        //#######################################################
        //#######################################################
        //#######################################################

        onlineDao = new OnlineDAO(texts, settings, context, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {
                // Created here with onlineDao, so stringParser stays null until this callback
                // runs. Everything below that uses it, such as addHomeItems through
                // populateHomeList, comes after this line.
                stringParser = new NativeStringParser(activity, onlineDao);
                // The configured key goes through the parser, and only its result is passed to
                // TapsellPlus.initialize. On error nothing happens, so this code does not
                // initialise the ads library.
                stringParser.parse(settings.getTapsellKey(), new NativeStringParser.ParseCallback() {
                    @Override
                    public void onResult(String result) {
                        TapsellPlus.initialize(activity, result);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
                // Only "0" disables pull-to-refresh. The refresh listener is attached either way.
                if (settings.getSwipeRefreshEnabled().trim().equals("0"))
                    binding.main.swipeLayout.setEnabled(false);
                else
                    binding.main.swipeLayout.setEnabled(true);

                binding.main.swipeLayout.setOnRefreshListener(new RefreshListener(MainActivity.this));
                // The home list, drawer and bottom bar are built only inside the completion
                // callback. If OnlineDAO reports an error instead, this class builds none of them.
                populateHomeList(MainActivity.this);

                //Initializing drawer
                //#######################################################
                //#######################################################
                //#######################################################
                buildDrawerMenu(MainActivity.this);

                //#######################################################
                //#######################################################
                //#######################################################
                //Banner
                //#################################
                if (settings.getBottomBarEnabled().trim().equals("1")) {
                    // The bar is made visible before the item count is checked, and is hidden
                    // again below when there are fewer than three items.
                    binding.main.bottombar.setVisibility(View.VISIBLE);
                    // In night mode the bar background uses the shared dark background colour
                    // instead of the bottom-bar colour.
                    if (isNightMode) {
                        //Banner Background
                        binding.main.bottombarBackground.setBackgroundColor(ViewUtils.parseColor(settings.getDarkBgColor()));
                    } else {
                        binding.main.bottombarBackground.setBackgroundColor(ViewUtils.parseColor(settings.getBottomBarBgColor()));
                    }
                    List<BannerItem> bottomBarItems = appData.getBottomBarItems();
                    // Fewer than three items hides the bar and drops the 75dp bottom padding set
                    // earlier. The 52dp top padding stays only when the actionbar is shown.
                    if (bottomBarItems.size() < 3) {
                        if (settings.getActionbarHidden().trim().equals("1"))
                            binding.main.mainMenuRoot.setPadding(0, 0, 0, 0);
                        else
                            binding.main.mainMenuRoot.setPadding(0, ViewUtils.dpToPx(52), 0, 0);
                        binding.main.bottombar.setVisibility(View.GONE);
                    } else {
                        // Items fill slots b1 to b5 by index. The switch has no case above 4, so
                        // items after the fifth are ignored. Every slot gets the same treatment,
                        // each with its own listener class that is given the item.
                        int bannerCount = bottomBarItems.size();
                        for (int i = 0; i < bannerCount; i++) {
                            BannerItem item = bottomBarItems.get(i);
                            switch (i) {
                                case 0:
                                    //First Item Content
                                    binding.main.b1Ic.setIcon(ViewUtils.getIcon(item.getIcon()));
                                    binding.main.b1Ic.setColorFilter(ViewUtils.nightAwareColor(context, isNightMode, item.getIconColor(), 3), PorterDuff.Mode.SRC_IN);
                                    // In every slot, an empty title hides the label and centres
                                    // the icon. Otherwise the icon sits at the top with the label
                                    // under it, in the regular-weight font and the night-aware
                                    // text colour.
                                    if (item.getTitle().trim().equals("")) {
                                        binding.main.b1Text.setVisibility(View.GONE);
                                        binding.main.b1Layout.setGravity(Gravity.CENTER);
                                    } else {
                                        binding.main.b1Text.setText(item.getTitle());
                                        binding.main.b1Layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                        binding.main.b1Text.setTypeface(fontProvider.getTypeface(settings.getFontName(), false));
                                        binding.main.b1Text.setTextColor(ViewUtils.nightAwareColor(context, isNightMode, settings.getTextColor(), 2));
                                    }
                                    // The listener receives the item object itself, not its index.
                                    binding.main.b1Layout.setOnClickListener(new FirstItemClickListener(MainActivity.this, item));
                                    // The bubble source comes from the item, while colours and
                                    // style are shared across the whole bottom bar. refreshBubbles
                                    // repeats this call for each slot.
                                    ViewUtils.setupBubble(item.getBubbleSource(), appData, database, binding.main.b1Bubble, settings.getBottomBarBubbleBgColor(), settings.getBottomBarBubbleTextColor(), fontProvider, settings.getBottomBarBubbleStyle());

                                    break;
                                case 1:
                                    //Second Item Content
                                    binding.main.b2Ic.setIcon(ViewUtils.getIcon(item.getIcon()));
                                    binding.main.b2Ic.setColorFilter(ViewUtils.nightAwareColor(context, isNightMode, item.getIconColor(), 3), PorterDuff.Mode.SRC_IN);
                                    if (item.getTitle().trim().equals("")) {
                                        binding.main.b2Text.setVisibility(View.GONE);
                                        binding.main.b2Layout.setGravity(Gravity.CENTER);
                                    } else {
                                        binding.main.b2Text.setText(item.getTitle());
                                        binding.main.b2Layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                        binding.main.b2Text.setTypeface(fontProvider.getTypeface(settings.getFontName(), false));
                                        binding.main.b2Text.setTextColor(ViewUtils.nightAwareColor(context, isNightMode, settings.getTextColor(), 2));
                                    }
                                    binding.main.b2Layout.setOnClickListener(new SecondItemClickListener(MainActivity.this, item));
                                    ViewUtils.setupBubble(item.getBubbleSource(), appData, database, binding.main.b2Bubble, settings.getBottomBarBubbleBgColor(), settings.getBottomBarBubbleTextColor(), fontProvider, settings.getBottomBarBubbleStyle());
                                    break;
                                case 2:
                                    //3rd Item Content
                                    binding.main.b3Ic.setIcon(ViewUtils.getIcon(item.getIcon()));
                                    binding.main.b3Ic.setColorFilter(ViewUtils.nightAwareColor(context, isNightMode, item.getIconColor(), 3), PorterDuff.Mode.SRC_IN);
                                    if (item.getTitle().trim().equals("")) {
                                        binding.main.b3Text.setVisibility(View.GONE);
                                        binding.main.b3Layout.setGravity(Gravity.CENTER);
                                    } else {
                                        binding.main.b3Text.setText(item.getTitle());
                                        binding.main.b3Layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                        binding.main.b3Text.setTypeface(fontProvider.getTypeface(settings.getFontName(), false));
                                        binding.main.b3Text.setTextColor(ViewUtils.nightAwareColor(context, isNightMode, settings.getTextColor(), 2));
                                    }
                                    binding.main.b3Layout.setOnClickListener(new LeftItemClickListener(MainActivity.this, item));
                                    ViewUtils.setupBubble(item.getBubbleSource(), appData, database, binding.main.b3Bubble, settings.getBottomBarBubbleBgColor(), settings.getBottomBarBubbleTextColor(), fontProvider, settings.getBottomBarBubbleStyle());
                                    break;
                                case 3:
                                    //4th Item Content
                                    binding.main.b4Ic.setIcon(ViewUtils.getIcon(item.getIcon()));
                                    binding.main.b4Ic.setColorFilter(ViewUtils.nightAwareColor(context, isNightMode, item.getIconColor(), 3), PorterDuff.Mode.SRC_IN);
                                    if (item.getTitle().trim().equals("")) {
                                        binding.main.b4Text.setVisibility(View.GONE);
                                        binding.main.b4Layout.setGravity(Gravity.CENTER);
                                    } else {
                                        binding.main.b4Text.setText(item.getTitle());
                                        binding.main.b4Layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                        binding.main.b4Text.setTypeface(fontProvider.getTypeface(settings.getFontName(), false));
                                        binding.main.b4Text.setTextColor(ViewUtils.nightAwareColor(context, isNightMode, settings.getTextColor(), 2));
                                    }
                                    binding.main.b4Layout.setOnClickListener(new CenterItemClickListener(MainActivity.this, item));
                                    ViewUtils.setupBubble(item.getBubbleSource(), appData, database, binding.main.b4Bubble, settings.getBottomBarBubbleBgColor(), settings.getBottomBarBubbleTextColor(), fontProvider, settings.getBottomBarBubbleStyle());
                                    break;
                                case 4:
                                    //5th Item Content
                                    binding.main.b5Ic.setIcon(ViewUtils.getIcon(item.getIcon()));
                                    binding.main.b5Ic.setColorFilter(ViewUtils.nightAwareColor(context, isNightMode, item.getIconColor(), 3), PorterDuff.Mode.SRC_IN);
                                    if (item.getTitle().trim().equals("")) {
                                        binding.main.b5Text.setVisibility(View.GONE);
                                        binding.main.b5Layout.setGravity(Gravity.CENTER);
                                    } else {
                                        binding.main.b5Text.setText(item.getTitle());
                                        binding.main.b5Layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                        binding.main.b5Text.setTypeface(fontProvider.getTypeface(settings.getFontName(), false));
                                        binding.main.b5Text.setTextColor(ViewUtils.nightAwareColor(context, isNightMode, settings.getTextColor(), 2));
                                    }
                                    binding.main.b5Layout.setOnClickListener(new RightItemClickListener(MainActivity.this, item));
                                    ViewUtils.setupBubble(item.getBubbleSource(), appData, database, binding.main.b5Bubble, settings.getBottomBarBubbleBgColor(), settings.getBottomBarBubbleTextColor(), fontProvider, settings.getBottomBarBubbleStyle());
                                    break;
                            }
                        }

                        // Unused slots are hidden: three items hide b4 and b5, and four items hide
                        // b5. Five or more leave all five visible.
                        if (bannerCount == 3) {
                            binding.main.b4Layout.setVisibility(View.GONE);
                            binding.main.b5Layout.setVisibility(View.GONE);
                        }
                        if (bannerCount == 4) {
                            binding.main.b5Layout.setVisibility(View.GONE);
                        }
                        // The circle style applies only to the middle slot, which exists only with
                        // an odd count: b2 for three items, b3 for five. With four items, or more
                        // than five, no slot is restyled.
                        if (settings.getBottomBarCircleEnabled().equals("1")) {
                            //Icon style: circle
                            GradientDrawable buttonOval = new GradientDrawable();
                            // A 50dp corner radius on the 75dp square slot draws as a circle. Only
                            // one of the two branches below can run, so the one drawable is used
                            // once.
                            buttonOval.setCornerRadius(ViewUtils.dpToPx(50));
                            buttonOval.setColor(ViewUtils.parseColor(settings.getBottomBarCircleColor()));
                            if (bannerCount == 3) {
                                // The middle slot becomes a 75dp square with a 5dp bottom margin,
                                // its frame is 36dp tall, and the icon is 34dp at the bottom
                                // centre of the frame. The new layout params carry no weight, so
                                // any weight the slot had in the bar is dropped.
                                LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewUtils.dpToPx(36));
                                LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(
                                        ViewUtils.dpToPx(75),
                                        ViewUtils.dpToPx(75));
                                circleParams.setMargins(0, 0, 0, ViewUtils.dpToPx(5));
                                binding.main.b2Layout.setLayoutParams(circleParams);
                                binding.main.b2Layout.setGravity(Gravity.CENTER);
                                binding.main.b2Layout.setBackground(buttonOval);
                                binding.main.b2Frame.setLayoutParams(frameParams);
                                // View.setForeground is available from Android M, so the ripple is
                                // added only there.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                    binding.main.b2Layout.setForeground(ContextCompat.getDrawable(context, R.drawable.circle_ripple));
                                // A bold label and the circle icon colour replace the item's own
                                // icon colour and the text colour set in the loop above.
                                binding.main.b2Text.setTypeface(fontProvider.getTypeface(settings.getFontName(), true));
                                binding.main.b2Ic.setColorFilter(ViewUtils.parseColor(settings.getBottomBarCircleIconColor()), PorterDuff.Mode.SRC_IN);
                                binding.main.b2Text.setTextColor(ViewUtils.parseColor(settings.getBottomBarCircleIconColor()));
                                FrameLayout.LayoutParams iconMetrics = new FrameLayout.LayoutParams(
                                        ViewUtils.dpToPx(34),//width
                                        ViewUtils.dpToPx(34));//height
                                iconMetrics.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                                binding.main.b2Ic.setLayoutParams(iconMetrics);
                            }
                            if (bannerCount == 5) {
                                LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewUtils.dpToPx(36));
                                LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(
                                        ViewUtils.dpToPx(75),
                                        ViewUtils.dpToPx(75));
                                circleParams.setMargins(0, 0, 0, ViewUtils.dpToPx(5));
                                binding.main.b3Layout.setLayoutParams(circleParams);
                                binding.main.b3Layout.setGravity(Gravity.CENTER);
                                binding.main.b3Layout.setBackground(buttonOval);
                                binding.main.b3Frame.setLayoutParams(frameParams);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                    binding.main.b3Layout.setForeground(ContextCompat.getDrawable(context, R.drawable.circle_ripple));
                                binding.main.b3Text.setTypeface(fontProvider.getTypeface(settings.getFontName(), true));
                                binding.main.b3Ic.setColorFilter(ViewUtils.parseColor(settings.getBottomBarCircleIconColor()), PorterDuff.Mode.SRC_IN);
                                binding.main.b3Text.setTextColor(ViewUtils.parseColor(settings.getBottomBarCircleIconColor()));
                                FrameLayout.LayoutParams iconMetrics = new FrameLayout.LayoutParams(
                                        ViewUtils.dpToPx(34),//width
                                        ViewUtils.dpToPx(34));
                                iconMetrics.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                                binding.main.b3Ic.setLayoutParams(iconMetrics);
                            }
                        }
                    }
                } else
                    binding.main.bottombar.setVisibility(View.GONE);
                //################################

                //RefreshList
                //#################################
                if (settings.getRefreshOnStart().equals("1")) {
                    // Refresh on start runs only when a network is available; without one nothing
                    // is requested and the swipe layout keeps its state. With a network,
                    // pull-to-refresh is disabled before the config request, and the result goes
                    // to ListLoadListener.
                    String userId = database.getUserId();
                    if (ViewUtils.isNetworkAvailable(context)) {
                        binding.main.swipeLayout.setEnabled(false);
                        onlineDao.getAppConfig(userId, new ListLoadListener(MainActivity.this));
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                // The error message is shown with an "Error:" prefix, and no retry is made here.
                ActivityUtils.showToast("Error:", errorMessage, context);
            }

        });
    }

    /**
     * Builds the exception instead of throwing it, so each call site writes throw missingView(...)
     * and the branch visibly ends there. getResourceName turns the ID into its full resource name
     * for the message.
     */
    private static NullPointerException missingView(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static void populateHomeList(MainActivity mainActivity) {
        // Rebuilds the home list from scratch. Existing children are removed first, so a second
        // call does not duplicate items.
        List<CardStyle> homeItems = mainActivity.appData.getHomeItems();
        mainActivity.binding.main.mainMenuRoot.removeAllViews();
        LinearLayout container = mainActivity.binding.main.mainMenuRoot;

        // An optional top spacer is added first when the setting is neither empty nor "0", and its
        // value is read as dp. For example, "16" gives a 16dp spacer above the first item.
        if (!mainActivity.settings.getHomeTopSpace().equals("") && !mainActivity.settings.getHomeTopSpace().equals("0")) {
            BannerHolder topSpace = BannerHolder.inflate(mainActivity.layoutInflater);
            ViewGroup.LayoutParams spaceParams = topSpace.space.getLayoutParams();
            spaceParams.height = ViewUtils.dpToPx(ViewUtils.toInt(mainActivity.settings.getHomeTopSpace()));
            topSpace.space.setLayoutParams(spaceParams);
            container.addView(topSpace.rootView);
        }
        // The guard keeps addHomeItems from calling get(0) on an empty list. An empty list adds
        // nothing beyond the optional spacer.
        if (homeItems.size() > 0) {
            mainActivity.addHomeItems(homeItems, START_INDEX, homeItems.size());
        }
    }

    /**
     * Starts the transition from the splash screen to the main screen. It also unlocks the drawer, which
     * stays locked closed while the splash is up.
     */
    public static void applySplashTransition(MainActivity mainActivity) {
        // Only "0" keeps the drawer locked. Any other value unlocks it now that the splash is
        // ending.
        if(mainActivity.settings.getDrawerEnabled().equals("0"))
            mainActivity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        else
            mainActivity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        // The duration falls back to 1000 ms unless the setting passes ViewUtils.isNumeric, in
        // which case it is parsed as milliseconds. For example, "600" gives 600 ms and "fast"
        // keeps 1000.
        String durationSetting = mainActivity.settings.getSplashAnimDuration();
        int durationMs = 1000;

        if (ViewUtils.isNumeric(durationSetting)) {
            durationMs = Integer.parseInt(durationSetting);
        }

        // Each named type maps to one ViewUtils transition from the splash screen to rootFrame,
        // except circle, which reveals realHomePage. An unknown type uses fade-zoom.
        switch (mainActivity.settings.getSplashAnimType()) {
            case "fade":
                ViewUtils.fadeTransition(durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                break;
            case "slideleft":
                ViewUtils.slideTransition("left", durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                break;
            case "slideright":
                ViewUtils.slideTransition("right", durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                break;
            case "slideup":
                ViewUtils.slideTransition("up", durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                break;
            case "slidedown":
                ViewUtils.slideTransition("down", durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                break;
            case "circle":
                ViewUtils.circleTransition(durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.realHomePage);
                break;
            case "fadezoom":
                ViewUtils.fadeZoomTransition(durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                break;
            case "random":
                // random picks one of the seven transitions by number. Any value outside 1 to 7
                // falls to fade-zoom, the same as the default.
                switch (ViewUtils.randomBetween(1, 7)) {
                    case 1:
                        ViewUtils.circleTransition(durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.realHomePage);
                        break;
                    case 2:
                        ViewUtils.fadeTransition(durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                        break;
                    case 3:
                        ViewUtils.slideTransition("up", durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                        break;
                    case 4:
                        ViewUtils.slideTransition("down", durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                        break;
                    case 5:
                        ViewUtils.slideTransition("left", durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                        break;
                    case 6:
                        ViewUtils.slideTransition("right", durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                        break;
                    case 7:
                        ViewUtils.fadeZoomTransition(durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                        break;
                    default:
                        ViewUtils.fadeZoomTransition(durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                        break;
                }
                break;
            default:
                ViewUtils.fadeZoomTransition(durationMs, mainActivity.binding.main.splashScreen, mainActivity.binding.main.rootFrame);
                break;
        }
    }

    /**
     * Builds the drawer header, night switcher, account box and item rows from settings. Rows are
     * removed before being rebuilt, so repeated calls replace the rows rather than append to them.
     */
    public static void buildDrawerMenu(MainActivity mainActivity) {
        mainActivity.binding.drawer.drawerScroll.setBackgroundColor(ViewUtils.getBackgroundColor(mainActivity.settings, mainActivity.context,mainActivity.isNightMode, mainActivity.settings.getDrawerBgColor(), 3));
        // Without a header image, the title loses its background and takes the configured title
        // colour. With an image, the title turns white and the image is loaded.
        if (mainActivity.settings.getDrawerHeaderImage().trim().equals("")) {
            mainActivity.binding.drawer.navImage.setVisibility(View.GONE);
            mainActivity.binding.drawer.navTitle.setBackground(null);
            mainActivity.binding.drawer.navTitle.setTextColor(ViewUtils.nightAwareColor(mainActivity.context, mainActivity.isNightMode, mainActivity.settings.getDrawerTitleColor(), 5));
        } else {
            mainActivity.binding.drawer.navImage.setVisibility(View.VISIBLE);
            mainActivity.binding.drawer.navTitle.setTextColor(Color.WHITE);
            ViewUtils.loadImage(mainActivity.context, mainActivity.settings.getDrawerHeaderImage(), mainActivity.binding.drawer.navImage, mainActivity.settings, mainActivity.isNightMode);
        }

        // An empty or blank drawer title hides the title view.
        if (mainActivity.texts.getDrawerTitle().trim().equals(""))
            mainActivity.binding.drawer.navTitle.setVisibility(View.GONE);
        else {
            mainActivity.binding.drawer.navTitle.setTypeface(mainActivity.fontProvider.getTypeface(mainActivity.settings.getFontName(), true));
            mainActivity.binding.drawer.navTitle.setText(mainActivity.texts.getDrawerTitle());
            mainActivity.binding.drawer.navTitle.setVisibility(View.VISIBLE);
        }


        //Night mode switcher
        if (mainActivity.settings.getNightSwitcherEnabled().equals("1")) {
            // The switcher icon reflects the current mode: the dark icon in night mode, the light
            // icon otherwise. It sits on a round background in the switcher colour, and
            // UpdateButtonListener handles its clicks.
            mainActivity.binding.drawer.nightSwitcher.setVisibility(View.VISIBLE);
            if (mainActivity.isNightMode)
                mainActivity.binding.drawer.nightSwitcher.setIcon(ViewUtils.getIcon(mainActivity.settings.getNightSwitcherDarkIcon()));
            else
                mainActivity.binding.drawer.nightSwitcher.setIcon(ViewUtils.getIcon(mainActivity.settings.getNightSwitcherLightIcon()));

            GradientDrawable buttonOval = new GradientDrawable();
            buttonOval.setCornerRadius(ViewUtils.dpToPx(50));
            buttonOval.setColor(ViewUtils.getBackgroundColor(mainActivity.settings,mainActivity.context,mainActivity.isNightMode, mainActivity.settings.getNightSwitcherBgColor(), 2));
            mainActivity.binding.drawer.nightSwitcher.setColorFilter(ViewUtils.nightAwareColor(mainActivity.context, mainActivity.isNightMode, mainActivity.settings.getTextColor(), 5), PorterDuff.Mode.SRC_IN);
            mainActivity.binding.drawer.nightSwitcher.setBackground(buttonOval);
            mainActivity.binding.drawer.nightSwitcher.setOnClickListener(new UpdateButtonListener(mainActivity));
        } else
            mainActivity.binding.drawer.nightSwitcher.setVisibility(View.GONE);

        // On Q and above, following the system theme hides the switcher even when it is enabled.
        // In that case onCreate overrides the stored night mode from the system configuration on
        // every run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mainActivity.prefs.isFollowSystemTheme())
                mainActivity.binding.drawer.nightSwitcher.setVisibility(View.GONE);
        }

        if (mainActivity.settings.getAccountBoxEnabled().equals("1")) {
            mainActivity.binding.drawer.accountBox.setVisibility(View.VISIBLE);
            mainActivity.binding.drawer.accountNameText.setTypeface(mainActivity.fontProvider.getTypeface(mainActivity.settings.getFontName(), false));
            mainActivity.binding.drawer.accountText.setTypeface(mainActivity.fontProvider.getTypeface(mainActivity.settings.getFontName(), false));
            mainActivity.binding.drawer.accountBtn.setTypeface(mainActivity.fontProvider.getTypeface(mainActivity.settings.getFontName(), false));

            // The name and the description use the night-aware text colour. The button uses the
            // button text colour on a rounded primary-colour background, with the corner-radius
            // setting in dp as its radius.
            mainActivity.binding.drawer.accountNameText.setTextColor(ViewUtils.nightAwareColor(mainActivity.context, mainActivity.isNightMode, mainActivity.settings.getTextColor(), 4));
            mainActivity.binding.drawer.accountText.setTextColor(ViewUtils.nightAwareColor(mainActivity.context, mainActivity.isNightMode, mainActivity.settings.getTextColor(), 4));
            mainActivity.binding.drawer.accountBtn.setTextColor(ViewUtils.parseColor(mainActivity.settings.getButtonTextColor()));

            GradientDrawable accountButtonBg = new GradientDrawable();
            accountButtonBg.setCornerRadius(ViewUtils.dpToPx(ViewUtils.toInt(mainActivity.settings.getCornerRadius())));
            accountButtonBg.setColor(ViewUtils.parseColor(mainActivity.settings.getPrimaryButtonColor()));
            mainActivity.binding.drawer.accountBtn.setBackground(accountButtonBg);

            mainActivity.binding.drawer.accountIcon.setIcon(new IconicsDrawable(mainActivity.context, MaterialDesignIcon.Icon.mdi_account_outline));
            mainActivity.binding.drawer.accountIcon.setColorFilter(ViewUtils.parseColor(mainActivity.settings.getDrawerIconColor()), PorterDuff.Mode.SRC_IN);

            mainActivity.binding.drawer.accountBtn.setOnClickListener(new AccountButtonListener(mainActivity));
            // A logged-in user sees their name, the account text and the account button label. A
            // guest sees the guest name, no description line and the login label.
            // AccountButtonListener is the same in both states.
            if (mainActivity.database.isLoggedIn()) {
                mainActivity.binding.drawer.accountNameText.setText(mainActivity.database.getUserName());
                mainActivity.binding.drawer.accountText.setText(mainActivity.texts.getAccountText());
                mainActivity.binding.drawer.accountBtn.setText(mainActivity.texts.getAccountButtonText());
            } else {
                mainActivity.binding.drawer.accountNameText.setText(mainActivity.texts.getGuestName());
                mainActivity.binding.drawer.accountText.setVisibility(View.GONE);
                mainActivity.binding.drawer.accountBtn.setText(mainActivity.texts.getLogin());
            }
        } else
            mainActivity.binding.drawer.accountBox.setVisibility(View.GONE);

        //Drawer Data
        //##############################
        List<DrawerItem> drawerItems = mainActivity.appData.getDrawerItems();
        mainActivity.binding.drawer.navItemsHolder.removeAllViews();
        // Each item's visibility string decides whether it is shown: "no_one" never, "all" always,
        // and the listed audience values hide the item when the user does not match. An unlisted
        // value shows the item. For example, "guest" is skipped when logged in, and
        // "users_with_some_purchase" is skipped when the purchased IDs are empty.
        for (int i = 0; i < drawerItems.size(); i++) {
            DrawerItem item = drawerItems.get(i);
            boolean notVisible = false;

            // The market values come in pairs: an except_ value hides the item in that market, and
            // an only_for_ value hides it in every other market. Both compare marketInfo.market
            // with that market's ID.
            if (item.getVisibility().trim().equals("no_one"))
                notVisible = true;
            else if (item.getVisibility().trim().equals("all")) {
                //Visible to everyone
            } else if ((item.getVisibility().trim().equals("loggedin") && !mainActivity.database.isLoggedIn()) ||
                    (item.getVisibility().trim().equals("guest") && mainActivity.database.isLoggedIn()) ||
                    (item.getVisibility().trim().equals("users_with_no_purchase") && !mainActivity.appData.getPurchasedIds().trim().equals("")) ||
                    (item.getVisibility().trim().equals("users_with_some_purchase") && mainActivity.appData.getPurchasedIds().trim().equals("")) ||
                    (item.getVisibility().trim().equals("except_cafebazaar_users") && mainActivity.marketInfo.market == mainActivity.marketInfo.cafeBazaarId) ||
                    (item.getVisibility().trim().equals("only_for_cafebazaar_users") && mainActivity.marketInfo.market != mainActivity.marketInfo.cafeBazaarId) ||
                    (item.getVisibility().trim().equals("except_myket_users") && mainActivity.marketInfo.market == mainActivity.marketInfo.myketId) ||
                    (item.getVisibility().trim().equals("only_for_myket_users") && mainActivity.marketInfo.market != mainActivity.marketInfo.myketId) ||
                    (item.getVisibility().trim().equals("except_googleplay_users") && mainActivity.marketInfo.market == mainActivity.marketInfo.googlePlayId) ||
                    (item.getVisibility().trim().equals("only_for_googleplay_users") && mainActivity.marketInfo.market != mainActivity.marketInfo.googlePlayId) ||
                    (item.getVisibility().trim().equals("except_private_users") && mainActivity.marketInfo.market == mainActivity.marketInfo.privateId) ||
                    (item.getVisibility().trim().equals("only_for_private_users") && mainActivity.marketInfo.market != mainActivity.marketInfo.privateId))
                notVisible = true;

            if (notVisible)
                continue;

            // Each visible item gets a freshly inflated drawer_item_row, bound with the same
            // missing-view checks as onCreate. The row's root must be a LinearLayout.
            View rowView = mainActivity.layoutInflater.inflate(R.layout.drawer_item_row, null, false);
            IconicsImageView arrow = rowView.findViewById(R.id.arrow);
            if (arrow == null)
                throw missingView(rowView, R.id.arrow);
            TextView bubble = rowView.findViewById(R.id.bubble);
            if (bubble == null)
                throw missingView(rowView, R.id.bubble);
            View divider = rowView.findViewById(R.id.divider);
            if (divider == null)
                throw missingView(rowView, R.id.divider);
            LinearLayout rowLayout = (LinearLayout) rowView;
            LinearLayout rowClick = rowView.findViewById(R.id.nav_row_click);
            if (rowClick == null)
                throw missingView(rowView, R.id.nav_row_click);
            IconicsImageView rowIcon = rowView.findViewById(R.id.nav_row_icon);
            if (rowIcon == null)
                throw missingView(rowView, R.id.nav_row_icon);
            TextView rowText = rowView.findViewById(R.id.nav_row_text);
            if (rowText == null)
                throw missingView(rowView, R.id.nav_row_text);

            // The icon colour comes straight from the drawer icon setting, not through the
            // night-aware helper. The text colour below is night-aware.
            rowIcon.setIcon(ViewUtils.getIcon(item.getIcon()));
            rowIcon.setColorFilter(ViewUtils.parseColor(mainActivity.settings.getDrawerIconColor()), PorterDuff.Mode.SRC_IN);

            rowText.setText(item.getTitle());
            rowText.setTypeface(mainActivity.fontProvider.getTypeface(mainActivity.settings.getFontName(), false));

            rowText.setTextColor(ViewUtils.nightAwareColor(mainActivity.context, mainActivity.isNightMode, mainActivity.settings.getTextColor(), 4));

            // The divider shows only for "1". The arrow shows only when an arrow icon is
            // configured, and takes the arrow colour.
            if (mainActivity.settings.getDrawerDividerEnabled().trim().equals("1")) {
                divider.setVisibility(View.VISIBLE);
                divider.setBackgroundColor(ViewUtils.parseColor(mainActivity.settings.getDrawerDividerColor()));
            } else
                divider.setVisibility(View.GONE);

            if (!mainActivity.settings.getDrawerArrowIcon().trim().equals("")) {
                arrow.setVisibility(View.VISIBLE);
                arrow.setIcon(ViewUtils.getIcon(mainActivity.settings.getDrawerArrowIcon().trim()));
                arrow.setColorFilter(ViewUtils.parseColor(mainActivity.settings.getDrawerArrowColor()), PorterDuff.Mode.SRC_IN);
            } else
                arrow.setVisibility(View.GONE);

            ViewUtils.setupBubble(item.getBubbleSource(), mainActivity.appData, mainActivity.database, bubble, mainActivity.settings.getDrawerBubbleBgColor(), mainActivity.settings.getDrawerBubbleTextColor(), mainActivity.fontProvider, mainActivity.settings.getDrawerBubbleStyle());

            // The click listener goes on nav_row_click, not on the row root, and receives the
            // item.
            rowClick.setOnClickListener(new DrawerRowClickListener(mainActivity, item));

            mainActivity.binding.drawer.navItemsHolder.addView(rowLayout);
        }
    }

    /**
     * Re-runs the bubble setup for the first actionbar icon and the bottom-bar slots, with the
     * same settings used at creation. The bottom-bar part uses the same three-item threshold and
     * index-to-slot mapping as onCreate, so slots hidden there are not touched.
     */
    public static void refreshBubbles(MainActivity mainActivity) {
        ViewUtils.setupBubble(mainActivity.settings.getActionbarIcon1Bubble(), mainActivity.appData, mainActivity.database, mainActivity.binding.main.bubble, mainActivity.settings.getActionbarBubbleBgColor(), mainActivity.settings.getActionbarBubbleTextColor(), mainActivity.fontProvider, mainActivity.settings.getActionbarBubbleStyle());

        if (mainActivity.settings.getBottomBarEnabled().trim().equals("1")) {

            List<BannerItem> bottomBarItems = mainActivity.appData.getBottomBarItems();
            if (bottomBarItems.size() >= 3) {
                int bannerCount = bottomBarItems.size();
                for (int i = 0; i < bannerCount; i++) {
                    BannerItem item = bottomBarItems.get(i);
                    switch (i) {
                        case 0:
                            ViewUtils.setupBubble(item.getBubbleSource(), mainActivity.appData, mainActivity.database, mainActivity.binding.main.b1Bubble, mainActivity.settings.getBottomBarBubbleBgColor(), mainActivity.settings.getBottomBarBubbleTextColor(), mainActivity.fontProvider, mainActivity.settings.getBottomBarBubbleStyle());
                            break;
                        case 1:
                            ViewUtils.setupBubble(item.getBubbleSource(), mainActivity.appData, mainActivity.database, mainActivity.binding.main.b2Bubble, mainActivity.settings.getBottomBarBubbleBgColor(), mainActivity.settings.getBottomBarBubbleTextColor(), mainActivity.fontProvider, mainActivity.settings.getBottomBarBubbleStyle());
                            break;
                        case 2:
                            ViewUtils.setupBubble(item.getBubbleSource(), mainActivity.appData, mainActivity.database, mainActivity.binding.main.b3Bubble, mainActivity.settings.getBottomBarBubbleBgColor(), mainActivity.settings.getBottomBarBubbleTextColor(), mainActivity.fontProvider, mainActivity.settings.getBottomBarBubbleStyle());
                            break;
                        case 3:
                            ViewUtils.setupBubble(item.getBubbleSource(), mainActivity.appData, mainActivity.database, mainActivity.binding.main.b4Bubble, mainActivity.settings.getBottomBarBubbleBgColor(), mainActivity.settings.getBottomBarBubbleTextColor(), mainActivity.fontProvider, mainActivity.settings.getBottomBarBubbleStyle());
                            break;
                        case 4:
                            ViewUtils.setupBubble(item.getBubbleSource(), mainActivity.appData, mainActivity.database, mainActivity.binding.main.b5Bubble, mainActivity.settings.getBottomBarBubbleBgColor(), mainActivity.settings.getBottomBarBubbleTextColor(), mainActivity.fontProvider, mainActivity.settings.getBottomBarBubbleStyle());
                            break;
                    }
                }
            }
        }
    }


    /**
     * Sends text to the parser with a ParseResultListener tied to id. stringParser is null until
     * the OnlineDAO completion callback runs, so this must only be called after that.
     */
    public static void parseRemoteString(MainActivity mainActivity, String id, String text) {
        mainActivity.stringParser.parse(text, new ParseResultListener( mainActivity, id));
    }

    /**
     * Picks the min and latest version settings for the current market and compares each with the
     * constant 1. A value above 1 for the min forces an update dialog; otherwise a value above 1
     * for the latest shows an optional dialog on a reminder cycle. An unsupported market shows a
     * message and leaves both at 0, so no dialog appears.
     */
    public final void checkUpdate() {

        int minVersion;
        int latestVersion;

        if (marketInfo.market.equals(marketInfo.cafeBazaarId)) {
            minVersion = ViewUtils.toInt(settings.getBazaarMinVersion());
            latestVersion = ViewUtils.toInt(settings.getBazaarLatestVersion());
        } else if (marketInfo.market.equals(marketInfo.myketId)) {
            minVersion = ViewUtils.toInt(settings.getMyketMinVersion());
            latestVersion = ViewUtils.toInt(settings.getMyketLatestVersion());
        } else if (marketInfo.market.equals(marketInfo.googlePlayId)) {
            minVersion = ViewUtils.toInt(settings.getGooglePlayMinVersion());
            latestVersion = ViewUtils.toInt(settings.getGooglePlayLatestVersion());
        } else if (marketInfo.market.equals(marketInfo.privateId)) {
            minVersion = ViewUtils.toInt(settings.getPrivateMinVersion());
            latestVersion = ViewUtils.toInt(settings.getPrivateLatestVersion());
        } else {
            ViewUtils.showMessage(settings, activity, binding.main.rootFrame, "Target market not supported" + "\n" + marketInfo.market);
            minVersion = 0;
            latestVersion = 0;
        }

        boolean show = true;
        if (1 < minVersion)
            showUpdateDialog(true);
        else if (1 < latestVersion) {
            String updateCount = prefs.preferences.getString("show_update_dialog", "");
            // The reminder counter is stored as a string. An empty value counts as 0, and a
            // non-numeric stored value would make Integer.parseInt throw.
            int count = Integer.parseInt(updateCount.equals("") ? "0" : updateCount);
            // Counter cycle with 3 as the interval: the first check stores 1 and shows; the next
            // two store 2 and 3 without showing; the check that finds 3 stores 1 and shows again.
            // The optional dialog thus appears on the first check and then on every third.
            if (count == 0) {
                ActivityUtils.putString(prefs.preferences, "show_update_dialog", "" + (count + 1));
            } else if (count == ViewUtils.toInt(settings.getUpdateRemindInterval(), 3)) {
                ActivityUtils.putString(prefs.preferences, "show_update_dialog", "1");
            } else {
                ActivityUtils.putString(prefs.preferences, "show_update_dialog", "" + (count + 1));
                show = false;
            }

            if (show)
                showUpdateDialog(false);
        }
    }

    /**
     * With "1", every activity in this task's affinity is finished. Otherwise the task is only
     * moved to the back and stays alive.
     */
    public final void exitApp() {
        if (settings.getFinishOnExit().trim().equals("1"))
            finishAffinity();
        else
            moveTaskToBack(true);
    }

    /**
     * Ends the splash, then runs four checks in a fixed order: under construction, login required,
     * update, intro. The loading overlay is hidden first on both paths.
     */
    public final void loadMainScreen(boolean withIntroAnim) {

        binding.main.splashLoadingOverlay.setVisibility(View.GONE);
        if (withIntroAnim) {
            // The delay is the splash-delay setting read through toInt, with 2000 as its second
            // argument, and postDelayed uses it in milliseconds. For example, "1500" posts the
            // transition 1500 ms later.
            int splashDelay = ViewUtils.toInt(settings.getSplashDelay(), 2000);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The posted runnable can fire after the activity is gone, and the isDestroyed
                    // check then skips all UI work. If the transition throws, the splash is hidden
                    // and rootFrame is shown directly, so the checks still run on a visible
                    // screen.
                    if (!activity.isDestroyed()) {
                        try {
                            applySplashTransition(MainActivity.this);
                        } catch (Exception ignored) {
                            binding.main.splashScreen.setVisibility(View.GONE);
                            binding.main.rootFrame.setVisibility(View.VISIBLE);
                        }
                        showUnderConstruction();
                        showLoginRequiredDialog();
                        checkUpdate();
                        showIntroScreen();
                    }
                }
            }, splashDelay);
        } else {
            // Without animation the switch is immediate: the splash goes, the main frame shows,
            // and the same four checks follow.
            binding.main.splashScreen.setVisibility(View.GONE);
            binding.main.rootFrame.setVisibility(View.VISIBLE);
            showUnderConstruction();
            showLoginRequiredDialog();
            checkUpdate();
            showIntroScreen();
        }
    }

    /**
     * Builds the update dialog. forceUpdate makes it non-cancelable and turns the later button
     * into an exit button. The version name and changelog come from the current market's settings.
     */
    public final void showUpdateDialog(boolean forceUpdate) {
        String changeLogText = "";
        String newVersionName;

        if (marketInfo.market.equals(marketInfo.cafeBazaarId)) {
            newVersionName = settings.getBazaarVersionName();
            changeLogText = settings.getBazaarChangelog();
        } else if (marketInfo.market.equals(marketInfo.myketId)) {
            newVersionName = settings.getMyketVersionName();
            changeLogText = settings.getMyketChangelog();
        } else if (marketInfo.market.equals(marketInfo.googlePlayId)) {
            newVersionName = settings.getGooglePlayVersionName();
            changeLogText = settings.getGooglePlayChangelog();
        } else if (marketInfo.market.equals(marketInfo.privateId)) {
            newVersionName = settings.getPrivateVersionName();
            changeLogText = settings.getPrivateChangelog();
        } else {
            // For an unsupported market, a message is shown and the dialog still opens, with an
            // empty version name and changelog.
            ViewUtils.showMessage(settings, activity, binding.main.rootFrame, "Target market not supported" + "\n" + marketInfo.market);
            newVersionName = "";
        }

        // A new PurchaseFlow supplies the context, fonts and night mode for the dialog. The
        // settings and texts locals below shadow this activity's fields and come from the flow's
        // component.
        PurchaseFlow purchaseFlow = new PurchaseFlow(database, appData, binding.main.rootFrame, activity);
        // An anonymous listener that overrides nothing. It is handed to both button handlers.
        PurchaseFlow.UpdateDialogListener listener = new PurchaseFlow.UpdateDialogListener() {};
        AppSettings settings = purchaseFlow.appComponent.getSettings();
        AppLabels texts = purchaseFlow.appComponent.getTexts();

        String showType = settings.getDialogShowType();
        // showType "bottom" gives a bottom sheet and any other value a plain dialog, each with the
        // theme chosen for that type and the night mode.
        int theme = ViewUtils.getDialogTheme(showType, purchaseFlow.isNightMode);

        View view = View.inflate(purchaseFlow.context, R.layout.dialog_update, null);

        Dialog dialog;
        if (showType.equals("bottom"))
            dialog = new BottomSheetDialog(purchaseFlow.context, theme);
        else
            dialog = new Dialog(purchaseFlow.context, theme);

        dialog.setContentView(view);
        // Only the optional dialog can be dismissed by back or by an outside touch.
        dialog.setCancelable(!forceUpdate);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Bottom sheets keep their own sizing.
        if (!showType.equals("bottom"))
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // These lookups are not null-checked, so dialog_update must contain every one of these
        // IDs.
        LinearLayout dialogBackground = view.findViewById(R.id.dialog_background);
        IconicsImageView icon = view.findViewById(R.id.icon);
        TextView header = view.findViewById(R.id.update_header);
        TextView updateBtnText = view.findViewById(R.id.left_btn_text);
        CardView updateBtn = view.findViewById(R.id.left_btn);
        TextView later = view.findViewById(R.id.later_tv);
        TextView changelog = view.findViewById(R.id.changelog_tv);
        TextView desc = view.findViewById(R.id.desc);
        TextView newVersion = view.findViewById(R.id.new_ver_tv);
        TextView oldVersion = view.findViewById(R.id.old_ver_tv);

        ActivityUtils.applyFont(settings, purchaseFlow.fontProvider, true, header);
        ActivityUtils.applyFont(settings, purchaseFlow.fontProvider, false, updateBtnText);
        ActivityUtils.applyFont(settings, purchaseFlow.fontProvider, false, later);
        ActivityUtils.applyFont(settings, purchaseFlow.fontProvider, false, changelog);
        ActivityUtils.applyFont(settings, purchaseFlow.fontProvider, false, desc);
        ActivityUtils.applyFont(settings, purchaseFlow.fontProvider, false, newVersion);
        oldVersion.setTypeface(purchaseFlow.fontProvider.getTypeface(settings.getFontName(), false));

        icon.setIcon(ViewUtils.getIcon(settings.getUpdateDialogIcon()));
        icon.setColorFilter(ViewUtils.parseColor(settings.getUpdateDialogIconColor()), PorterDuff.Mode.SRC_IN);

        newVersion.setText(texts.getNewVersion() + " " + newVersionName);
        // The current-version line is the label followed by the fixed text 1.0.
        oldVersion.setText(texts.getCurrentVersion() + " 1.0");
        changelog.setText(changeLogText);

        changelog.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.context, purchaseFlow.isNightMode, "#303030", 4));
        oldVersion.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.context, purchaseFlow.isNightMode, "#303030", 4));
        newVersion.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.context, purchaseFlow.isNightMode, "#303030", 4));
        header.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.context, purchaseFlow.isNightMode, settings.getDialogTitleColor(), 4));
        header.setText(texts.getUpdateTitle());
        updateBtnText.setText(texts.getUpdate());

        dialogBackground.setBackground(ViewUtils.getDialogBackground(purchaseFlow.context, purchaseFlow.isNightMode, settings));
        later.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.context, purchaseFlow.isNightMode, "#606060", 2));
        updateBtn.setCardBackgroundColor(ViewUtils.parseColor(settings.getDialogOkColor()));
        updateBtn.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(settings.getCornerRadius())));

        // A forced update uses the force-update colour and message, and the later button shows the
        // exit label. Otherwise the normal message and the later label are used.
        if (forceUpdate) {
            desc.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.context, purchaseFlow.isNightMode, settings.getForceUpdateTextColor(), 4));
            desc.setText(texts.getForceUpdateMessage());
            later.setText(texts.getExitApp());
        } else {
            desc.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.context, purchaseFlow.isNightMode, "#303030", 4));
            desc.setText(texts.getUpdateMessage());
            later.setText(texts.getLater());
        }

        // Both handlers get the dialog, the flow, the shared listener and the force flag. The
        // update handler sits on the button's text view, not on the card.
        later.setOnClickListener(new UpdateLaterListener(purchaseFlow, dialog, listener, forceUpdate));
        updateBtnText.setOnClickListener(new UpdateNowListener(purchaseFlow, forceUpdate, dialog, listener));

        // Layout direction follows the same "rtl" rule as onCreate.
        if (dialog.getWindow() != null) {
            if (settings.getLayoutDirection().equals("rtl"))
                ActivityUtils.setDialogDirection(dialog, View.LAYOUT_DIRECTION_RTL);
            else
                ActivityUtils.setDialogDirection(dialog, View.LAYOUT_DIRECTION_LTR);
        }

        dialog.show();
    }

    /**
     * The home background image is used only in day mode and only when the setting is longer than
     * two characters. Night mode, and short or empty values, fall back to the night-aware home
     * background colour on rootFrame.
     */
    public final void applyBackground() {
        if (settings.getHomeBgImage().length() > 2) {
            if (isNightMode) {
                binding.main.rootFrame.setBackgroundColor(ViewUtils.getBackgroundColor(settings,context,isNightMode, settings.getHomeBgColor(), 4));
            } else
                ViewUtils.loadImage(context, settings.getHomeBgImage(), binding.main.mainMenuBackgroundImage, settings, isNightMode);
        } else
            binding.main.rootFrame.setBackgroundColor(ViewUtils.getBackgroundColor(settings,context,isNightMode, settings.getHomeBgColor(), 4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ViewUtils.handleActivityResult sees every result, including login results, before the
        // login check below.
        ViewUtils.handleActivityResult(requestCode, resultCode, prefs, activity);
        // After a successful login, the login-required dialog is closed. Any exception from
        // dismiss is ignored.
        if (requestCode == ContentLauncher.LOGIN_REQUEST) {
            if (resultCode == Activity.RESULT_OK && database.isLoggedIn()) {
                if (loginRequiredDialog != null) {
                    try {
                        loginRequiredDialog.dismiss();
                    } catch (Exception ignored) {

                    }
                }
            }
        }
    }


    /**
     * Adds home items one at a time: the ItemLoader for list[index] calls back when loaded, and
     * the callback starts the next index. With three items, index 0 loads, then 3 > 1 loads 1,
     * then 3 > 2 loads 2, and 3 > 3 stops. index must be valid, which populateHomeList ensures by
     * calling only with a non-empty list.
     */
    public final void addHomeItems(List<CardStyle> list, int index, int size) {

        // Purchased IDs are read again for every item in the chain.
        String purchasedIds = appData.getPurchasedIds().trim();
        CardStyle item = list.get(index);

        // Constructing the loader is the only call here. It receives the container, the parser and
        // the callback, and the instance is not kept.
        ItemLoader loader = new ItemLoader(appData, context, database, texts, purchasedIds, binding.main.rootFrame, fontProvider,
                activity, layoutInflater, settings, item, binding.main.mainMenuRoot, isNightMode, stringParser, new ItemLoader.ItemLoadCallback() {
            @Override
            public void onLoaded() {
                // Recursive calls pass list.size() as size, so after the first call the bound
                // always equals the list length.
                if (size > index + 1)
                    addHomeItems(list, index + 1, list.size());
            }
        });

    }


    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and the press ends there.
        if (binding.drawerLayout.isDrawerOpen(binding.drawer.drawerScroll))
            binding.drawerLayout.closeDrawer(binding.drawer.drawerScroll, true);
        else {
            // Back modes: "0" exits at once, "1" needs a second press within 1800 ms, "2" asks for
            // confirmation, and any other value exits.
            if (settings.getBackPressMode().equals("0")) {
                exitApp();
            } else if (settings.getBackPressMode().equals("1")) {
                // The first press shows the press-again toast, and a press while exitPending is
                // true exits. Every press, including the exiting one, sets exitPending and posts
                // its own reset 1800 ms later.
                if (exitPending)
                    exitApp();
                else
                    Toast.makeText(context, texts.getPressBackAgain(), Toast.LENGTH_LONG).show();
                exitPending = true;
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                try {
                                    exitPending = false;
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        },
                        1800);
            } else if (settings.getBackPressMode().equals("2")) {
                // A confirmation dialog with the exit title, message and buttons. Only the
                // positive button exits; negative and neutral do nothing.
                PurchaseFlow flow = new PurchaseFlow(database, appData, binding.main.rootFrame, activity);
                flow.showConfirmDialog(true, texts.getExitTitle(), texts.getExitMessage(), texts.getExit(), texts.getCancel(), "", new PurchaseFlow.PurchaseFlowListener() {
                    @Override
                    public void onNegative() {

                    }

                    @Override
                    public void onPositive() {
                        exitApp();
                    }

                    @Override
                    public void onNeutral() {

                    }
                });
            } else {
                exitApp();
            }
        }
    }

    /**
     * Under-construction mode covers the home screen with a blocking view and locks the drawer. A
     * logged-in user with access level 1 is let through and only sees a message. Every other user,
     * guests included, gets the blocking view.
     */
    public final void showUnderConstruction() {
        if (settings.getUnderConstruction().trim().equals("1")) {
            boolean visible = true;
            if (database.isLoggedIn()) {
                if (appData.getUser() != null && appData.getUser().getAccessLevel() == 1) {
                    visible = false;
                    String message = texts.getUnderConstructionTitle();
                    message += "\n" + texts.getUnderConstructionAdminNote();
                    ViewUtils.showMessage(settings, activity, binding.main.rootFrame, message);
                }
            }

            // The blocking view is styled each time it is shown: a round icon background, a bold
            // header, night-aware text colours, and rounded login and exit buttons in the primary
            // and cancel colours.
            if (visible) {
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                binding.main.appUnderConstructView.setVisibility(View.VISIBLE);
                binding.main.appUnderConstructView.setBackgroundColor(ViewUtils.getBackgroundColor(settings,context,isNightMode,settings.getUnderConstructionBgColor(),2));//Background
                //Icon style: circle
                GradientDrawable buttonOval = new GradientDrawable();
                buttonOval.setCornerRadius(ViewUtils.dpToPx(50));
                buttonOval.setColor(ViewUtils.parseColor(settings.getUnderConstructionIconBgColor()));
                binding.main.appUnderConstructIcon.setBackground(buttonOval);

                binding.main.appUnderConstructIcon.setIcon(ViewUtils.getIcon(settings.getUnderConstructionIcon()));
                binding.main.appUnderConstructIcon.setColorFilter(ViewUtils.parseColor(settings.getUnderConstructionIconColor()), PorterDuff.Mode.SRC_IN);

                binding.main.appUnderConstructHeader.setTypeface(fontProvider.getTypeface(settings.getFontName(), true));
                binding.main.appUnderConstructHeader.setTextColor(ViewUtils.nightAwareColor(context, isNightMode, settings.getUnderConstructionTextColor(), 5));

                binding.main.appUnderConstructDesc.setTypeface(fontProvider.getTypeface(settings.getFontName(), false));
                binding.main.appUnderConstructDesc.setTextColor(ViewUtils.nightAwareColor(context, isNightMode, settings.getUnderConstructionTextColor(), 4));

                binding.main.appUnderConstructLoginBtn.setTypeface(fontProvider.getTypeface(settings.getFontName(), false));
                binding.main.appUnderConstructExitBtn.setTypeface(fontProvider.getTypeface(settings.getFontName(), false));

                binding.main.appUnderConstructLoginBtn.setTextColor(ViewUtils.parseColor(settings.getButtonTextColor()));
                binding.main.appUnderConstructExitBtn.setTextColor(ViewUtils.parseColor(settings.getButtonTextColor()));

                GradientDrawable loginButtonBg = new GradientDrawable();
                // The corner radius here goes through stringDpToPx, while other buttons in this
                // class use dpToPx of toInt.
                loginButtonBg.setCornerRadius(ViewUtils.stringDpToPx(settings.getCornerRadius()));
                loginButtonBg.setColor(ViewUtils.parseColor(settings.getPrimaryButtonColor()));
                binding.main.appUnderConstructLoginBtn.setBackground(loginButtonBg);

                GradientDrawable exitButtonBg = new GradientDrawable();
                exitButtonBg.setCornerRadius(ViewUtils.stringDpToPx(settings.getCornerRadius()));
                exitButtonBg.setColor(ViewUtils.parseColor(settings.getDialogCancelColor()));
                binding.main.appUnderConstructExitBtn.setBackground(exitButtonBg);


                binding.main.appUnderConstructLoginBtn.setText(texts.getLogin());
                binding.main.appUnderConstructExitBtn.setText(texts.getExit());


                binding.main.appUnderConstructHeader.setText(texts.getUnderConstructionTitle());
                binding.main.appUnderConstructDesc.setText(texts.getUnderConstructionMessage());

                // Exit here always calls finishAffinity, whatever the finish-on-exit setting that
                // exitApp reads.
                binding.main.appUnderConstructExitBtn.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        finishAffinity();
                    }
                });

                binding.main.appUnderConstructLoginBtn.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        // The login button launches content code "105" with an empty argument
                        // through ContentLauncher.
                        ContentLauncher launcher = new ContentLauncher(appData, database, activity, binding.main.rootFrame);
                        launcher.launch("105", "");
                    }
                });

                // Only "0" hides the login button, and nothing here makes it visible again.
                if (settings.getUnderConstructionLoginEnabled().trim().equals("0"))
                    binding.main.appUnderConstructLoginBtn.setVisibility(View.GONE);

            } else {
                // An access-level-1 user who passed the check gets the view hidden.
                binding.main.appUnderConstructView.setVisibility(View.GONE);
            }

        } else {
            binding.main.appUnderConstructView.setVisibility(View.GONE);
        }
    }

    /**
     * When login is required and nobody is logged in, this shows a dialog that cannot be
     * cancelled, with only login and exit buttons. The close icon and the neutral button are
     * hidden. The dialog is kept in loginRequiredDialog so onActivityResult can close it after login.
     */
    public final void showLoginRequiredDialog() {
        if (settings.getLoginRequired().trim().equals("1")) {
            if (!database.isLoggedIn()) {
                PurchaseFlow purchaseFlow = new PurchaseFlow(database, appData, binding.main.rootFrame, activity);
                AppSettings settings = purchaseFlow.appComponent.getSettings();
                AppLabels texts = purchaseFlow.appComponent.getTexts();

                String showType = settings.getDialogShowType();
                int theme = ViewUtils.getDialogTheme(showType, purchaseFlow.isNightMode);

                View view = View.inflate(purchaseFlow.context, R.layout.dialog_simple, null);

                // A bottom sheet for "bottom", otherwise a plain dialog stretched to full width.
                Dialog dialog = null;
                if (showType.equals("bottom"))
                    dialog = new BottomSheetDialog(purchaseFlow.context, theme);
                else
                    dialog = new Dialog(purchaseFlow.context, theme);

                dialog.setContentView(view);
                dialog.setCancelable(false);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                if (!showType.equals("bottom"))
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                LinearLayout dialogBackground = view.findViewById(R.id.dialog_background);
                IconicsImageView icon = view.findViewById(R.id.icon);
                IconicsImageView close = view.findViewById(R.id.close);
                TextView okButtonText = view.findViewById(R.id.ok_btn_text);
                TextView cancelButtonText = view.findViewById(R.id.cancel_btn_text);
                TextView neutralButtonText = view.findViewById(R.id.neutral_btn_text);
                CardView okButton = view.findViewById(R.id.ok_btn);
                CardView cancelButton = view.findViewById(R.id.cancel_btn);
                CardView neutralButton = view.findViewById(R.id.neutral_btn);

                TextView title = view.findViewById(R.id.title);
                TextView desc = view.findViewById(R.id.desc);

                dialogBackground.setBackground(ViewUtils.getDialogBackground(purchaseFlow.context, purchaseFlow.isNightMode, settings));
                icon.setIcon(ViewUtils.getIcon(settings.getDialogIcon()));
                icon.setColorFilter(ViewUtils.parseColor(settings.getDialogIconColor()), PorterDuff.Mode.SRC_IN);
                close.setVisibility(View.GONE);
                ActivityUtils.applyFont(settings, purchaseFlow.fontProvider,false, okButtonText);
                ActivityUtils.applyFont(settings, purchaseFlow.fontProvider,false, cancelButtonText);
                ActivityUtils.applyFont(settings, purchaseFlow.fontProvider,false, neutralButtonText);
                ActivityUtils.applyFont(settings, purchaseFlow.fontProvider,true, title);

                desc.setTypeface(purchaseFlow.fontProvider.getTypeface(settings.getFontName(), false));

                title.setText(texts.getLogin());
                desc.setText(texts.getLoginRequiredMessage());


                title.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.context, purchaseFlow.isNightMode, settings.getDialogTitleColor(), 5));
                desc.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.context, purchaseFlow.isNightMode, settings.getDialogDescColor(), 4));
                okButtonText.setText(texts.getLogin());
                cancelButtonText.setText(texts.getExit());

                okButton.setCardBackgroundColor(ViewUtils.parseColor(settings.getDialogOkColor()));
                cancelButton.setCardBackgroundColor(ViewUtils.parseColor(settings.getDialogCancelColor()));
                neutralButton.setCardBackgroundColor(ViewUtils.parseColor(settings.getDialogNeutralColor()));
                // The nested radius calls run innermost first: the ok card gets the corner radius,
                // and the value each setCardRadius call returns is passed outward to the cancel
                // card and then to the neutral card.
                neutralButton.setRadius(ActivityUtils.setCardRadius(
                        cancelButton,
                        ActivityUtils.setCardRadius(
                                okButton,
                                ViewUtils.dpToPx(ViewUtils.toInt(settings.getCornerRadius())),
                                settings),
                        settings));

                okButtonText.setTextColor(ViewUtils.parseColor(settings.getButtonTextColor()));
                cancelButtonText.setTextColor(ViewUtils.parseColor(settings.getButtonTextColor()));
                neutralButtonText.setTextColor(ViewUtils.parseColor(settings.getButtonTextColor()));

                neutralButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);

                // The login and exit handlers both take the PurchaseFlow and sit on the text
                // views, not the cards.
                okButtonText.setOnClickListener(new DialogPositiveListener(purchaseFlow));

                cancelButtonText.setOnClickListener(new DialogNegativeListener(purchaseFlow));
                if (dialog.getWindow() != null) {
                    if (settings.getLayoutDirection().equals("rtl"))
                        ActivityUtils.setDialogDirection(dialog, View.LAYOUT_DIRECTION_RTL);
                    else
                        ActivityUtils.setDialogDirection(dialog, View.LAYOUT_DIRECTION_LTR);
                }

                dialog.show();

                // Assigned after show. A second call while logged out creates another dialog and
                // replaces this reference.
                loginRequiredDialog = dialog;
            }
        }
    }

    /**
     * Launches the intro, content code "125", when the intro is enabled, has at least one page,
     * and the IsUserWatchedIntro preference is still empty. This method only reads that
     * preference, so while it stays empty the intro is launched each time this runs.
     */
    public final void showIntroScreen() {

        if (settings.getIntroEnabled().trim().equals("1")) {
            if (appData.getIntroPages().size() > 0) {
                if (prefs.preferences.getString("IsUserWatchedIntro", "").equals("")) {
                    new ContentLauncher(appData, database, activity, binding.main.rootFrame).launch("125", "");
                }
            }
        }
    }
}
