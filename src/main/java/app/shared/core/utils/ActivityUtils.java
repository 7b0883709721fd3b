/*
 * Static one-step helpers that screens call directly, with no state of their own; each call acts
 * only on the objects passed in. Colours come from AppSettings strings that ViewUtils turns into
 * colour ints. Window and dialog calls set the status bar, navigation bar, layout direction and
 * input mode, and a few helpers compute or store small values.
 */
package app.shared.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import app.core.common.models.OrderItem;
import app.shared.core.models.AppSettings;
import app.shared.core.models.PrimaryItem;
import app.shared.core.storage.PreferenceStore;

/** Small steps that every screen repeats: theme and window set-up, fonts, text colours. */
public class ActivityUtils {

    public static PreferenceStore createPreferenceStore(Activity activity, Activity context) {
        return new PreferenceStore(context);
    }

    /**
     * Writes the follow-system flag before comparing, so the preference changes even when the
     * result is false.
     */
    public static boolean followSystemAndMatches(PreferenceStore prefs, boolean followSystem, Activity activity,
                                                 int stringRes, String value) {
        prefs.setFollowSystemTheme(followSystem);
        return resourceStringEquals(activity, stringRes, value);
    }

    /**
     * Compares the resource string with value using equals, so a null value gives false.
     */
    public static boolean resourceStringEquals(Activity activity, int stringRes, String value) {
        return activity.getString(stringRes).equals(value);
    }

    public static void applyStatusBarColor(AppSettings settings, Window window) {
        window.setStatusBarColor(ViewUtils.parseColor(settings.getStatusBarColor()));
    }

    public static void applyDarkStatusBarColor(AppSettings settings, Window window) {
        window.setStatusBarColor(ViewUtils.parseColor(settings.getDarkStatusBarColor()));
    }

    public static void applyDarkStatusBarFlags(View decorView, int flags, AppSettings settings, Window window) {
        // setSystemUiVisibility replaces every flag, so flags must be the whole set wanted, not
        // only the additions; the same holds for applyDarkNavigationBarFlags.
        decorView.setSystemUiVisibility(flags);
        applyDarkStatusBarColor(settings, window);
    }

    public static void applyNavigationBarColor(AppSettings settings, Window window) {
        window.setNavigationBarColor(ViewUtils.parseColor(settings.getNavigationBarColor()));
    }

    public static void applyDarkNavigationBarColor(AppSettings settings, Window window) {
        window.setNavigationBarColor(ViewUtils.parseColor(settings.getDarkNavigationBarColor()));
    }

    public static void applyDarkNavigationBarFlags(View decorView, int flags, AppSettings settings, Window window) {
        decorView.setSystemUiVisibility(flags);
        applyDarkNavigationBarColor(settings, window);
    }

    public static boolean isSecureScreenEnabled(AppSettings settings, String value) {
        return settings.getSecureScreen().equals(value);
    }

    /** direction: 1 right-to-left, 0 left-to-right. */
    public static void setLayoutDirection(Activity activity, int direction) {
        activity.getWindow().getDecorView().setLayoutDirection(direction);
    }

    public static void setDialogDirection(Dialog dialog, int direction) {
        dialog.getWindow().getDecorView().setLayoutDirection(direction);
    }

    public static void setupDialog(Dialog dialog, View root, boolean cancelable, int softInputMode) {
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.getWindow().setSoftInputMode(softInputMode);
    }

    public static void applyFont(AppSettings settings, FontProvider fontProvider, boolean bold, TextView view) {
        // The typeface comes from fontProvider, looked up by the settings' font name and the bold
        // flag.
        view.setTypeface(fontProvider.getTypeface(settings.getFontName(), bold));
    }

    /**
     * ViewUtils.nightAwareColor chooses the colour from the night flag, the settings' text colour
     * and level; applyMutedTextStyle does the same with the secondary text colour.
     */
    public static void applyTextStyle(AppSettings settings, Context context, boolean night, int level, TextView view) {
        view.setTextColor(ViewUtils.nightAwareColor(context, night, settings.getTextColor(), level));
    }

