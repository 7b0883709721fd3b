/*
 * Shows one customer order on screen. onCreate first resolves dark mode from the admin theme
 * setting, the user's stored choice and, on Android 10 and later, the system setting. It then
 * colors the status and navigation bars, sets the window flags and layout direction, and binds
 * every required view into an OrderViewHolder before it creates the OnlineDAO. When the DAO
 * reports it is ready, a logged-in user gets loadOrder, whose listener renders the status, totals,
 * shipping, tracking, items and notes, and shows a pay bar for waiting orders. A guest gets a
 * purchase confirm dialog instead. loadOrder and updateOrderCart both store their listener in the
 * single accountListener field of the shared DAO, so setting one replaces the other.
 */
package ir.almelix.mpapp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import frjyf.mrfaraji.R;

import app.core.common.listeners.OrderItemClickListener;
import app.core.common.listeners.PayClickListener;
import app.core.common.listeners.UpdateCartListener;
import app.shared.core.listeners.BackClickListener;
import app.core.common.listeners.PurchaseResultListener;
import app.core.common.listeners.CopyTrackingClickListener;
import app.core.common.listeners.TrackingWebClickListener;
import app.core.common.listeners.CancelOrderClickListener;
import app.core.common.listeners.ReturnRequestClickListener;
import app.core.common.bindings.OrderItemViewHolder;
import app.core.common.bindings.OrderViewHolder;
import app.shared.core.storage.AppDatabase;
import app.core.common.data.OrderCallback;
import app.shared.core.storage.PreferenceStore;
import app.core.common.data.UpdateCartCallback;
import app.shared.core.utils.ActivityInitializer;
import app.shared.core.utils.PurchaseFlow;
import app.shared.core.utils.ContentLauncher;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.ViewUtils;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.AppComponent;
import app.core.common.models.OrderItem;
import app.core.common.models.OrderModel;
import app.core.common.models.OrderNote;
import app.shared.core.models.LoadError;
import app.shared.core.models.requests.PostRequest;
import app.shared.core.utils.ActivityUtils;

import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.NativeStringParser;

import java.util.HashMap;
import java.util.List;

/**
 * The fields are public and the activity passes itself to the listener classes it installs, such
 * as BackClickListener, PayClickListener and UpdateCartListener, so one instance holds the view
 * holder, DAO and stores for the screen's lifetime.
 */
public class OrderActivity extends AppCompatActivity {
    /**
     * Alias of this, set as the first step of onCreate; the anonymous DAO and account listeners
     * use it for isDestroyed checks, dialogs and messages.
     */
    public AppCompatActivity activity;
    /**
     * Decided once in onCreate: it starts from the stored night mode and is overridden by the
     * system setting on Android 10 and later while the theme follows the system. Every later
     * color, background and text-style lookup receives it.
     */
    public boolean isDarkMode;
    /**
     * Taken from the activity in onCreate; loadOrder uses it to inflate one row for each order
     * item and one layout for each order note.
     */
    public LayoutInflater inflater;
    public Context context;
    /**
     * Parsed from the order_id extra in onCreate; stays 0 when the extra is missing or not
     * numeric. It is sent as the id of both requests and shown in the action bar title.
     */
    public int orderId;
    /**
     * Null until every required view has been found in onCreate; styleViews, the DAO callback and
     * both account listeners dereference it without checks.
     */
    public OrderViewHolder viewHolder;
    public AppComponent appComponent;
    /**
     * Opened in onCreate and its database closed in onDestroy; it also supplies the AppComponent,
     * the user id and the logged-in state.
     */
    public AppDatabase session;
    /**
     * Built in onCreate with a completion callback; its accountListener field is overwritten by
     * each request this class sends, and its context, key and apiService are read when a request
     * is built.
     */
    public OnlineDAO onlineDao;
    public PreferenceStore prefs;
    public AppSettings settings;
    public AppLabels strings;
    public FontProvider fonts;
    /**
     * True only when the auto_redirect extra is exactly "1"; it makes a waiting order go straight
     * on to updateOrderCart once it has rendered.
     */
    public boolean autoRedirect = false;
    /**
     * Recomputed from the item types on each successful load to one of object, duty, virtual or
     * combine. It decides whether the shipping row and the delivery address row appear.
     */
    public String shipmentType = "combine";

    /**
     * Static, and takes the activity as an argument, so listener classes can call it. It swaps the
     * pay button's text for its spinner and points the DAO's accountListener at an
     * UpdateCartListener holding the order. It then posts update_order_cart with the same user,
     * order id and device fields that loadOrder sends. The listener is assigned before enqueue
     * because the callback is built from that same DAO.
     */
    public static void updateOrderCart(OrderActivity activity, OrderModel order) {
        // The spinner and text sit inside the pay card, so the card itself keeps whatever
        // visibility loadOrder gave it.
        activity.viewHolder.gotoNextLoading.setVisibility(View.VISIBLE);
        activity.viewHolder.gotoNextText.setVisibility(View.GONE);

        OnlineDAO onlineDao = activity.onlineDao;
        String userId = activity.session.getUserId();
        int orderId = activity.orderId;
        // Replaces whatever listener loadOrder installed; when this runs from that listener's
        // onSuccess, the order has already been rendered.
        onlineDao.accountListener = new UpdateCartListener(activity, order);
        // The package name value is a fixed literal here, not read from the context, and matches
        // the one loadOrder sends.
        HashMap params = ActivityUtils.mapOf("packagename", "example.shop.app", "user_id", userId);
        // The order id is sent as its decimal string, e.g. 42 becomes "42"; an id left at 0 is
        // sent as "0".
        params.put("id", String.valueOf(orderId));
        params.put("device_name", ViewUtils.getDeviceName());
        params.put("device_id", ViewUtils.getDeviceId(onlineDao.context));
        // Only the action string differs from the request loadOrder builds: both use the DAO's
        // request key and the "Order" module.
        PostRequest request = new PostRequest(onlineDao.requestKey, "Order", "update_order_cart", params);
        onlineDao.apiService.sendRequest(request).enqueue(new UpdateCartCallback(onlineDao));
    }

