/*
 * Shows the subscription plans a user can buy, styled from app settings and theme preferences.
 * onCreate resolves the night-mode choice and writes it to preference stores. It then colours the
 * system bars, sets window flags and layout direction, inflates the screen and parses an optional
 * "ids" extra into a filter. An OnlineDAO is created with a completion listener, and only when
 * that listener fires are the subscribe items read from the app component and a card inflated for
 * each active item that passes the filter. The filter fields and nightMode are set in onCreate and
 * read later by that listener, and onDestroy closes the database opened in onCreate.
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

import app.shared.core.utils.ActivityUtils;
import app.shared.core.listeners.BackClickListener;
import appkit.base.lib.listeners.PurchaseClickListener;
import appkit.base.lib.listeners.SubscribeCardClickListener;
import appkit.base.lib.databinding.SubscribesViews;
import app.shared.core.storage.AppDatabase;
import app.shared.core.storage.PreferenceStore;
import app.shared.core.utils.ActivityInitializer;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.ViewUtils;
import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.SubscribeItem;

import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.NativeStringParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screen's shared state as public fields, so the anonymous OnlineDAO listener and the
 * click listeners built with this activity can reach it.
 */
public class SubscribesActivity extends AppCompatActivity {
    public AppCompatActivity activity;
    public Context context;
    public SubscribesViews views;
    public AppDatabase database;
    public PreferenceStore themePreferences;
    public FontProvider fontProvider;
    public AppSettings settings;
    public AppLabels strings;
    public AppComponent serviceLocator;
    public LayoutInflater layoutInflater;
    public OnlineDAO onlineDao;
    public NativeStringParser stringParser;
    /**
     * The cleaned "ids" extra; an empty string means no filter, and then every active item is
     * shown whatever selectedIds holds.
     */
    public String subscribeIds;
    /**
     * Numeric ids parsed from the extra; the listener consults them only while subscribeIds is
     * non-empty.
     */
    public List<Integer> selectedIds = new ArrayList<>();
    /**
     * Resolved theme used by every colour lookup on this screen, including those made later inside
     * the completion listener.
     */
    public boolean nightMode;
    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result, together with the theme preference store and this activity, to
        // ViewUtils, which decides what to do with it.
        ViewUtils.handleActivityResult(requestCode, resultCode, themePreferences, activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        context = this;

        // Opened first because the app component, settings and labels are all read from it; it is
        // closed again in onDestroy.
        database = new AppDatabase(this);
        themePreferences = new PreferenceStore(context);
        fontProvider = new FontProvider(context);

        serviceLocator = database.getAppComponent();
        settings = serviceLocator.getSettings();
        strings = serviceLocator.getTexts();

        layoutInflater = activity.getLayoutInflater();

        PreferenceStore themeStore = ActivityUtils.createPreferenceStore(activity, activity);
        // An empty or "0" value means the user has not picked a theme, so the configured default
        // is applied; any other value leaves the stored theme as it is.
        String changedByUser = themeStore.preferences.getString("DarkThemeChangedByUser", "");
        // The configured default theme only applies while the user hasn't chosen one
        if (changedByUser.equals("") || changedByUser.equals("0")) {
            String darkThemeMode = settings.getDarkThemeMode();
            // On API 29 (Q) and up, "depend_on_device_but_yes" and "depend_on_device_but_no"
            // behave alike: the boolean from followSystemAndMatches sets night mode. They differ
            // only below API 29, where following the system is switched off and night mode is
            // forced on for "yes" and off for "no".
            if (darkThemeMode.equals("depend_on_device_but_yes")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ActivityUtils.followSystemAndMatches(themeStore, true, activity, R.string.night_mode, "night")) {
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
                    if (ActivityUtils.followSystemAndMatches(themeStore, true, activity, R.string.night_mode, "night")) {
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

        // Starts from the stored preference; on API 29 and up with follow-system on, it is
        // replaced by comparing the R.string.night_mode resource with "night", and that result is
        // also written back to a store.
        nightMode = themePreferences.isNightMode();
        PreferenceStore systemThemeStore = new PreferenceStore(activity);
        // Follow the device night mode when configured to do so
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && systemThemeStore.isFollowSystemTheme()) {
            if (ActivityUtils.resourceStringEquals(activity, R.string.night_mode, "night")) {
                systemThemeStore.setNightMode(true);
                nightMode = true;
            } else {
                systemThemeStore.setNightMode(false);
                nightMode = false;
            }
        }

        Window window = activity.getWindow();
        PreferenceStore windowStore = new PreferenceStore(activity);
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 23 the light status-bar icon flag is unavailable, so the light style uses a
        // grey bar (#E3E3E3) instead of white. From 23 on, the flag is set and the bar made white
        // The dark theme clears the flag so the icons stay light.
        if (sdkInt < Build.VERSION_CODES.M) {
            if (windowStore.isNightMode()) {
                ActivityUtils.applyDarkStatusBarColor(settings, window);
            } else if (settings.getLightStatusBar().equals("1")) {
                window.setStatusBarColor(ViewUtils.parseColor("#E3E3E3"));
            } else {
                ActivityUtils.applyStatusBarColor(settings, window);
            }
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            if (windowStore.isNightMode()) {
                View decorView = window.getDecorView();
                // The light-icon bit is masked out of the current system UI flags before
                // ActivityUtils applies them with the dark colours.
                ActivityUtils.applyDarkStatusBarFlags(decorView, decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, settings, window);
            } else if (settings.getLightStatusBar().equals("1")) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.WHITE);
            } else {
                ActivityUtils.applyStatusBarColor(settings, window);
            }
        }
        // Same scheme for the navigation bar, split at API 27 (O_MR1): below it the light style
        // gets the grey #E3E3E3 bar; from 27 on the light-navigation flag is set and the bar made
        // white, and the dark theme clears that flag.
        if (sdkInt < Build.VERSION_CODES.O_MR1) {
            if (windowStore.isNightMode()) {
                ActivityUtils.applyDarkNavigationBarColor(settings, window);
            } else if (settings.getLightNavigationBar().equals("1")) {
                window.setNavigationBarColor(ViewUtils.parseColor("#E3E3E3"));
            } else {
                ActivityUtils.applyNavigationBarColor(settings, window);
            }
        } else if (sdkInt >= Build.VERSION_CODES.O_MR1) {
            if (windowStore.isNightMode()) {
                View decorView = window.getDecorView();
                ActivityUtils.applyDarkNavigationBarFlags(decorView, decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, settings, window);
            } else if (settings.getLightNavigationBar().equals("1")) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                window.setNavigationBarColor(Color.WHITE);
            } else {
                ActivityUtils.applyNavigationBarColor(settings, window);
            }
        }
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; it is cleared
        // explicitly otherwise, so the window always reflects the current setting.
        if (ActivityUtils.isSecureScreenEnabled(settings, "1")) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Keep-screen-on follows the stored preference and is likewise cleared when the preference
        // is off.
        if (windowStore.isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        new ActivityInitializer(activity, settings);

        // Only the exact value "rtl" gives right-to-left; any other value, including an empty one,
        // gives left-to-right.
        if (settings.getLayoutDirection().equals("rtl")) {
            ActivityUtils.setLayoutDirection(activity, View.LAYOUT_DIRECTION_RTL);
        } else {
            ActivityUtils.setLayoutDirection(activity, View.LAYOUT_DIRECTION_LTR);
        }
        ViewUtils.applyActivitySettings(themePreferences, activity);

        // Inflated without a parent; each id looked up below must exist in the layout, or
        // requireView throws with that id's resource name.
        View rootView = getLayoutInflater().inflate(R.layout.activity_subscribes, null, false);
        LinearLayout actionBar = requireView(rootView, R.id.actionbar);
        TextView actionBarTitle = requireView(rootView, R.id.actionbar_title);
        IconicsImageView backIcon = requireView(rootView, R.id.back_icon);
        AVLoadingIndicatorView loading = requireView(rootView, R.id.loading);
        IconicsImageView nothingFoundIcon = requireView(rootView, R.id.nothing_found_icon);
        TextView nothingFoundText = requireView(rootView, R.id.nothing_found_text);
        LinearLayout nothingFoundView = requireView(rootView, R.id.nothing_found_view);
        LinearLayout root = (LinearLayout) rootView;
        LinearLayout subscribesRoot = requireView(rootView, R.id.subscribes_root);
        views = new SubscribesViews(
                root,
                actionBar,
                actionBarTitle,
                backIcon,
                loading,
                nothingFoundIcon,
                nothingFoundText,
                nothingFoundView,
                root,
                subscribesRoot
        );
        // Content view is set before styling, so the views styled below are the ones on screen.
        setContentView(root);

        views.titleText.setText(strings.getAppTitle());

        ViewUtils.styleActionBar(context, settings, fontProvider, nightMode, views.backIcon, views.titleText, views.actionBar);
        // The back icon's behaviour lives in BackClickListener, which gets this activity.
        views.backIcon.setOnClickListener(new BackClickListener(this));

        views.contentRoot.setBackgroundColor(
                ViewUtils.getBackgroundColor(settings, context, nightMode,
                        settings.getBackgroundColorKey(),
                        5));

        views.loading.setIndicator(this.settings.getLoadingIndicator());
        ActivityUtils.applyLoadingStyle(settings, views.loading);

        views.nothingIcon.setIcon(ViewUtils.getIcon(settings.getNothingFoundIcon()));
        views.nothingIcon.setColorFilter(ViewUtils.nightAwareColor(context, nightMode, this.settings.getNothingFoundIconColor(), 1), PorterDuff.Mode.SRC_IN);
        views.nothingText.setText(strings.getNothingFoundText());
        views.nothingText.setTextColor(ViewUtils.nightAwareColor(this.context, this.nightMode, this.settings.getNothingFoundTextColor(), 2));
        ActivityUtils.applyFont(this.settings, fontProvider, false, views.nothingText);

        // The empty state starts hidden; the completion listener shows it only when the item list
        // is empty.
        views.nothingView.setVisibility(View.GONE);
        views.nothingIcon.setVisibility(View.GONE);
        views.nothingText.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Reset to empty so a missing extra means no filter.
        subscribeIds = "";
        boolean showWrongFilterMessage = false;
        if (intent.hasExtra("ids")) {
            subscribeIds = intent.getStringExtra("ids");
            // A blank or "0" extra is also treated as no filter.
            if (subscribeIds.trim().equals("") || subscribeIds.trim().equals("0")) {
                subscribeIds = "";
            } else {
                // No comma and no bracket means a single id: "5" adds 5 to selectedIds and leaves
                // subscribeIds as "5", so the filter is active; "abc" marks the filter as wrong.
                if (!subscribeIds.contains(",") && !subscribeIds.contains("[")) {
                    if (ViewUtils.isNumeric(subscribeIds)) {
                        selectedIds.add(ViewUtils.toInt(subscribeIds, 0));
                    } else {
                        showWrongFilterMessage = true;
                    }
                } else {
                    // List form: one leading "[", one trailing "]", then one leading and one
                    // trailing comma are stripped. Trace: ["3","7"] becomes "3","7", the split
                    // gives two parts, the quotes are removed, and 3 and 7 are added.
                    subscribeIds = subscribeIds.trim();
                    if (subscribeIds.startsWith("[")) {
                        subscribeIds = subscribeIds.substring(1, subscribeIds.length());
                    }
                    if (subscribeIds.endsWith("]")) {
                        subscribeIds = subscribeIds.substring(0, subscribeIds.length() - 1);
                    }
                    if (subscribeIds.startsWith(",")) {
                        subscribeIds = subscribeIds.substring(1, subscribeIds.length());
                    }
                    if (subscribeIds.endsWith(",")) {
                        subscribeIds = subscribeIds.substring(0, subscribeIds.length() - 1);
                    }
                    String[] spl = subscribeIds.split(",");
                    for (int i = 0; i < spl.length; i++) {
                        String id = spl[i];
                        if (id.contains("\"")) {
                            id = id.replaceAll("\"", "");
                        }
                        // A non-numeric entry is skipped but marks the filter wrong; numeric
                        // entries on either side of it are still added.
                        if (!ViewUtils.isNumeric(id)) {
                            showWrongFilterMessage = true;
                        } else {
                            selectedIds.add(ViewUtils.toInt(id, 0));
                        }
                    }
                }

                // On any bad entry a message is shown and subscribeIds is cleared, so the listener
                // shows every active item even if selectedIds holds the valid ids.
                if (showWrongFilterMessage) {
                    ViewUtils.showMessage(settings, activity, views.contentRoot, "Wrong ID filter for subscribes");
                    subscribeIds = "";
                }
            }
        }

        // Everything that builds the list runs in this callback, only after OnlineDAO reports
        // completion; onError only toasts, so the loading indicator stays visible on failure.
        onlineDao = new OnlineDAO(strings, settings, context, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {
                // The parser is built here because it needs the DAO to have completed.
                stringParser = new NativeStringParser(activity, onlineDao);
                views.loading.setVisibility(View.GONE);
                // With no items at all, the empty state is shown and the container hidden. If
                // items exist but none passes the filter, the container is shown with no cards and
                // the empty state stays hidden.
                List<SubscribeItem> subscribes = serviceLocator.getSubscribeItems();
                if (subscribes.size() < 1) {
                    views.nothingView.setVisibility(View.VISIBLE);
                    views.nothingIcon.setVisibility(View.VISIBLE);
                    views.nothingText.setVisibility(View.VISIBLE);
                    views.itemsContainer.setVisibility(View.GONE);
                } else {
                    views.itemsContainer.setVisibility(View.VISIBLE);
                    for (int subscribeIndex = 0; subscribeIndex < subscribes.size(); subscribeIndex++) {
                        SubscribeItem subscribeItem = subscribes.get(subscribeIndex);
                        // An item is drawn only if its status is 1 and either no filter is set or
                        // its id is among the selected ids.
                        if (subscribeItem.getStatus() == 1
                                && (subscribeIds.equals("") || selectedIds.contains(subscribeItem.getId()))) {
                            // A fresh card is inflated without a parent for each item, styled,
                            // then appended to the container at the end of this block.
                            View subscribeView = layoutInflater.inflate(R.layout.item_subscribe_for_purchase, null, false);
                            CardView buyBtnCard = requireView(subscribeView, R.id.buy_btn_card);
                            IconicsImageView buyBtnIcon = requireView(subscribeView, R.id.buy_btn_icon);
                            TextView buyBtnText = requireView(subscribeView, R.id.buy_btn_text);
                            CardView card = requireView(subscribeView, R.id.card);
                            ImageView currencySymbol = requireView(subscribeView, R.id.currency_symbol);
                            TextView description = requireView(subscribeView, R.id.description);
                            TextView discount = requireView(subscribeView, R.id.discount);
                            IconicsImageView durationIcon = requireView(subscribeView, R.id.duration_icon);
                            TextView durationText = requireView(subscribeView, R.id.duration_text);
                            LinearLayout durationView = requireView(subscribeView, R.id.duration_view);
                            IconicsImageView icon = requireView(subscribeView, R.id.icon);
                            TextView intentButton = requireView(subscribeView, R.id.intent_button);
                            TextView price = requireView(subscribeView, R.id.price);
                            TextView priceOld = requireView(subscribeView, R.id.price_old);
                            LinearLayout subscribeRoot = (LinearLayout) subscribeView;
                            TextView title = requireView(subscribeView, R.id.title);

                            card.setCardBackgroundColor(ViewUtils.getBackgroundColor(settings, context, nightMode, settings.getCardBackgroundColor(), 3));
                            // The corner-radius setting is parsed to an int in dp and converted to
                            // pixels; the same radius is reused for the discount badge, the button
                            // and duration backgrounds, and the buy card.
                            card.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(settings.getCornerRadius())));
                            description.setTypeface(fontProvider.getTypeface(settings.getFontName(), false));
                            durationText.setTypeface(fontProvider.getTypeface(settings.getFontName(), true));
                            durationText.setTextColor(ViewUtils.parseColor(settings.getAccentColor()));
                            durationIcon.setColorFilter(ViewUtils.parseColor(settings.getAccentColor()), PorterDuff.Mode.SRC_IN);
                            description.setTextColor(ViewUtils.nightAwareColor(context, nightMode, settings.getDescriptionColorKey(), 2));
                            intentButton.setTypeface(fontProvider.getTypeface(settings.getFontName(), true));
                            intentButton.setTextColor(ViewUtils.nightAwareColor(context, nightMode, settings.getIntentButtonTextKey(), 5));
                            intentButton.setText(subscribeItem.getButtonText());

                            GradientDrawable discountGradientDrawable = new GradientDrawable();
                            discountGradientDrawable.setCornerRadius(ViewUtils.dpToPx(ViewUtils.toInt(settings.getCornerRadius())));
                            discountGradientDrawable.setColor(ViewUtils.parseColor(settings.getDiscountBgKey()));
                            discount.setTextColor(ViewUtils.parseColor(settings.getDiscountTextKey()));
                            discount.setBackground(discountGradientDrawable);

                            // Strike-through is ORed into the existing paint flags so the flags
                            // already set on the view are kept.
                            priceOld.setPaintFlags(priceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            price.setTypeface(fontProvider.getTypeface(settings.getFontName(), true));
                            priceOld.setTypeface(fontProvider.getTypeface(settings.getFontName(), false));
                            discount.setTypeface(fontProvider.getTypeface(settings.getFontName(), true));

                            priceOld.setTextColor(ViewUtils.nightAwareColor(context, nightMode, settings.getOldPriceColorKey(), 2));
                            price.setTextColor(ViewUtils.nightAwareColor(context, nightMode, settings.getPriceColor(), 5));
                            currencySymbol.setImageResource(ViewUtils.getDrawableRes(settings.getCurrencyIcon()));
                            currencySymbol.setColorFilter(ViewUtils.nightAwareColor(context, nightMode, settings.getPriceColor(), 5), PorterDuff.Mode.SRC_IN);

                            // Zero or negative months show the zero-duration label. A multiple of
                            // 12 is shown in years, so 24 gives "2" plus the years label, while 18
                            // stays "18" plus the months label; numbers pass through formatNumber.
                            if (subscribeItem.getMonths() <= 0) {
                                durationText.setText(strings.getZeroDurationText());
                            } else {
                                if ((subscribeItem.getMonths() % 12) == 0) {
                                    int years = subscribeItem.getMonths() / 12;
                                    durationText.setText(ViewUtils.formatNumber(settings, years) + " " + strings.getYearsText());
                                } else {
                                    durationText.setText(ViewUtils.formatNumber(settings, subscribeItem.getMonths()) + " " + strings.getMonthsText());
                                }
                            }

                            // The intent button is shown and wired to PurchaseClickListener for
                            // this item only when the button text is not blank.
                            if (!subscribeItem.getButtonText().trim().equals("")) {
                                intentButton.setVisibility(View.VISIBLE);
                                intentButton.setOnClickListener(new PurchaseClickListener(SubscribesActivity.this, subscribeItem));
                            } else {
                                intentButton.setVisibility(View.GONE);
                            }
                            GradientDrawable intentButtonBackground = new GradientDrawable();
                            intentButtonBackground.setCornerRadius(ViewUtils.dpToPx(ViewUtils.toInt(settings.getCornerRadius())));
                            intentButtonBackground.setColor(ViewUtils.parseColor(settings.getIntentButtonBgKey()));
                            intentButton.setBackground(intentButtonBackground);
                            GradientDrawable durationBackground = new GradientDrawable();
                            durationBackground.setCornerRadius(ViewUtils.dpToPx(ViewUtils.toInt(settings.getCornerRadius())));
                            durationBackground.setColor(ViewUtils.parseColor(settings.getDurationBgKey()));
                            durationView.setBackground(durationBackground);

                            // With a price above zero, the sale price, the struck-out old price
                            // and a badge from calculatePercent(old, price) are shown, the badge
                            // digits localized with a "%" suffix. Otherwise the old price is shown
                            // as the only price, and the old-price view and badge are hidden.
                            if (subscribeItem.getPrice() > 0) {
                                price.setVisibility(View.VISIBLE);
                                priceOld.setVisibility(View.VISIBLE);
                                priceOld.setText(ViewUtils.formatPrice(settings, subscribeItem.getOldPrice()));
                                price.setText(ViewUtils.formatPrice(settings, subscribeItem.getPrice()));
                                priceOld.setVisibility(View.VISIBLE);
                                int diff = ViewUtils.calculatePercent(subscribeItem.getOldPrice(), subscribeItem.getPrice());
                                discount.setText(ViewUtils.localizeDigits(settings, String.valueOf(diff)) + "%");
                                discount.setVisibility(View.VISIBLE);
                            } else {
                                price.setVisibility(View.VISIBLE);
                                priceOld.setVisibility(View.GONE);
                                price.setText(ViewUtils.formatPrice(settings, subscribeItem.getOldPrice()));
                                priceOld.setVisibility(View.GONE);
                                discount.setVisibility(View.GONE);
                            }
                            buyBtnCard.setCardBackgroundColor(ViewUtils.parseColor(settings.getCardBgKey()));
                            buyBtnCard.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(settings.getCornerRadius())));
                            buyBtnIcon.setIcon(ViewUtils.getIcon(settings.getBuyIconKey()));
                            buyBtnIcon.setColorFilter(ViewUtils.parseColor(settings.getAccentColor()));
                            buyBtnText.setTypeface(fontProvider.getTypeface(settings.getFontName(), true));
                            buyBtnText.setText(strings.getBuyButtonText());
                            buyBtnText.setTextColor(ViewUtils.parseColor(settings.getAccentColor()));
                            description.setText(subscribeItem.getDescription());
                            // The item icon appears only when its name is not blank, and it is
                            // tinted with the item's own icon colour rather than a settings
                            // colour.
                            if (!subscribeItem.getIconName().trim().equals("")) {
                                icon.setVisibility(View.VISIBLE);
                                icon.setIcon(ViewUtils.getIcon(subscribeItem.getIconName()));
                                icon.setColorFilter(ViewUtils.parseColor(subscribeItem.getIconColor()), PorterDuff.Mode.SRC_IN);
                            } else {
                                icon.setVisibility(View.GONE);
                            }
                            title.setTypeface(fontProvider.getTypeface(settings.getFontName(), false));
                            title.setTextColor(ViewUtils.nightAwareColor(context, nightMode, settings.getTitleColor(), 5));
                            title.setText(subscribeItem.getTitle());

                            // The listener receives the whole unfiltered list and this item's
                            // index in it, not the card's position among the shown cards.
                            buyBtnCard.setOnClickListener(new SubscribeCardClickListener(SubscribesActivity.this, subscribes, subscribeIndex));

                            views.itemsContainer.addView(subscribeRoot);
                        }
                    }

                }
            }

            @Override
            public void onError(String error) {
                // Errors are only toasted; the screen keeps its loading state and no empty message
                // is shown.
                ActivityUtils.showToast("Error: ", error, context);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the inner database of the AppDatabase created in onCreate.
        if (database != null) {
            database.database.close();
        }
    }

    // Looks up a view that the layout must contain, failing with its resource name when absent
    private static <T extends View> T requireView(View parent, int id) {
        // The result is typed by the caller's variable, so a view of the wrong class fails with a
        // ClassCastException at the call site rather than here.
        T view = parent.findViewById(id);
        if (view == null) {
            String resourceName = parent.getResources().getResourceName(id);
            // The message carries the full resource name from getResourceName, in
            // package:type/entry form, to identify which layout id was missing.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
}