    public static void applyMutedTextStyle(AppSettings settings, Context context, boolean night, int level, TextView view) {
        view.setTextColor(ViewUtils.nightAwareColor(context, night, settings.getSecondaryTextColor(), level));
    }

    public static void applyLinkStyle(AppSettings settings, TextView view) {
        view.setTextColor(ViewUtils.parseColor(settings.getAccentColor()));
        // OR-ing keeps the view's existing paint flags and only adds underlining.
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public static void applyCardStroke(AppSettings settings, GradientDrawable drawable) {
        // The stroke width is 1 dp converted to pixels, so it looks the same across screen
        // densities.
        drawable.setStroke(ViewUtils.dpToPx(1), ViewUtils.parseColor(settings.getAccentColor()));
    }

    /** The currency sign named by the settings. */
    public static void applyCurrencyIcon(AppSettings settings, ImageView view) {
        view.setImageResource(ViewUtils.getDrawableRes(settings.getCurrencyIcon()));
    }

    public static int calculateItemPrice(OrderItem item, int quantity) {
        // The unit price goes through ViewUtils.toInt and is multiplied in int arithmetic. If
        // toInt yields 250, a quantity of 3 gives 750, and products past Integer.MAX_VALUE wrap
        // around.
        return ViewUtils.toInt(item.getPrice()) * quantity;
    }

    public static void applyLoadingStyle(AppSettings settings, AVLoadingIndicatorView view) {
        view.setIndicatorColor(ViewUtils.parseColor(settings.getLoadingIndicatorColor()));
    }

    /** The settings' corner radius, in pixels. */
    public static float getCornerRadius(AppSettings settings) {
        return ViewUtils.stringDpToPx(settings.getCornerRadius());
    }

    /** Sets the card's radius and returns the settings' corner radius for the next card. */
    public static float setCardRadius(CardView card, float radius, AppSettings settings) {
        card.setRadius(radius);
        return getCornerRadius(settings);
    }

    /** Tints the icon and returns a background for it in a light shade of the same colour. */
    public static GradientDrawable tintAndCreateBackground(IconicsImageView icon, int color, PorterDuff.Mode mode) {
        icon.setColorFilter(color, mode);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 40 out of 255 keeps about 16 percent opacity with the same RGB, so pure red
        // gives argb(40, 255, 0, 0).
        background.setColor(Color.argb(40, Color.red(color), Color.green(color), Color.blue(color)));
        return background;
    }

    public static boolean closeIconEquals(AppSettings settings, String value) {
        // Trimming first means spaces around the setting do not stop a match; "close " equals
        // "close".
        return settings.getCloseIcon().trim().equals(value);
    }

    public static void showToast(String prefix, String message, Context context) {
        // Prefix and message are joined with no separator, so the prefix needs its own trailing
        // space or colon.
        Toast.makeText(context, prefix + message, Toast.LENGTH_LONG).show();
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        // apply() updates memory at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public static HashMap<String, String> mapOf(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key1, value1);
        // If key1 equals key2, the second put replaces the first, leaving one entry that holds
        // value2.
        map.put(key2, value2);
        return map;
    }

    /** A card's second stat: the day of the post's date, in the configured digits. */
    public static void bindSecondStat(PrimaryItem item, AppSettings settings, TextView view) {
        String date = item.getDate() == null ? "" : item.getDate();
        // A null date shows as empty text. A value longer than 10 characters keeps only its first
        // 10, so a 16-character date and time keeps its date part; shorter values pass whole
        // before their digits are localized.
        view.setText(ViewUtils.localizeDigits(settings, date.length() > 10 ? date.substring(0, 10) : date));
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void prepareRecyclerView(RecyclerView view) {
        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent, which moves it along with the page instead.
        view.setNestedScrollingEnabled(false);
    }
}