    /**
     * Forwards every result to the shared ViewUtils handler first, with the preference store and
     * activity, then checks only the login request code for an unsuccessful return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ViewUtils.handleActivityResult(requestCode,resultCode,prefs,activity);
        // A guest who backs out of the sign-in leaves, as the prompt's cancel does.
        if (requestCode == ContentLauncher.LOGIN_REQUEST && resultCode != RESULT_OK) {
            finish();
        }
    }

    /**
     * Runs in a fixed order. Stores and settings come first, then theme resolution, which must
     * finish before the window colors read night mode, then window flags and layout direction.
     * View binding comes next and must succeed before the DAO, whose callback uses viewHolder, is
     * created. A missing view ends in a NullPointerException naming its resource instead of a
     * half-bound screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        context = this;
        // The AppDatabase supplies the AppComponent from which settings and labels are read, so it
        // must exist before those two reads.
        session = new AppDatabase(this);
        appComponent = session.getAppComponent();
        prefs = new PreferenceStore(context);

        fonts = new FontProvider(context);
        settings = appComponent.getSettings();
        strings = appComponent.getTexts();
        inflater = activity.getLayoutInflater();

        // A store created just for the theme decision; its DarkThemeChangedByUser value gates the
        // admin theme settings below.
        PreferenceStore themePrefs = ActivityUtils.createPreferenceStore(activity, activity);
        // A missing key reads as the empty-string default, which the check below treats the same
        // as "0".
        String userDarkModeChange = themePrefs.preferences.getString("DarkThemeChangedByUser","");

        // The admin's theme setting applies only while the user has not switched to dark mode
        if (userDarkModeChange.equals("") || userDarkModeChange.equals("0")) {
            // Mode strings are compared exactly. Any value other than the three named ones falls
            // to the last branch, which turns system following off and forces light mode; e.g.
            // "Yes" with a capital letter gives light.
            String adminThemeMode = settings.getDarkThemeMode();
            // On Android 10 and later both depend_on_device modes behave alike, taking night mode
            // from the system check. They differ only on older versions, where this mode forces
            // night and depend_on_device_but_no forces light.
            if (adminThemeMode.equals("depend_on_device_but_yes")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ActivityUtils.followSystemAndMatches(themePrefs, true, activity, R.string.night_mode, "night")) {
                        themePrefs.setNightMode(true);
                    } else {
                        themePrefs.setNightMode(false);
                    }
                } else {
                    // Below Android 10, following the system is switched off so that the forced
                    // choice is what later reads see.
                    themePrefs.setFollowSystemTheme(false);
                    themePrefs.setNightMode(true);
                }
            } else if (adminThemeMode.equals("depend_on_device_but_no")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ActivityUtils.followSystemAndMatches(themePrefs, true, activity, R.string.night_mode, "night")) {
                        themePrefs.setNightMode(true);
                    } else {
                        themePrefs.setNightMode(false);
                    }
                } else {
                    themePrefs.setFollowSystemTheme(false);
                    themePrefs.setNightMode(false);
                }
            } else if (adminThemeMode.equals("yes")) {
                themePrefs.setFollowSystemTheme(false);
                themePrefs.setNightMode(true);
            } else {
                themePrefs.setFollowSystemTheme(false);
                themePrefs.setNightMode(false);
            }
        }

        // Starts from the general preference store; the block below may override it on newer
        // devices.
        isDarkMode = prefs.isNightMode();
        PreferenceStore nightPrefs = new PreferenceStore(activity);
        // On Android 10 and later, while the theme follows the system, the night_mode resource
        // string is compared with "night". Both the stored flag and isDarkMode follow the result,
        // whatever the admin branch above chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && nightPrefs.isFollowSystemTheme()) {
            if (ActivityUtils.resourceStringEquals(activity, R.string.night_mode, "night")) {
                nightPrefs.setNightMode(true);
                isDarkMode = true;
            } else {
                nightPrefs.setNightMode(false);
                isDarkMode = false;
            }
        }


        Window window = activity.getWindow();

        // The window color branches below read prefs.isNightMode() again rather than the
        // isDarkMode field.
        int currentSDK = Build.VERSION.SDK_INT;

        // Below Android 6 the light-status-bar flag is not available, so the light option uses a
        // fixed hex color instead of white with dark icons.
        if (currentSDK < Build.VERSION_CODES.M) {
            if (prefs.isNightMode()) {
                ActivityUtils.applyDarkStatusBarColor(settings, window);
            } else {
                if (settings.getLightStatusBar().equals("1")) {
                    window.setStatusBarColor(ViewUtils.parseColor("#E3E3E3"));
                } else {
                    ActivityUtils.applyStatusBarColor(settings, window);
                }
            }
        } else if (currentSDK >= Build.VERSION_CODES.M) {
            int flags;
            if (prefs.isNightMode()) {
                // Night: the light-status-bar bit is cleared from the current decor flags, and the
                // flags are handed to the dark helper together with the window.
                flags = window.getDecorView().getSystemUiVisibility();
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                ActivityUtils.applyDarkStatusBarFlags(window.getDecorView(), flags, settings, window);
            } else {
                // Only the value "1" sets the bit and a white bar; any other value uses the
                // configured status bar color.
                if (settings.getLightStatusBar().equals("1")) {
                    flags = window.getDecorView().getSystemUiVisibility();
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    window.getDecorView().setSystemUiVisibility(flags);
                    window.setStatusBarColor(Color.WHITE);
                } else {
                    ActivityUtils.applyStatusBarColor(settings, window);
                }
            }
        }

        // Same pattern for the navigation bar, with Android 8.1 as the cut-over; below it the
        // light option again uses the fixed hex color.
        if (currentSDK < Build.VERSION_CODES.O_MR1) {
            if (prefs.isNightMode()) {
                ActivityUtils.applyDarkNavigationBarColor(settings, window);
            } else {
                if (settings.getLightNavigationBar().equals("1")) {
                    window.setNavigationBarColor(ViewUtils.parseColor("#E3E3E3"));
                } else {
                    ActivityUtils.applyNavigationBarColor(settings, window);
                }
            }
        } else if (currentSDK >= Build.VERSION_CODES.O_MR1) {
            int flags;
            if (prefs.isNightMode()) {
                flags = window.getDecorView().getSystemUiVisibility();
                // Clears only the navigation bit. The status-bar bit set above lives in the same
                // decor flags and is left as it is.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                ActivityUtils.applyDarkNavigationBarFlags(window.getDecorView(), flags, settings, window);
            } else {
                if (settings.getLightNavigationBar().equals("1")) {
                    flags = window.getDecorView().getSystemUiVisibility();
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    window.getDecorView().setSystemUiVisibility(flags);
                    window.setNavigationBarColor(Color.WHITE);
                } else {
                    ActivityUtils.applyNavigationBarColor(settings, window);
                }
            }
        }

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while set; it is
        // cleared explicitly otherwise, so the outcome does not depend on any earlier state.
        if (ActivityUtils.isSecureScreenEnabled(settings, "1")) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Keeps the display awake while this window is visible, following the stored preference;
        // otherwise the flag is cleared.
        if (prefs.isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Constructed only for its work on the activity; the instance is not kept.
        new ActivityInitializer(activity, settings);

        // Only the exact value "rtl" selects right-to-left; anything else, including an empty
        // value, gives left-to-right.
        if (settings.getLayoutDirection().equals("rtl")) {
            ActivityUtils.setLayoutDirection(activity, View.LAYOUT_DIRECTION_RTL);
        } else {
            ActivityUtils.setLayoutDirection(activity, View.LAYOUT_DIRECTION_LTR);
        }

        // Inflated with no parent, so setContentView below attaches the root to the window's
        // content container.
        View orderLayout = getLayoutInflater().inflate(R.layout.activity_order, null, false);

        // id always holds the last resource looked up, so the code after the labelled block can
        // name the view that was missing.
        int id;
        // Each lookup breaks out of this block on null. Only a complete set reaches the return at
        // the block's end, which skips the throw that follows it.
        missingId:
        {
            id = R.id.actionbar;
            LinearLayout actionbar = orderLayout.findViewById(id);
            if (actionbar == null) break missingId;

            id = R.id.actionbar_title;
            TextView actionbarTitle = orderLayout.findViewById(id);
            if (actionbarTitle == null) break missingId;

            id = R.id.back_icon;
            IconicsImageView backIcon = orderLayout.findViewById(id);
            if (backIcon == null) break missingId;

            id = R.id.bottom_layout_background;
            LinearLayout bottomLayoutBackground = orderLayout.findViewById(id);
            if (bottomLayoutBackground == null) break missingId;

            id = R.id.cancel_order_text;
            TextView cancelOrderText = orderLayout.findViewById(id);
            if (cancelOrderText == null) break missingId;

            id = R.id.date_data;
            TextView dateData = orderLayout.findViewById(id);
            if (dateData == null) break missingId;

            id = R.id.date_row;
            LinearLayout dateRow = orderLayout.findViewById(id);
            if (dateRow == null) break missingId;

            id = R.id.date_title;
            TextView dateTitle = orderLayout.findViewById(id);
            if (dateTitle == null) break missingId;

            id = R.id.date_update_data;
            TextView dateUpdateData = orderLayout.findViewById(id);
            if (dateUpdateData == null) break missingId;

            id = R.id.date_update_row;
            LinearLayout dateUpdateRow = orderLayout.findViewById(id);
            if (dateUpdateRow == null) break missingId;

            id = R.id.date_update_title;
            TextView dateUpdateTitle = orderLayout.findViewById(id);
            if (dateUpdateTitle == null) break missingId;

            id = R.id.deliver_to_data;
            TextView deliverToData = orderLayout.findViewById(id);
            if (deliverToData == null) break missingId;

            id = R.id.deliver_to_row;
            LinearLayout deliverToRow = orderLayout.findViewById(id);
            if (deliverToRow == null) break missingId;

            id = R.id.deliver_to_title;
            TextView deliverToTitle = orderLayout.findViewById(id);
            if (deliverToTitle == null) break missingId;

            id = R.id.final_amount_currency_symbol;
            ImageView finalAmountCurrencySymbol = orderLayout.findViewById(id);
            if (finalAmountCurrencySymbol == null) break missingId;

            id = R.id.final_amount_data;
            TextView finalAmountData = orderLayout.findViewById(id);
            if (finalAmountData == null) break missingId;

            id = R.id.final_amount_title;
            TextView finalAmountTitle = orderLayout.findViewById(id);
            if (finalAmountTitle == null) break missingId;

            id = R.id.goto_next_card;
            CardView gotoNextCard = orderLayout.findViewById(id);
            if (gotoNextCard == null) break missingId;

            id = R.id.goto_next_icon;
            IconicsImageView gotoNextIcon = orderLayout.findViewById(id);
            if (gotoNextIcon == null) break missingId;

            id = R.id.goto_next_loading;
            AVLoadingIndicatorView gotoNextLoading = orderLayout.findViewById(id);
            if (gotoNextLoading == null) break missingId;

            id = R.id.goto_next_text;
            TextView gotoNextText = orderLayout.findViewById(id);
            if (gotoNextText == null) break missingId;

            id = R.id.loading;
            AVLoadingIndicatorView loading = orderLayout.findViewById(id);
            if (loading == null) break missingId;

            id = R.id.nothing_found_icon;
            IconicsImageView nothingFoundIcon = orderLayout.findViewById(id);
            if (nothingFoundIcon == null) break missingId;

            id = R.id.nothing_found_text;
            TextView nothingFoundText = orderLayout.findViewById(id);
            if (nothingFoundText == null) break missingId;

            id = R.id.nothing_found_view;
            LinearLayout nothingFoundView = orderLayout.findViewById(id);
            if (nothingFoundView == null) break missingId;

            id = R.id.order_items_root;
            LinearLayout orderItemsRoot = orderLayout.findViewById(id);
            if (orderItemsRoot == null) break missingId;

            id = R.id.order_items_title;
            TextView orderItemsTitle = orderLayout.findViewById(id);
            if (orderItemsTitle == null) break missingId;

            id = R.id.order_note_data;
            TextView orderNoteData = orderLayout.findViewById(id);
            if (orderNoteData == null) break missingId;

            id = R.id.order_note_row;
            LinearLayout orderNoteRow = orderLayout.findViewById(id);
            if (orderNoteRow == null) break missingId;

            id = R.id.order_note_title;
            TextView orderNoteTitle = orderLayout.findViewById(id);
            if (orderNoteTitle == null) break missingId;

            id = R.id.order_notes_root;
            LinearLayout orderNotesRoot = orderLayout.findViewById(id);
            if (orderNotesRoot == null) break missingId;

            id = R.id.order_notes_title;
            TextView orderNotesTitle = orderLayout.findViewById(id);
            if (orderNotesTitle == null) break missingId;

            id = R.id.order_root;
            LinearLayout orderRoot = orderLayout.findViewById(id);
            if (orderRoot == null) break missingId;

            id = R.id.order_total_currency_symbol;
            ImageView orderTotalCurrencySymbol = orderLayout.findViewById(id);
            if (orderTotalCurrencySymbol == null) break missingId;

            id = R.id.order_total_data;
            TextView orderTotalData = orderLayout.findViewById(id);
            if (orderTotalData == null) break missingId;

            id = R.id.order_total_title;
            TextView orderTotalTitle = orderLayout.findViewById(id);
            if (orderTotalTitle == null) break missingId;

            id = R.id.return_req_order_text;
            TextView returnReqOrderText = orderLayout.findViewById(id);
            if (returnReqOrderText == null) break missingId;

            // The root is cast rather than looked up; a root of another type throws
            // ClassCastException here instead of the missing-view error.
            LinearLayout rootLayout = (LinearLayout) orderLayout;

            id = R.id.shipping_cost;
            TextView shippingCost = orderLayout.findViewById(id);
            if (shippingCost == null) break missingId;

            id = R.id.shipping_cost_currency_symbol;
            ImageView shippingCostCurrencySymbol = orderLayout.findViewById(id);
            if (shippingCostCurrencySymbol == null) break missingId;

            id = R.id.shipping_method;
            TextView shippingMethod = orderLayout.findViewById(id);
            if (shippingMethod == null) break missingId;

            id = R.id.shipping_method_and_cost_row;
            LinearLayout shippingMethodAndCostRow = orderLayout.findViewById(id);
            if (shippingMethodAndCostRow == null) break missingId;

            id = R.id.status_data;
            TextView statusData = orderLayout.findViewById(id);
            if (statusData == null) break missingId;

            id = R.id.status_desc;
            TextView statusDesc = orderLayout.findViewById(id);
            if (statusDesc == null) break missingId;

            id = R.id.status_desc_row;
            LinearLayout statusDescRow = orderLayout.findViewById(id);
            if (statusDescRow == null) break missingId;

            id = R.id.status_row;
            LinearLayout statusRow = orderLayout.findViewById(id);
            if (statusRow == null) break missingId;

            id = R.id.status_title;
            TextView statusTitle = orderLayout.findViewById(id);
            if (statusTitle == null) break missingId;

            id = R.id.tracking_code_copy_icon;
            IconicsImageView trackingCodeCopyIcon = orderLayout.findViewById(id);
            if (trackingCodeCopyIcon == null) break missingId;

            id = R.id.tracking_code_data;
            TextView trackingCodeData = orderLayout.findViewById(id);
            if (trackingCodeData == null) break missingId;

            id = R.id.tracking_code_icon;
            IconicsImageView trackingCodeIcon = orderLayout.findViewById(id);
            if (trackingCodeIcon == null) break missingId;

            id = R.id.tracking_code_row;
            LinearLayout trackingCodeRow = orderLayout.findViewById(id);
            if (trackingCodeRow == null) break missingId;

            id = R.id.tracking_code_title;
            TextView trackingCodeTitle = orderLayout.findViewById(id);
            if (trackingCodeTitle == null) break missingId;

            id = R.id.tracking_in_web_btn;
            CardView trackingInWebBtn = orderLayout.findViewById(id);
            if (trackingInWebBtn == null) break missingId;

            id = R.id.tracking_in_web_btn_text;
            TextView trackingInWebBtnText = orderLayout.findViewById(id);
            if (trackingInWebBtnText == null) break missingId;

            // rootLayout is passed both as the first argument and again in its alphabetical place
            // in the list.
            viewHolder = new OrderViewHolder(rootLayout,
                    actionbar,
                    actionbarTitle,
                    backIcon,
                    bottomLayoutBackground,
                    cancelOrderText,
                    dateData,
                    dateRow,
                    dateTitle,
                    dateUpdateData,
                    dateUpdateRow,
                    dateUpdateTitle,
                    deliverToData,
                    deliverToRow,
                    deliverToTitle,
                    finalAmountCurrencySymbol,
                    finalAmountData,
                    finalAmountTitle,
                    gotoNextCard,
                    gotoNextIcon,
                    gotoNextLoading,
                    gotoNextText,
                    loading,
                    nothingFoundIcon,
                    nothingFoundText,
                    nothingFoundView,
                    orderItemsRoot,
                    orderItemsTitle,
                    orderNoteData,
                    orderNoteRow,
                    orderNoteTitle,
                    orderNotesRoot,
                    orderNotesTitle,
                    orderRoot,
                    orderTotalCurrencySymbol,
                    orderTotalData,
                    orderTotalTitle,
                    returnReqOrderText,
                    rootLayout,
                    shippingCost,
                    shippingCostCurrencySymbol,
                    shippingMethod,
                    shippingMethodAndCostRow,
                    statusData,
                    statusDesc,
                    statusDescRow,
                    statusRow,
                    statusTitle,
                    trackingCodeCopyIcon,
                    trackingCodeData,
                    trackingCodeIcon,
                    trackingCodeRow,
                    trackingCodeTitle,
                    trackingInWebBtn,
                    trackingInWebBtnText);
            // The holder and the content view are both in place before the DAO, whose callback
            // reads viewHolder, is created.
            setContentView(rootLayout);

            // The DAO reports readiness through this callback, and no request is sent before
            // onComplete runs.
            onlineDao = new OnlineDAO(strings, settings, context, new OnlineDAO.CompletionListener() {
                // Builds a NativeStringParser over the ready DAO. It then loads the order for a
                // logged-in user, or otherwise shows the purchase confirm dialog with an empty
                // fifth argument, whose result goes to a PurchaseResultListener for this activity.
                @Override
                public void onComplete() {
                    new NativeStringParser(activity, onlineDao);
                    if (session.isLoggedIn()) {
                        loadOrder();
                    } else {
                        PurchaseFlow purchaseFlow = new PurchaseFlow(session, appComponent, viewHolder.root, activity);
                        purchaseFlow.showConfirmDialog(false,
                                strings.getPurchaseTitle(),
                                strings.getPurchaseMessage(),
                                strings.getPurchaseCancelText(),
                                strings.getPurchaseOkText(),
                                "",
                                new PurchaseResultListener(OrderActivity.this));
                    }
                }

                // Shows only a toast: the loading indicator set by styleViews stays visible and no
                // order request is sent.
                @Override
                public void onError(String error) {
                    ViewUtils.showToast(context, error);
                }
            });

            // The extras are read after the DAO is created. loadOrder reads the orderId field when
            // it runs, not when this callback was built.
            Intent intent = getIntent();
            orderId = 0;
            autoRedirect = false;

            // Example: "42" gives 42, while "abc" or a missing extra leaves orderId at 0.
            if (intent.hasExtra("order_id")) {
                String paramOrderId = intent.getStringExtra("order_id");
                if (ViewUtils.isNumeric(paramOrderId)) {
                    orderId = ViewUtils.toInt(paramOrderId);
                }
            }

            // Only exactly "1" turns redirect on; values such as "true" or "yes" leave it off.
            if (intent.hasExtra("auto_redirect")) {
                String redirect = intent.getStringExtra("auto_redirect");
                if (redirect.equals("1")) {
                    autoRedirect = true;
                }
            }

            // With redirect on, the status and details texts joined by a newline show as a type-1
            // message over the root before any order data arrives.
            if (autoRedirect) {
                String message = strings.getOrderStatusText() + "\n" + strings.getOrderDetailsText();
                ViewUtils.showMessage(1,settings,activity, viewHolder.root, message);
            }

            // The title is the label, a space and the numeric id, e.g. the label followed by "
            // 42"; it shows 0 when no valid id came in.
            viewHolder.actionBarTitle.setText(strings.getOrderNumberLabel() + " " + orderId);

            // Styling uses isDarkMode as settled above, so the action bar matches the theme
            // decision made earlier in onCreate.
            ViewUtils.styleActionBar(context, settings, fonts, isDarkMode,viewHolder.backIcon, viewHolder.actionBarTitle, viewHolder.actionBar);

            viewHolder.backIcon.setOnClickListener(new BackClickListener(this));

            // Sets the pre-load state. It must follow viewHolder creation, and it puts the screen
            // in the state that the account listeners expect to change.
            styleViews();

            // Returning here skips the throw below, which is reached only after a break.
            return;
        }
        // id still holds the resource whose lookup failed, so the exception message names that
        // view.
        String resourceName = orderLayout.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Closes the database opened in onCreate. session is null when onCreate failed before creating
     * it, which the check allows for.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (session != null) {
            session.database.close();
        }
    }

    /**
     * Puts the screen in its pre-load state: themed backgrounds, loading indicator shown,
     * nothing-found views, order details and bottom bar hidden. The order listener later hides the
     * indicator and either shows the details or keeps them hidden on error.
     */
    public final void styleViews() {
        // Root and bottom bar use the same background key and differ only in the last argument, 3
        // for the root and 4 for the bottom bar.
        viewHolder.root.setBackgroundColor(
                ViewUtils.getBackgroundColor(settings,context,isDarkMode, settings.getBackgroundColorKey(),3)
        );

        viewHolder.bottomLayoutBackground.setBackgroundColor(
                ViewUtils.getBackgroundColor(settings,context,isDarkMode, settings.getBackgroundColorKey(),4)
        );
        // Hidden until a waiting order with at least one item loads, which is the only path here
        // that shows it.
        viewHolder.bottomLayoutBackground.setVisibility(View.GONE);

        // Indicator style and color come straight from settings, with the color string parsed by
        // ViewUtils.
        viewHolder.loadingIndicator.setIndicator(settings.getLoadingIndicator());
        viewHolder.loadingIndicator.setIndicatorColor(ViewUtils.parseColor(settings.getLoadingIndicatorColor()));

        viewHolder.nothingFoundIcon.setIcon(ViewUtils.getIcon(settings.getNothingFoundIcon()));
        // The icon is tinted with SRC_IN, so only its shape keeps the night-aware color.
        viewHolder.nothingFoundIcon.setColorFilter(ViewUtils.nightAwareColor(context, isDarkMode,
                settings.getNothingFoundIconColor(),1), PorterDuff.Mode.SRC_IN);

        viewHolder.nothingFoundText.setText(strings.getNothingFoundText());
        viewHolder.nothingFoundText.setTextColor(ViewUtils.nightAwareColor(context, isDarkMode,
                settings.getNothingFoundTextColor(),3));
        viewHolder.nothingFoundText.setTypeface(fonts.getTypeface(settings.getFontName(), false));

        // The nothing-found group is fully styled here but starts hidden, together with its icon
        // and text.
        viewHolder.nothingFoundView.setVisibility(View.GONE);
        viewHolder.nothingFoundIcon.setVisibility(View.GONE);
        viewHolder.nothingFoundText.setVisibility(View.GONE);
        viewHolder.loadingIndicator.setVisibility(View.VISIBLE);

        viewHolder.detailsContainer.setVisibility(View.GONE);
    }

