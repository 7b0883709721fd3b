/*
 * Shows a scrolling list of posts whose kind comes from the intent's "type" extra: discount lists,
 * the user's purchased single posts or virtual products, or the posts of one subscription given by
 * "sub_id". onCreate loads settings and labels from AppDatabase, applies the theme, the bar
 * colours and the window flags, and binds the views by hand. It then sets the title and colours
 * and creates an OnlineDAO whose completion callback sends the request that fits the type. The
 * static populateList and handleLoadResult take the activity and fill the list or show the empty
 * or error state. They read the public fields set in onCreate (binding, layout numbers, settings,
 * texts), so those fields must be set before either method runs.
 */
package ir.almelix.mpapp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import frjyf.mrfaraji.R;

import app.list.DiscountAdapter;
import core.app.shared.listeners.AmazingDiscountListener;
import app.shared.core.listeners.BackClickListener;
import core.app.shared.listeners.PostListItemListener;
import core.app.shared.listeners.PurchaseListener;
import core.app.shared.listeners.PurchasedSingleListener;
import core.app.shared.listeners.PurchasedVirtualListener;
import core.app.shared.listeners.SubscribeListener;
import core.app.shared.databinding.PostListBinding;
import app.shared.core.storage.AppDatabase;
import app.shared.core.storage.PreferenceStore;
import core.app.shared.data.PurchasedSingleResponse;
import core.app.shared.data.PurchasedVirtualResponse;
import core.app.shared.data.SubscribeResponse;
import app.shared.core.utils.ActivityInitializer;
import app.shared.core.utils.ContentLauncher;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.PurchaseFlow;
import app.shared.core.utils.ViewUtils;
import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.LoadError;
import app.shared.core.models.SubscribeItem;
import app.shared.core.models.requests.PostRequest;

import app.shared.core.utils.ActivityUtils;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

import java.util.HashMap;
import java.util.List;

/**
 * Fields are public because the static helpers below and the listener objects built with this
 * activity reach into them directly rather than through accessors.
 */