    /**
     * Installs an anonymous AccountListener on the DAO, then posts the "get" request for the
     * current user and orderId. User id and order id are read before the listener is built, so
     * changing orderId later does not affect a request already sent.
     */
    public final void loadOrder() {
        String userId = session.getUserId();
        int requestedOrderId = orderId;
        // Must be assigned before enqueue; it replaces any listener set earlier, including one
        // left by updateOrderCart.
        onlineDao.accountListener = new OnlineDAO.AccountListener() {
            // Skips all view work once the activity is destroyed; otherwise it stops the spinner,
            // keeps the details hidden and shows the error text as a type-0 message.
            @Override
            public void onError(LoadError error) {
                if (!activity.isDestroyed()) {
                    viewHolder.loadingIndicator.setVisibility(View.GONE);
                    viewHolder.detailsContainer.setVisibility(View.GONE);
                    ViewUtils.showMessage(0,settings,activity,viewHolder.root,error.getMessage());
                }
            }

            // Renders the whole order in one pass: status badge, date, totals computed from the
            // item list, shipping, tracking, cancel and return links, item rows, delivery address,
            // note, note history, and, for waiting orders, the pay bar, optionally followed by
            // updateOrderCart.
            @Override
            public void onSuccess(OrderModel order) {
                // This is the same destroyed-activity guard as in onError. Nothing below runs
                // once the activity is gone.
                if (!activity.isDestroyed()) {

                    // Swaps the spinner for the details container before any row is filled in.
                    viewHolder.loadingIndicator.setVisibility(View.GONE);
                    viewHolder.detailsContainer.setVisibility(View.VISIBLE);

                    ActivityUtils.applyTextStyle(settings,context,isDarkMode,4,viewHolder.statusTitle);
                    ActivityUtils.applyFont(settings,fonts,true,viewHolder.statusTitle);
                    ActivityUtils.applyFont(settings,fonts,true,viewHolder.statusData);

                    // Status text is always white, drawn on the colored badge set below.
                    viewHolder.statusData.setTextColor(Color.WHITE);

                    ActivityUtils.applyTextStyle(settings,context,isDarkMode,3,viewHolder.statusDesc);
                    viewHolder.statusDesc.setTypeface(fonts.getTypeface(settings.getFontName(), false));

                    // A new drawable for each load, rounded with the configured corner radius,
                    // carries the status color.
                    GradientDrawable statusBadge = new GradientDrawable();
                    statusBadge.setCornerRadius(ActivityUtils.getCornerRadius(settings));
                    // Eight known status strings each pick a fixed hex color and their own label
                    // and description. Matching is exact and case-sensitive, so "Working" falls
                    // through to the last branch.
                    if (order.getStatus().equals("working")) {
                        statusBadge.setColor(ViewUtils.parseColor("#833BFA"));
                        viewHolder.statusData.setText(strings.getWorkingStatusLabel());
                        viewHolder.statusDesc.setText(strings.getWorkingStatusDesc());
                    } else if (order.getStatus().equals("finished")) {
                        statusBadge.setColor(ViewUtils.parseColor("#0CAF23"));
                        viewHolder.statusData.setText(strings.getFinishedStatusLabel());
                        viewHolder.statusDesc.setText(strings.getFinishedStatusDesc());
                    } else if (order.getStatus().equals("waiting")) {
                        statusBadge.setColor(ViewUtils.parseColor("#D8841A"));
                        viewHolder.statusData.setText(strings.getWaitingStatusLabel());
                        viewHolder.statusDesc.setText(strings.getWaitingStatusDesc());
                    } else if (order.getStatus().equals("refunded")) {
                        statusBadge.setColor(ViewUtils.parseColor("#E02F89"));
                        viewHolder.statusData.setText(strings.getRefundedStatusLabel());
                        viewHolder.statusDesc.setText(strings.getRefundedStatusDesc());
                    } else if (order.getStatus().equals("checking")) {
                        statusBadge.setColor(ViewUtils.parseColor("#6BA91C"));
                        viewHolder.statusData.setText(strings.getCheckingStatusLabel());
                        viewHolder.statusDesc.setText(strings.getCheckingStatusDesc());
                    } else if (order.getStatus().equals("canceled")) {
                        statusBadge.setColor(ViewUtils.parseColor("#1CA599"));
                        viewHolder.statusData.setText(strings.getCanceledStatusLabel());
                        viewHolder.statusDesc.setText(strings.getCanceledStatusDesc());
                    } else if (order.getStatus().equals("canceled_byuser")) {
                        statusBadge.setColor(ViewUtils.parseColor("#E26410"));
                        viewHolder.statusData.setText(strings.getCanceledByUserLabel());
                        viewHolder.statusDesc.setText(strings.getCanceledByUserDesc());
                    } else if (order.getStatus().equals("return_req_byuser")) {
                        statusBadge.setColor(ViewUtils.parseColor("#A428B5"));
                        viewHolder.statusData.setText(strings.getReturnReqLabel());
                        viewHolder.statusDesc.setText(strings.getReturnReqDesc());
                    } else {
                        // Unknown status: the raw status string is shown on the configured default
                        // color, and statusDesc keeps whatever text it already had.
                        statusBadge.setColor(ViewUtils.parseColor(settings.getDefaultStatusColor()));
                        viewHolder.statusData.setText(order.getStatus());
                    }
                    viewHolder.statusData.setBackground(statusBadge);

                    viewHolder.statusTitle.setText(strings.getStatusTitle());

                    ActivityUtils.applyTextStyle(settings,context,isDarkMode,4,viewHolder.dateTitle);
                    ActivityUtils.applyFont(settings,fonts,false,viewHolder.dateTitle);
                    ActivityUtils.applyTextStyle(settings,context,isDarkMode,4,viewHolder.dateData);
                    ActivityUtils.applyFont(settings,fonts,false,viewHolder.dateData);
                    // The server date string is passed through localizeDigits with settings before
                    // display.
                    viewHolder.dateData.setText(ViewUtils.localizeDigits(settings, order.getDate()));
                    viewHolder.dateTitle.setText(strings.getDateLabel());

                    // The update-date row is always hidden on this screen.
                    viewHolder.dateUpdateRow.setVisibility(View.GONE);

                    // Items arrive as one value on the order and are parsed here. The same list
                    // drives the totals, the shipment type, the item rows and the pay-bar check.
                    List<OrderItem> itemsList = OrderItem.parseList(order.getItems());

                    // Totals are plain int sums, so a total above Integer.MAX_VALUE wraps around.
                    int orderTotalPrice = 0;
                    boolean objectItems = false;
                    boolean dutyItems = false;
                    boolean virtualItems = false;

                    for (int i = 0; i < itemsList.size(); i++) {
                        OrderItem item = itemsList.get(i);

                        // An empty or "0" discount means the full price counts. Example: quantity
                        // 2 at price "1500" adds 3000; with discount "1200" it adds 2400 instead.
                        if (item.getDiscountPrice().equals("0") || item.getDiscountPrice().equals("")) {
                            orderTotalPrice += item.getQuantity() * ViewUtils.toInt(item.getPrice());
                        } else {
                            orderTotalPrice += item.getQuantity() * ViewUtils.toInt(item.getDiscountPrice());
                        }

                        // The three type flags only ever turn on. An item of any other type sets
                        // none of them.
                        if(item.getType().equals("object")){
                            objectItems=true;
                        }
                        if(item.getType().equals("duty")){
                            dutyItems=true;
                        }
                        if(item.getType().equals("virtual")){
                            virtualItems=true;
                        }
                    }

                    // Exactly one kind present picks that kind. A mix, or no recognised type at
                    // all (including an empty item list), gives "combine"; e.g. one object and one
                    // virtual item give "combine".
                    if(objectItems&&!dutyItems&&!virtualItems){
                        shipmentType="object";
                    }else if(!objectItems&&dutyItems&&!virtualItems){
                        shipmentType="duty";
                    }else if(!objectItems&&!dutyItems&&virtualItems){
                        shipmentType="virtual";
                    }else{
                        shipmentType="combine";
                    }

                    ActivityUtils.applyTextStyle(settings,context,isDarkMode,5,viewHolder.orderTotalTitle);
                    ActivityUtils.applyFont(settings,fonts,false, viewHolder.orderTotalTitle);
                    viewHolder.orderTotalData.setTextColor(ViewUtils.nightAwareColor(context, isDarkMode,
                            settings.getAccentColor(),5));
                    ActivityUtils.applyFont(settings,fonts,true, viewHolder.orderTotalData);
                    viewHolder.orderTotalTitle.setText(strings.getTotalLabel());
                    // Shows the item sum alone, without shipping.
                    viewHolder.orderTotalData.setText(ViewUtils.formatPrice(settings, orderTotalPrice));
                    ActivityUtils.applyCurrencyIcon(settings,viewHolder.orderTotalCurrencySymbol);
                    viewHolder.orderTotalCurrencySymbol.setColorFilter(ViewUtils.nightAwareColor(context, isDarkMode,
                            settings.getAccentColor(),5),
                            PorterDuff.Mode.SRC_IN);

                    ActivityUtils.applyTextStyle(settings,context,isDarkMode,5,viewHolder.finalAmountTitle);
                    ActivityUtils.applyFont(settings,fonts,false, viewHolder.finalAmountTitle);
                    viewHolder.finalAmountData.setTextColor(ViewUtils.nightAwareColor(context, isDarkMode,
                            settings.getAccentColor(),5));
                    ActivityUtils.applyFont(settings,fonts,true, viewHolder.finalAmountData);
                    viewHolder.finalAmountTitle.setText(strings.getFinalAmountLabel());
                    // The final amount adds the shipping cost to the item sum even when the
                    // shipping row is hidden below. Example: items 3000 and shipping "500" give
                    // 3500.
                    int finalAmount = ViewUtils.toInt(order.getShippingCost()) + orderTotalPrice;
                    viewHolder.finalAmountData.setText(ViewUtils.formatPrice(settings, finalAmount));
                    ActivityUtils.applyCurrencyIcon(settings,viewHolder.finalAmountCurrencySymbol);
                    viewHolder.finalAmountCurrencySymbol.setColorFilter(ViewUtils.nightAwareColor(context, isDarkMode,
                            settings.getAccentColor(),5),
                            PorterDuff.Mode.SRC_IN);

                    // The same shipmentType check later decides the delivery address row, so the
                    // two rows show or hide together.
                    if (ViewUtils.shouldHideShipping(shipmentType, settings)) {
                        viewHolder.shippingMethodAndCostRow.setVisibility(View.GONE);
                    } else {
                        viewHolder.shippingMethodAndCostRow.setVisibility(View.VISIBLE);

                        ActivityUtils.applyTextStyle(settings,context,isDarkMode,5,viewHolder.shippingMethod);
                        ActivityUtils.applyFont(settings,fonts,false, viewHolder.shippingMethod);
                        viewHolder.shippingCost.setTextColor(ViewUtils.nightAwareColor(context, isDarkMode,
                                settings.getAccentColor(),5));
                        ActivityUtils.applyFont(settings,fonts,true, viewHolder.shippingCost);
                        ActivityUtils.applyCurrencyIcon(settings,viewHolder.shippingCostCurrencySymbol);
                        viewHolder.shippingCostCurrencySymbol.setColorFilter(ViewUtils.nightAwareColor(context, isDarkMode,
                                settings.getAccentColor(),5),
                                PorterDuff.Mode.SRC_IN);
                        // Label, a space, then the shipping method as received from the server.
                        viewHolder.shippingMethod.setText(strings.getShippingMethodLabel() + " " + order.getShippingMethod());

                        // Only the exact string "0" counts as free shipping. It shows a formatted
                        // zero and hides the currency symbol. Any other cost is formatted as the
                        // other amounts.
                        if (order.getShippingCost().equals("0")) {
                            viewHolder.shippingCost.setText(ViewUtils.formatPrice(settings, 0));
                            viewHolder.shippingCostCurrencySymbol.setVisibility(View.GONE);
                        } else {
                            viewHolder.shippingCost.setText(ViewUtils.formatPrice(settings, ViewUtils.toInt(order.getShippingCost())));
                        }
                    }

                    // Hidden by default and shown only for a tracking code that is non-blank after
                    // trimming; e.g. "  " keeps the row hidden.
                    viewHolder.trackingCodeRow.setVisibility(View.GONE);
                    if (!order.getTrackingCode().trim().equals("")) {

                        viewHolder.trackingCodeRow.setVisibility(View.VISIBLE);
                        viewHolder.trackingCodeIcon.setIcon(ViewUtils.getIcon("pho-truck"));
                        viewHolder.trackingCodeIcon.setColorFilter(ViewUtils.nightAwareColor(context, isDarkMode,
                                settings.getTrackingIconColor(),1),
                                PorterDuff.Mode.SRC_IN);

                        ActivityUtils.applyTextStyle(settings,context,isDarkMode,4,viewHolder.trackingCodeTitle);
                        ActivityUtils.applyFont(settings,fonts,true, viewHolder.trackingCodeTitle);
                        viewHolder.trackingCodeTitle.setText(strings.getTrackingCodeLabel());

                        ActivityUtils.applyTextStyle(settings,context,isDarkMode,5,viewHolder.trackingCodeData);
                        ActivityUtils.applyFont(settings,fonts,false, viewHolder.trackingCodeData);
                        // The trimmed code is displayed, while the copy and web listeners are
                        // given the whole order.
                        viewHolder.trackingCodeData.setText(ViewUtils.localizeDigits(settings, order.getTrackingCode().trim()));

                        viewHolder.trackingCodeCopyIcon.setIcon(ViewUtils.getIcon("mdi-content-copy"));
                        // The helper tints the copy icon with the action color and returns the
                        // drawable that is then rounded, filled with the action background color
                        // and set as the icon's background.
                        GradientDrawable copyIconBackground = ActivityUtils.tintAndCreateBackground(
                                viewHolder.trackingCodeCopyIcon,
                                ViewUtils.parseColor(settings.getActionColor()),
                                PorterDuff.Mode.SRC_IN
                        );
                        copyIconBackground.setCornerRadius(ActivityUtils.getCornerRadius(settings));
                        copyIconBackground.setColor(ViewUtils.parseColor(settings.getActionBgColor()));
                        viewHolder.trackingCodeCopyIcon.setBackground(copyIconBackground);

                        viewHolder.trackingCodeCopyIcon.setOnClickListener(new CopyTrackingClickListener(OrderActivity.this,order));

                        ActivityUtils.applyLinkStyle(settings,viewHolder.trackingInWebBtnText);
                        ActivityUtils.applyFont(settings,fonts,false, viewHolder.trackingInWebBtnText);
                        viewHolder.trackingInWebBtnText.setText(strings.getTrackingWebLabel());
                        // The web button gets its own rounded drawable with the card stroke from
                        // settings, independent of the copy icon's background.
                        GradientDrawable webButtonBackground = new GradientDrawable();
                        webButtonBackground.setCornerRadius(ActivityUtils.getCornerRadius(settings));
                        ActivityUtils.applyCardStroke(settings, webButtonBackground);
                        viewHolder.trackingInWebBtn.setBackground(webButtonBackground);
                        viewHolder.trackingInWebBtn.setOnClickListener(new TrackingWebClickListener(OrderActivity.this, order));
                    }

                    // Cancel and return links share the link color and get the underline OR-ed
                    // into their existing paint flags, keeping any flags already set.
                    viewHolder.cancelOrderText.setTextColor(ViewUtils.nightAwareColor(context, isDarkMode,
                            settings.getLinkColor(),5));
                    ActivityUtils.applyFont(settings,fonts,false, viewHolder.cancelOrderText);
                    viewHolder.cancelOrderText.setPaintFlags(viewHolder.cancelOrderText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    viewHolder.cancelOrderText.setText(strings.getCancelOrderLabel());

                    viewHolder.returnReqOrderText.setTextColor(ViewUtils.nightAwareColor(context, isDarkMode,
                            settings.getLinkColor(),5));
                    ActivityUtils.applyFont(settings,fonts,false, viewHolder.returnReqOrderText);
                    viewHolder.returnReqOrderText.setPaintFlags(viewHolder.returnReqOrderText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    viewHolder.returnReqOrderText.setText(strings.getReturnOrderLabel());

                    // Cancel shows only when the cancel flag is anything but "0" and the status is
                    // exactly "working".
                    if (settings.getCancelEnabledFlag().equals("0")) {
                        viewHolder.cancelOrderText.setVisibility(View.GONE);
                    } else {
                        if (order.getStatus().equals("working")) {
                            viewHolder.cancelOrderText.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.cancelOrderText.setVisibility(View.GONE);
                        }
                    }

                    // A return request likewise needs a flag other than "0" and the status
                    // "finished".
                    if (settings.getReturnEnabledFlag().equals("0")) {
                        viewHolder.returnReqOrderText.setVisibility(View.GONE);
                    } else {
                        if (order.getStatus().equals("finished")) {
                            viewHolder.returnReqOrderText.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.returnReqOrderText.setVisibility(View.GONE);
                        }
                    }

                    // Listeners are attached even when a link is hidden; a view set to GONE
                    // receives no clicks.
                    viewHolder.cancelOrderText.setOnClickListener(new CancelOrderClickListener(OrderActivity.this));
                    viewHolder.returnReqOrderText.setOnClickListener(new ReturnRequestClickListener(OrderActivity.this));

                    ActivityUtils.applyTextStyle(settings,context,isDarkMode,5,viewHolder.orderItemsTitle);
                    ActivityUtils.applyFont(settings,fonts,true,viewHolder.orderItemsTitle);
                    viewHolder.orderItemsTitle.setText(strings.getItemsTitle());

                    // One inflated row per item, appended to orderItemsRoot in list order.
                    for (int i = 0; i < itemsList.size(); i++) {
                        OrderItem orderItem = itemsList.get(i);
                        OrderItemViewHolder itemHolder = OrderItemViewHolder.inflate(inflater);

                        ViewUtils.loadImage(context,orderItem.getImageUrl(),itemHolder.image,settings,isDarkMode);

                        itemHolder.clickArea.setOnClickListener(new OrderItemClickListener(OrderActivity.this,orderItem));

                        // The title shows the quantity in parentheses, e.g. a title "Mug" with
                        // quantity 3 reads "Mug (3)".
                        itemHolder.title.setText(orderItem.getTitle() + " (" + String.valueOf(orderItem.getQuantity()) + ")");

                        // An empty description hides the subtitle; its text is still set, to the
                        // empty string.
                        if (orderItem.getDescription().equals("")) {
                            itemHolder.subtitle.setVisibility(View.GONE);
                        }

                        itemHolder.subtitle.setText(orderItem.getDescription());

                        ActivityUtils.applyTextStyle(settings,context,isDarkMode,5, itemHolder.title);
                        ActivityUtils.applyFont(settings,fonts,false, itemHolder.title);

                        ActivityUtils.applyMutedTextStyle(settings,context,isDarkMode,3, itemHolder.subtitle);
                        ActivityUtils.applyFont(settings,fonts,false, itemHolder.subtitle);

                        ActivityUtils.applyTextStyle(settings,context,isDarkMode,4, itemHolder.price);
                        ActivityUtils.applyFont(settings,fonts,false, itemHolder.price);

                        ActivityUtils.applyMutedTextStyle(settings,context,isDarkMode,2, itemHolder.oldPrice);
                        ActivityUtils.applyFont(settings,fonts,false, itemHolder.oldPrice);
                        // Strike-through is added even when oldPrice is then hidden for an item
                        // without a discount.
                        itemHolder.oldPrice.setPaintFlags(itemHolder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        // Same discount test as the total loop, with the checks in reverse order.
                        // Without a discount the shown price comes from calculateItemPrice and
                        // oldPrice is hidden. With one, discount times quantity is shown and
                        // calculateItemPrice's value becomes the struck-through old price; e.g.
                        // discount "1200" with quantity 2 shows 2400.
                        if (orderItem.getDiscountPrice().equals("") || orderItem.getDiscountPrice().equals("0")) {
                            int itemPrice = ActivityUtils.calculateItemPrice(orderItem,orderItem.getQuantity());
                            itemHolder.price.setText(ViewUtils.formatPrice(settings, itemPrice));
                            itemHolder.oldPrice.setVisibility(View.GONE);
                        } else {
                            int itemPrice = ActivityUtils.calculateItemPrice(orderItem,orderItem.getQuantity());
                            int quantity = orderItem.getQuantity();
                            int discountedPrice = ViewUtils.toInt(orderItem.getDiscountPrice()) * quantity;
                            itemHolder.price.setText(ViewUtils.formatPrice(settings, discountedPrice));
                            itemHolder.oldPrice.setText(ViewUtils.formatPrice(settings, itemPrice));
                        }

                        ActivityUtils.applyCurrencyIcon(settings,itemHolder.priceIcon);
                        itemHolder.priceIcon.setColorFilter(ViewUtils.nightAwareColor(context, isDarkMode,
                                settings.getSecondaryColor(),4),
                                PorterDuff.Mode.SRC_IN);

                        // Each row's root is appended to the items container, so row order follows
                        // the parsed list.
                        viewHolder.orderItemsRoot.addView(itemHolder.root);
                    }

                    // Uses the same test as the shipping row, so the delivery address appears only
                    // when shipping does.
                    if(ViewUtils.shouldHideShipping(shipmentType, settings)){
                        viewHolder.deliverToRow.setVisibility(View.GONE);
                    }else{
                        viewHolder.deliverToRow.setVisibility(View.VISIBLE);

                        viewHolder.deliverToTitle.setText(strings.getDeliverToLabel());
                        ActivityUtils.applyTextStyle(settings,context,isDarkMode,5, viewHolder.deliverToTitle);
                        ActivityUtils.applyFont(settings,fonts,true,viewHolder.deliverToTitle);

                        ActivityUtils.applyTextStyle(settings,context,isDarkMode,3, viewHolder.deliverToData);
                        viewHolder.deliverToData.setTypeface(fonts.getTypeface(settings.getFontName(), false));

                        // Format: recipient, city and province separated by " - ", a newline, then
                        // the address with the localized postal code in spaced parentheses.
                        String deliverToData = order.getRecipientName() + " - " + order.getCity() + " - " +
                                order.getProvince() + "\n" + order.getAddress() + " ( " +
                                ViewUtils.localizeDigits(settings,order.getPostalCode()) + " )";
                        viewHolder.deliverToData.setText(deliverToData);
                    }

                    // A note that is blank after trimming hides its row; otherwise the untrimmed
                    // note is shown.
                    if (order.getNote().trim().equals("")) {
                        viewHolder.orderNoteRow.setVisibility(View.GONE);
                    } else {

                        viewHolder.orderNoteTitle.setText(strings.getOrderNoteLabel());
                        ActivityUtils.applyTextStyle(settings,context,isDarkMode,5, viewHolder.orderNoteTitle);
                        ActivityUtils.applyFont(settings,fonts,true,viewHolder.orderNoteTitle);

                        ActivityUtils.applyTextStyle(settings,context,isDarkMode,3, viewHolder.orderNoteData);
                        ActivityUtils.applyFont(settings,fonts,false,viewHolder.orderNoteData);

                        viewHolder.orderNoteData.setText(order.getNote());
                    }

                    viewHolder.orderNotesTitle.setText(strings.getNotesTitle());
                    ActivityUtils.applyTextStyle(settings,context,isDarkMode,5, viewHolder.orderNotesTitle);
                    viewHolder.orderNotesTitle.setTypeface(fonts.getTypeface(settings.getFontName(), true));

                    // A null list and an empty list both end with the notes title and container
                    // hidden.
                    List<OrderNote> orderNotes = order.getOrderNotes();

                    if (orderNotes != null) {
                        if (orderNotes.size() == 0) {
                            viewHolder.orderNotesTitle.setVisibility(View.GONE);
                            viewHolder.orderNotesRoot.setVisibility(View.GONE);
                        } else {
                            viewHolder.orderNotesTitle.setVisibility(View.VISIBLE);
                            viewHolder.orderNotesRoot.setVisibility(View.VISIBLE);
                            for (int i = 0; i < orderNotes.size(); i++) {
                                OrderNote note = orderNotes.get(i);
                                // Each note gets its own inflated layout, checked for its four
                                // views in the same way as onCreate's block.
                                View noteLayout = inflater.inflate(R.layout.item_order_note, null, false);

                                int id;
                                // A failed lookup breaks to the throw below, while the continue at
                                // the end of the block skips that throw for each complete note.
                                missingNoteView:
                                {
                                    id = R.id.card;
                                    CardView cardView = noteLayout.findViewById(id);
                                    if (cardView == null) break missingNoteView;

                                    id = R.id.date;
                                    TextView dateTextView = noteLayout.findViewById(id);
                                    if (dateTextView == null) break missingNoteView;

                                    id = R.id.note_text;
                                    TextView noteText = noteLayout.findViewById(id);
                                    if (noteText == null) break missingNoteView;

                                    id = R.id.order_type;
                                    TextView orderTypeTextView = noteLayout.findViewById(id);
                                    if (orderTypeTextView == null) break missingNoteView;

                                    // Cast rather than looked up, so the note layout's root must
                                    // be a LinearLayout.
                                    LinearLayout noteRoot = (LinearLayout) noteLayout;
                                    cardView.setCardBackgroundColor(
                                            ViewUtils.getBackgroundColor(settings,context, isDarkMode,
                                                    settings.getCardBackgroundColor(),3)
                                    );

                                    cardView.setRadius(ActivityUtils.getCornerRadius(settings));
                                    ActivityUtils.applyFont(settings,fonts,true,orderTypeTextView);
                                    ActivityUtils.applyFont(settings,fonts,false,dateTextView);
                                    ActivityUtils.applyFont(settings,fonts,false,noteText);
                                    ActivityUtils.applyTextStyle(settings,context,isDarkMode,4,orderTypeTextView);
                                    ActivityUtils.applyMutedTextStyle(settings,context,isDarkMode,2,dateTextView);

                                    noteText.setTextColor(ViewUtils.nightAwareColor(context, isDarkMode,
                                            settings.getSecondaryColor(),4));

                                    noteText.setText(note.getText());
                                    dateTextView.setText(ViewUtils.localizeDigits(settings, note.getDate()));

                                    // Types other than "manual" and "systematic" leave the type
                                    // label with the layout's own text.
                                    if (note.getType().equals("manual")) {
                                        orderTypeTextView.setText(strings.getManualNoteLabel());
                                    } else if (note.getType().equals("systematic")) {
                                        orderTypeTextView.setText(strings.getSystematicNoteLabel());
                                    }

                                    viewHolder.orderNotesRoot.addView(noteRoot);
                                    continue;
                                }
                                String resourceName = noteLayout.getResources().getResourceName(id);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                        }
                    } else {
                        viewHolder.orderNotesTitle.setVisibility(View.GONE);
                        viewHolder.orderNotesRoot.setVisibility(View.GONE);
                    }

                    // Pay bar only for a waiting order with at least one item; every other case
                    // keeps the GONE state set by styleViews.
                    if (order.getStatus().equals("waiting")) {
                        if (itemsList.size() == 0) {
                            viewHolder.bottomLayoutBackground.setVisibility(View.GONE);
                        } else {
                            viewHolder.bottomLayoutBackground.setVisibility(View.VISIBLE);
                            viewHolder.gotoNextCard.setCardBackgroundColor(
                                    ViewUtils.parseColor(settings.getPayButtonColor())
                            );

                            viewHolder.gotoNextCard.setRadius(ActivityUtils.getCornerRadius(settings));
                            ActivityUtils.applyFont(settings,fonts,true, viewHolder.gotoNextText);
                            ActivityUtils.applyLinkStyle(settings, viewHolder.gotoNextText);
                            viewHolder.gotoNextText.setText(strings.getPayLabel());
                            // Icon and spinner are hidden so the card shows only the pay label;
                            // updateOrderCart later swaps that label for the spinner.
                            viewHolder.gotoNextIcon.setVisibility(View.GONE);
                            viewHolder.gotoNextLoading.setVisibility(View.GONE);
                            // The listener holds the activity and this order, so a click acts on
                            // the order as loaded here.
                            viewHolder.gotoNextCard.setOnClickListener(new PayClickListener(OrderActivity.this, order));
                        }
                    }

                    // With redirect on, a waiting order goes straight to updateOrderCart after
                    // rendering, which replaces this listener on the DAO.
                    if (autoRedirect && order.getStatus().equals("waiting")) {
                        updateOrderCart(OrderActivity.this, order);
                    }
                }
            }
        };
        // Same parameters as updateOrderCart, using the user id and order id captured at the top
        // of loadOrder.
        HashMap params = ActivityUtils.mapOf("packagename", "example.shop.app", "user_id", userId);
        params.put("id", String.valueOf(requestedOrderId));
        params.put("device_name", ViewUtils.getDeviceName());
        params.put("device_id", ViewUtils.getDeviceId(onlineDao.context));
        // Posts the "get" action under "Order"; OrderCallback receives the DAO whose
        // accountListener was set just above.
        PostRequest request = new PostRequest(onlineDao.requestKey, "Order", "get", params);
        onlineDao.apiService.sendRequest(request).enqueue(new OrderCallback(onlineDao));
    }
}