public class PostListByTypeActivity extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy; the activity owns this database handle for its
     * whole life.
     */
    public AppDatabase userSession;
    public AppSettings appSettings;
    public AppCompatActivity hostActivity;
    public Context context;
    public AppLabels texts;
    public PostListBinding binding;
    /**
     * Stays 0 unless the intent carries "sub_id"; only the "list_by_subscribe" type reads it.
     */
    public int subId = 0;
    /**
     * Never null after onCreate: a missing or empty extra becomes "amazing_discount".
     */
    public String type;
    public DiscountAdapter adapter;
    public FontProvider fontProvider;
    public boolean nightMode;
    public PreferenceStore preferenceStore;
    public OnlineDAO onlineDao;

    /**
     * Raw setting numbers: itemWidth feeds the grid column count and itemSpacing the grid padding,
     * both in dp, and numberOfColumns 1 picks the vertical list.
     */
    public int itemWidth;
    public int itemSpacing;
    public int numberOfColumns;
    /**
     * Built in populateList only when data arrives, so it is null until the first non-empty
     * result.
     */
    public RecyclerView.LayoutManager layoutManager;
    public AppComponent appComponent;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // userSession is assigned at the start of onCreate; the check avoids closing a database
        // that was never opened.
        if (userSession != null) {
            userSession.database.close();
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly and skips the superclass handling, so back always closes this
        // screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostActivity = this;
        context = this;

        // Three helpers are created before anything else because the theme, bar and view setup
        // below all read from them.
        userSession = new AppDatabase(this);
        preferenceStore = new PreferenceStore(context);
        fontProvider = new FontProvider(context);

        // Settings and texts are read once here and kept in fields; later changes to the stored
        // component are not seen by this screen.
        appComponent = userSession.getAppComponent();
        appSettings = appComponent.getSettings();
        texts = appComponent.getTexts();

        // Apply the app's dark theme setting unless the user has changed it by hand
        PreferenceStore themeStore = ActivityUtils.createPreferenceStore(hostActivity, hostActivity);
        // An empty value or "0" means the user never chose a theme by hand, so the app setting
        // decides; any other value skips the whole block and keeps the stored choice.
        String changedByUser = themeStore.preferences.getString("DarkThemeChangedByUser", "");
        if (changedByUser.equals("") || changedByUser.equals("0")) {
            String darkThemeMode = appSettings.getDarkThemeMode();
            // With "depend_on_device_but_yes", Android 10 and later follow the device via the
            // night_mode string resource, and older devices are forced to night mode with
            // system-following off.
            if (darkThemeMode.equals("depend_on_device_but_yes")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ActivityUtils.followSystemAndMatches(themeStore, true, hostActivity, R.string.night_mode, "night")) {
                        themeStore.setNightMode(true);
                    } else {
                        themeStore.setNightMode(false);
                    }
                } else {
                    themeStore.setFollowSystemTheme(false);
                    themeStore.setNightMode(true);
                }
            } else if (darkThemeMode.equals("depend_on_device_but_no")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ActivityUtils.followSystemAndMatches(themeStore, true, hostActivity, R.string.night_mode, "night")) {
                        themeStore.setNightMode(true);
                    } else {
                        themeStore.setNightMode(false);
                    }
                } else {
                    themeStore.setFollowSystemTheme(false);
                    themeStore.setNightMode(false);
                }
            } else if (darkThemeMode.equals("yes")) {
                themeStore.setFollowSystemTheme(false);
                themeStore.setNightMode(true);
            } else {
                themeStore.setFollowSystemTheme(false);
                themeStore.setNightMode(false);
            }
        }

        // The stored flag is read after the theme block above has had the chance to write it, so
        // the block's choice is the starting value.
        nightMode = preferenceStore.isNightMode();
        PreferenceStore systemThemeStore = new PreferenceStore(hostActivity);
        // When following the system on Android 10 and later, the night_mode string resource
        // decides, and the result is written back to the store as well as to the field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && systemThemeStore.isFollowSystemTheme()) {
            if (ActivityUtils.resourceStringEquals(hostActivity, R.string.night_mode, "night")) {
                systemThemeStore.setNightMode(true);
                nightMode = true;
            } else {
                systemThemeStore.setNightMode(false);
                nightMode = false;
            }
        }

        // Status bar, navigation bar and window flags
        Window window = hostActivity.getWindow();
        PreferenceStore barStore = new PreferenceStore(hostActivity);
        int sdk = Build.VERSION.SDK_INT;
        // The light status bar flag exists only from Android 6.0, so older versions get a light
        // grey bar colour instead of white with dark icons.
        if (sdk < Build.VERSION_CODES.M) {
            if (barStore.isNightMode()) {
                ActivityUtils.applyDarkStatusBarColor(appSettings, window);
            } else if (appSettings.getLightStatusBar().equals("1")) {
                window.setStatusBarColor(ViewUtils.parseColor("#E3E3E3"));
            } else {
                ActivityUtils.applyStatusBarColor(appSettings, window);
            }
        } else {
            if (barStore.isNightMode()) {
                View decorView = window.getDecorView();
                // Clears only the light-status bit from the current flags so the icons turn light
                // on the dark bar, and leaves the other visibility bits as they are.
                ActivityUtils.applyDarkStatusBarFlags(decorView,
                        decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, appSettings, window);
            } else if (appSettings.getLightStatusBar().equals("1")) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // An opaque white bar. The light flag set above makes its icons dark.
                window.setStatusBarColor(Color.WHITE);
            } else {
                ActivityUtils.applyStatusBarColor(appSettings, window);
            }
        }
        // Below this level a light grey colour takes the place of the light navigation bar flag,
        // the same way the status bar is handled below Android 6.0.
        if (sdk < Build.VERSION_CODES.O_MR1) {
            if (barStore.isNightMode()) {
                ActivityUtils.applyDarkNavigationBarColor(appSettings, window);
            } else if (appSettings.getLightNavigationBar().equals("1")) {
                window.setNavigationBarColor(ViewUtils.parseColor("#E3E3E3"));
            } else {
                ActivityUtils.applyNavigationBarColor(appSettings, window);
            }
        } else {
            if (barStore.isNightMode()) {
                View decorView = window.getDecorView();
                ActivityUtils.applyDarkNavigationBarFlags(decorView,
                        decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, appSettings, window);
            } else if (appSettings.getLightNavigationBar().equals("1")) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                window.setNavigationBarColor(Color.WHITE);
            } else {
                ActivityUtils.applyNavigationBarColor(appSettings, window);
            }
        }
        // FLAG_SECURE blocks screenshots and hides the window in the recent apps view; it is
        // cleared explicitly so the setting can turn it off.
        if (ActivityUtils.isSecureScreenEnabled(appSettings, "1")) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The keep-screen-on choice comes from the stored preference, not from app settings, and
        // is cleared when off.
        if (barStore.isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Built only for what its constructor does to the activity; the object itself is not kept.
        new ActivityInitializer(hostActivity, appSettings);
        // Only the exact value "rtl" gives right-to-left; anything else, empty included, gives
        // left-to-right.
        if (appSettings.getLayoutDirection().equals("rtl")) {
            ActivityUtils.setLayoutDirection(hostActivity, View.LAYOUT_DIRECTION_RTL);
        } else {
            ActivityUtils.setLayoutDirection(hostActivity, View.LAYOUT_DIRECTION_LTR);
        }
        ViewUtils.applyActivitySettings(preferenceStore, hostActivity);

        // Each view is looked up in turn; the first missing one is reported
        View rootView = getLayoutInflater().inflate(R.layout.activity_post_list, null, false);
        PostListBinding inflated = null;
        // missingId always holds the ID of the view being looked up. If actionbar_title is absent,
        // the chain stops with missingId equal to actionbar_title, and the exception names that
        // resource.
        int missingId = R.id.actionbar;
        LinearLayout actionbar = rootView.findViewById(R.id.actionbar);
        if (actionbar != null) {
            missingId = R.id.actionbar_icon;
            IconicsImageView actionbarIcon = rootView.findViewById(R.id.actionbar_icon);
            if (actionbarIcon != null) {
                missingId = R.id.actionbar_title;
                TextView actionbarTitle = rootView.findViewById(R.id.actionbar_title);
                if (actionbarTitle != null) {
                    missingId = R.id.back_icon;
                    IconicsImageView backIcon = rootView.findViewById(R.id.back_icon);
                    if (backIcon != null) {
                        missingId = R.id.loading;
                        AVLoadingIndicatorView loading = rootView.findViewById(R.id.loading);
                        if (loading != null) {
                            missingId = R.id.loading_view;
                            LinearLayout loadingView = rootView.findViewById(R.id.loading_view);
                            if (loadingView != null) {
                                missingId = R.id.nothing_found_icon;
                                IconicsImageView nothingFoundIcon = rootView.findViewById(R.id.nothing_found_icon);
                                if (nothingFoundIcon != null) {
                                    missingId = R.id.nothing_found_text;
                                    TextView nothingFoundText = rootView.findViewById(R.id.nothing_found_text);
                                    if (nothingFoundText != null) {
                                        missingId = R.id.nothing_found_view;
                                        LinearLayout nothingFoundView = rootView.findViewById(R.id.nothing_found_view);
                                        if (nothingFoundView != null) {
                                            missingId = R.id.recyclerview;
                                            RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
                                            if (recyclerview != null) {
                                                LinearLayout rootLayout = (LinearLayout) rootView;
                                                // The root layout is passed twice, as the binding's
                                                // root and as its rootLayout field, so both refer to
                                                // the same view.
                                                inflated = new PostListBinding(rootLayout, actionbar, actionbarIcon,
                                                        actionbarTitle, backIcon, loading, loadingView, nothingFoundIcon,
                                                        nothingFoundText, nothingFoundView, recyclerview, rootLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // inflated stays null only when some lookup failed, so a missing view fails at once with
        // its resource name instead of failing later with a bare null.
        if (inflated == null) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = inflated;
        setContentView(binding.rootLayout);

        // "type" is read before "sub_id", but the empty-to-default swap happens after both, so an
        // absent type still reaches the title logic as "amazing_discount".
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        } else {
            type = "";
        }

        if (getIntent().hasExtra("sub_id")) {
            // sub_id is read as a string extra and converted with ViewUtils.toInt. Without the
            // extra it stays 0.
            subId = ViewUtils.toInt(getIntent().getStringExtra("sub_id"));
        } else {
            subId = 0;
        }

        if (type.equals("")) {
            type = "amazing_discount";
        }

        // The discount title is the starting value, so any type that matches none of the checks
        // below keeps it.
        String title = texts.getAmazingDiscountTitle();
        if (type.equals("amazing_discount")) title = texts.getAmazingDiscountTitle();
        if (type.equals("amazing_discount_time_limit"))
            title = texts.getAmazingDiscountTimeLimitTitle();
        if (type.equals("amazing_discount_no_time_limit"))
            title = texts.getAmazingDiscountNoTimeLimitTitle();
        if (type.equals("list_purchased_single_post"))
            title = texts.getPurchasedSinglePostsTitle();
        if (type.equals("list_purchased_virtual_products"))
            title = texts.getPurchasedVirtualProductsTitle();
        // The title falls back to the number itself: with subId 7 and no item whose id is 7, the
        // title becomes the prefix followed by "7". The first item whose id matches wins.
        if (type.equals("list_by_subscribe")) {
            String subscribeTitle = String.valueOf(subId);
            List<SubscribeItem> subscribeItems = appComponent.getSubscribeItems();
            if (subscribeItems != null) {
                for (int i = 0; i < subscribeItems.size(); i++) {
                    if (subId == subscribeItems.get(i).getId()) {
                        subscribeTitle = subscribeItems.get(i).getTitle();
                        break;
                    }
                }
            }
            title = texts.getSubscribeListTitlePrefix() + subscribeTitle;
        }

        binding.actionbarTitle.setText(title);

        // The shared helper styles the back icon, title and bar together; the back icon then gets
        // a listener that ends this activity.
        ViewUtils.styleActionBar(context, appSettings, fontProvider, nightMode, binding.backIcon, binding.actionbarTitle, binding.actionbar);
        binding.backIcon.setOnClickListener(new BackClickListener(this));

        // A "1" setting tints the bar icon dark, adjusted for night mode; anything else tints it
        // plain white.
        if (appSettings.getActionbarIconDark().equals("1")) {
            binding.actionbarIcon.setColorFilter(ViewUtils.nightAwareColor(context, nightMode, "#202020", 5), PorterDuff.Mode.SRC_IN);
        } else {
            binding.actionbarIcon.setColorFilter(ViewUtils.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        }

        binding.loading.setIndicator(appSettings.getLoadingIndicator());
        binding.loading.setIndicatorColor(ViewUtils.nightAwareColor(context, nightMode, appSettings.getLoadingIndicatorColor(), 4));

        binding.loadingView.setBackgroundColor(ViewUtils.getBackgroundColor(appSettings, context, nightMode, appSettings.getLoadingBackgroundColor(), 4));

        // startsWith covers all three discount types, the time-limited and unlimited ones
        // included, so they share the discount background and layout settings.
        if (type.startsWith("amazing_discount")) {
            binding.rootLayout.setBackgroundColor(ViewUtils.getBackgroundColor(appSettings, context, nightMode, appSettings.getAmazingDiscountBackgroundColor(), 4));
        } else {
            binding.rootLayout.setBackgroundColor(ViewUtils.getBackgroundColor(appSettings, context, nightMode, appSettings.getPostListBackgroundColor(), 4));
        }

        if (type.startsWith("amazing_discount")) {
            // Each setting is converted with ViewUtils.toInt, passing 60, 10 and 1 as the second
            // argument; the purchased and subscription lists read the post-list settings instead.
            itemWidth = ViewUtils.toInt(appSettings.getAmazingDiscountItemWidth(), 60);
            itemSpacing = ViewUtils.toInt(appSettings.getAmazingDiscountItemSpacing(), 10);
            numberOfColumns = ViewUtils.toInt(appSettings.getAmazingDiscountListMode(), 1);
        } else {
            itemWidth = ViewUtils.toInt(appSettings.getPostListItemWidth(), 60);
            itemSpacing = ViewUtils.toInt(appSettings.getPostListItemSpacing(), 10);
            numberOfColumns = ViewUtils.toInt(appSettings.getPostListListMode(), 1);
        }

        // Both overlays start hidden; the completion callback shows the loading view, and the
        // result handlers hide it again.
        binding.loadingView.setVisibility(View.GONE);
        binding.nothingFoundView.setVisibility(View.GONE);

        binding.nothingFoundIcon.setIcon(ViewUtils.getIcon(appSettings.getNothingFoundIcon()));
        binding.nothingFoundIcon.setColorFilter(ViewUtils.nightAwareColor(context, nightMode, appSettings.getNothingFoundIconColor(), 1), PorterDuff.Mode.SRC_IN);
        binding.nothingFoundText.setText(texts.getNothingFoundText());
        binding.nothingFoundText.setTextColor(ViewUtils.nightAwareColor(context, nightMode, appSettings.getNothingFoundTextColor(), 2));
        ActivityUtils.applyFont(appSettings, fontProvider, false, binding.nothingFoundText);

        // These lines repeat the setup done above, the themed indicator color included.
        binding.loadingView.setBackgroundColor(ViewUtils.getBackgroundColor(appSettings, context, nightMode, appSettings.getLoadingBackgroundColor(), 4));
        binding.nothingFoundView.setBackgroundColor(ViewUtils.getBackgroundColor(appSettings, context, nightMode, appSettings.getNothingFoundBackgroundColor(), 4));
        binding.loading.setIndicator(appSettings.getLoadingIndicator());
        binding.loading.setIndicatorColor(ViewUtils.nightAwareColor(context, nightMode, appSettings.getLoadingIndicatorColor(), 4));

        // The request goes out only after OnlineDAO reports completion, so onlineDao is already
        // assigned by the time the callback reads it.
        onlineDao = new OnlineDAO(texts, appSettings, context, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {
                PostListByTypeActivity activity = PostListByTypeActivity.this;
                String listType = activity.type;

                // Shown before the request is chosen, so for an unsupported type the loading view
                // stays visible after the toast.
                activity.binding.loadingView.setVisibility(View.VISIBLE);
                if (listType.startsWith("amazing_discount")) {
                    // Discount types use the DAO's own typed fetch, with empty and null extra
                    // arguments and a listener that carries the type.
                    activity.onlineDao.getPostsByType(listType, "", null, new AmazingDiscountListener(activity, listType));
                } else if (listType.equals("list_purchased_single_post")) {

                    // Purchased lists need a signed-in user. Without one, no request is sent and
                    // the login prompt appears, and cancelling it closes the screen.
                    if (userSession.isLoggedIn()) {
                        String userId = userSession.getUserId();
                        // The listener is stored on the DAO before the call is queued, and the
                        // response object is built from that same DAO.
                        onlineDao.postListListener = new PurchasedSingleListener(activity, listType);
                        HashMap args = ActivityUtils.mapOf("packagename", "com.example.storeapp", "user_id", userId);
                        PostRequest request = new PostRequest(onlineDao.requestKey, "Post",
                                "get_list_purchased_single_post", args);

                        onlineDao.apiService.sendRequest(request).enqueue(new PurchasedSingleResponse(onlineDao));
                    } else {
                        activity.showLoginDialog();
                    }

                } else if (listType.equals("list_purchased_virtual_products")) {
                    if (userSession.isLoggedIn()) {
                        String userId = userSession.getUserId();
                        onlineDao.postListListener = new PurchasedVirtualListener(activity, listType);
                        HashMap args = ActivityUtils.mapOf("packagename", "com.example.storeapp", "user_id", userId);

                        // Same request shape as the single-post case; only the action name, the
                        // listener and the response class differ.
                        PostRequest request = new PostRequest(onlineDao.requestKey, "Post",
                                "get_list_purchased_virtual_products", args);

                        onlineDao.apiService.sendRequest(request).enqueue(new PurchasedVirtualResponse(onlineDao));
                    } else {
                        activity.showLoginDialog();
                    }

                } else if (listType.equals("list_by_subscribe")) {
                    // A zero subId only shows a toast; the request is still sent, with "0" as
                    // sub_id.
                    if (subId == 0) ViewUtils.showToast(context, "sub-id is ZERO! please enter sub-id");

                    // The id goes out as text, the same form as the user_id values above.
                    String subIdText = String.valueOf(subId);
                    onlineDao.postListListener = new SubscribeListener(activity, listType);
                    HashMap args = ActivityUtils.mapOf("packagename", "com.example.storeapp", "sub_id", subIdText);
                    PostRequest request = new PostRequest(onlineDao.requestKey, "Post",
                            "get_list_by_subscribe", args);
                    onlineDao.apiService.sendRequest(request).enqueue(new SubscribeResponse(onlineDao));
                } else {
                    // Only the type names handled above are supported; others get this message and
                    // no request.
                    ViewUtils.showToast(context, "type " + listType + " is not supported. please check spelling or update app");
                }
            }

            @Override
            public void onError(String error) {
                // Only a toast is shown; the screen stays open and its views are left as they are.
                ActivityUtils.showToast("Error: ", error, context);
            }
        });
    }

    /**
     * Offers sign-in when a purchased list is opened by a guest. Cancel closes the activity,
     * confirm starts the sign-in content with ContentLauncher, and the neutral choice does
     * nothing.
     */
    public final void showLoginDialog() {
        new PurchaseFlow(userSession, appComponent, binding.rootLayout, hostActivity)
                .showConfirmDialog(false,
                        texts.getAttentionTitle(),
                        texts.getLoginRequiredMessage(),
                        texts.getLogin(),
                        texts.getCancel(),
                        "",
                        new PurchaseFlow.PurchaseFlowListener() {
                            @Override
                            public void onNegative() {
                                hostActivity.finish();
                            }

                            @Override
                            public void onPositive() {
                                ContentLauncher contentLauncher = new ContentLauncher(appComponent, userSession, hostActivity, binding.rootLayout);
                                // Arguments passed as given: "105" and an empty string.
                                contentLauncher.launch("105", "");
                            }

                            @Override
                            public void onNeutral() {

                            }
                        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The shared handler runs first for every result; the sign-in check below only adds
        // closing the screen.
        ViewUtils.handleActivityResult(requestCode, resultCode, preferenceStore, hostActivity);
        // A guest who backs out of the sign-in leaves, as the prompt's cancel does.
        if (requestCode == ContentLauncher.LOGIN_REQUEST && resultCode != RESULT_OK) {
            hostActivity.finish();
        }
    }

    /**
     * Empty data shows the nothing-found view and leaves the recycler hidden. Otherwise it picks
     * the layout from numberOfColumns, builds the adapter and shows the list, and the loading view
     * is hidden in both cases.
     */
    public static void populateList(final PostListByTypeActivity activity, List data, String type) {
        if (data.size() < 1) {
            activity.binding.nothingFoundView.setVisibility(View.VISIBLE);
            activity.binding.loadingView.setVisibility(View.GONE);
        } else {
            activity.binding.loadingView.setVisibility(View.GONE);
            // columnCount stays 1 for the vertical list. It is passed to the adapter as its span
            // count.
            int columnCount = 1;

            // Only exactly 1 gives the vertical list; any other number, 0 or 3 included, builds a
            // grid whose column count comes from itemWidth and not from this number.
            if (activity.numberOfColumns == 1) {
                activity.layoutManager = new LinearLayoutManager(activity.context);
                activity.binding.recyclerview.setClipToPadding(false);
                // With the action bar laid over the content, 45dp of top padding keeps the first
                // row out from under the bar; clipToPadding off lets rows scroll into that space.
                if (activity.appSettings.getActionbarOverlay().equals("1")) {
                    activity.binding.recyclerview.setPadding(0, ViewUtils.dpToPx(45), 0, 0);
                }
            } else {
                columnCount = ViewUtils.getColumnCount(activity.itemWidth, activity.context);
                activity.layoutManager = new GridLayoutManager(activity.context, columnCount);
                activity.binding.recyclerview.setClipToPadding(false);
                // Half the spacing on every edge: with itemSpacing 10 the padding is dpToPx(10)/2
                // on each side.
                int padding = ViewUtils.dpToPx(activity.itemSpacing) / 2;
                activity.binding.recyclerview.setPadding(padding, padding, padding, padding);
            }
            activity.adapter = new DiscountAdapter(data, activity.context,
                    type, activity.texts, activity.appSettings, activity.fontProvider, activity.nightMode, columnCount);
            activity.binding.recyclerview.setLayoutManager(activity.layoutManager);
            activity.binding.recyclerview.setVisibility(View.VISIBLE);
            ActivityUtils.prepareRecyclerView(activity.binding.recyclerview);
            activity.binding.recyclerview.setAdapter(activity.adapter);
            // The click listener gets the same data list the adapter shows, and is set after the
            // adapter is attached.
            activity.adapter.listener = new PostListItemListener(activity, data);
        }
    }

    /**
     * Error code 26404 counts as an empty result and shows the nothing-found view. Any other code
     * shows a dialog with the server's message and a single confirm button, handled by
     * PurchaseListener, and the loading view is hidden in both cases.
     */
    public static void handleLoadResult(final PostListByTypeActivity activity, LoadError error) {
        if (error.getCode().intValue() == 26404) {
            activity.binding.loadingView.setVisibility(View.GONE);
            activity.binding.nothingFoundView.setVisibility(View.VISIBLE);
        } else {
            activity.binding.loadingView.setVisibility(View.GONE);
            PurchaseFlow purchaseFlow = new PurchaseFlow(activity.userSession, activity.appComponent, activity.binding.rootLayout, activity.hostActivity);
            purchaseFlow.showConfirmDialog(false,
                    activity.texts.getAttentionTitle(),
                    error.getMessage(),
                    activity.texts.getConfirmText(),
                    "",
                    "",
                    new PurchaseListener(activity));
        }
    }
}
