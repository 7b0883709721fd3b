/*
 * Gathers the static helpers the screens share. They parse colours, numbers and config strings
 * with fallbacks instead of exceptions, and pick day colours or night greys. They format numbers,
 * prices and countdowns with Persian digits in right-to-left layouts, and fill post cards' price,
 * date and badge views. Other helpers run view transitions, build icons, dialogs and snackbars,
 * and start image loads through ImageRequestBuilder. Posts open through ContentLauncher, and
 * handleActivityResult reacts to its login request code.
 */
package app.shared.core.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.QuizAnswer;
import app.shared.core.models.AppLabels;
import app.shared.core.models.PrimaryItem;
import app.shared.core.models.VariableDefinition;
import app.shared.core.storage.AppDatabase;
import app.shared.core.storage.PreferenceStore;
import frjyf.mrfaraji.R;
import ir.almelix.mpapp.MpApplication;
import ir.almelix.mpapp.activities.MainActivity;

public class ViewUtils {
    /**
     * Indexed directly by level after clamping to 0..5, so level 5 takes the last entry and level
     * 9 is treated as 5.
     */
    private static final String[] NIGHT_TEXT = {"#5E5E5E", "#7A7A7A", "#9E9E9E", "#BDBDBD", "#E0E0E0", "#FFFFFF"};

    public static int parseColor(String color) {
        try {
            // Any unparsable value, including null, empty or padded-then-invalid text, becomes
            // fully transparent instead of throwing, so a bad config colour just disappears.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException | NullPointerException e) {
            return Color.TRANSPARENT;
        }
    }

    /** Text colours: the given colour by day; by night a grey whose lightness grows with level (1-5). */
    public static int nightAwareColor(Context context, boolean night, String color, int level) {
        // Night mode ignores the given colour entirely; by day an invalid colour comes out
        // transparent through parseColor.
        return night ? Color.parseColor(NIGHT_TEXT[Math.max(0, Math.min(5, level))]) : parseColor(color);
    }

    /** Background colours: the given colour by day; by night the dark background, lighter for higher levels. */
    public static int getBackgroundColor(AppSettings settings, Context context, boolean night, String color, int level) {
        if (!night) {
            return parseColor(color);
        }
        int base = parseColor(settings.getDarkBgColor());
        // Each level above 1 adds 8 to every channel, capped at 255: a channel of 30 at level 3
        // becomes 46, level 1 or below keeps the dark colour unchanged.
        int step = 8 * Math.max(0, level - 1);
        return Color.rgb(Math.min(255, Color.red(base) + step), Math.min(255, Color.green(base) + step),
                Math.min(255, Color.blue(base) + step));
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, so no context is needed; at density 2.0, 8dp becomes
        // 16px, and fractions round to the nearest pixel.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int stringDpToPx(String dp) {
        // A null or non-numeric string counts as 0dp.
        return dpToPx(toInt(dp));
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int defaultValue) {
        try {
            // Leading and trailing spaces are allowed; null, empty, decimal or out-of-range text
            // gives the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    public static boolean isNumeric(String value) {
        // Only an optional minus and digits pass; a string of many digits still matches even when
        // toInt would give the default for it.
        return value != null && value.trim().matches("-?\\d+");
    }

    public static boolean isTrue(String value) {
        // Only "1", after trimming, counts as true; "true", "yes" and null are false.
        return "1".equals(value == null ? null : value.trim());
    }

    /** A quiz image height in dp: the configured one, or half the screen's width when none is set. */
    public static int imageHeightForMode(Activity activity, int height) {
        if (height > 0) {
            return height;
        }
        // Half the screen width in dp, truncated: a 360dp-wide screen gives 180.
        return (int) (activity.getResources().getConfiguration().screenWidthDp / 2f);
    }

    public static boolean hasAnswerFor(List<QuizAnswer> answers, int questionId) {
        // A null list counts as having no answers.
        if (answers != null) {
            for (QuizAnswer answer : answers) {
                if (answer.getQuestionId() == questionId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasValue(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static int randomBetween(int min, int max) {
        // Both ends are included: randomBetween(1, 3) returns 1, 2 or 3; max must not be below
        // min, or nextInt gets a non-positive bound and throws.
        return min + new Random().nextInt(max - min + 1);
    }

    public static String twoDigits(int value) {
        // Locale.US keeps ASCII digits so that localizeDigits is the one place that converts them.
        return String.format(java.util.Locale.US, "%02d", value);
    }

    /** Persian digits for a right-to-left layout, the text unchanged otherwise. */
    public static String localizeDigits(AppSettings settings, String text) {
        if (text == null || !settings.getLayoutDirection().equals("rtl")) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Each ASCII digit is shifted by its value from the first Persian digit: "12" becomes
            // the Persian one and two, while every other character is copied as it is.
            out.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + c - '0') : c);
        }
        return out.toString();
    }

    public static String formatNumber(AppSettings settings, int number) {
        return localizeDigits(settings, String.valueOf(number));
    }

    public static String formatPrice(AppSettings settings, int price) {
        // The grouping separator is added with Locale.US first, so 1250000 becomes "1,250,000",
        // and only the digits are then localized; the commas stay.
        return localizeDigits(settings, String.format(java.util.Locale.US, "%,d", price));
    }

    /** "HH : MM : SS" of a duration in milliseconds. */
    public static String formatCountdown(AppSettings settings, long millis) {
        // Negative durations show as zero; 3725000 ms is 3725 seconds, which gives "01 : 02 : 05",
        // and hours above 99 simply take more digits.
        long seconds = Math.max(0, millis / 1000);
        return localizeDigits(settings, twoDigits((int) (seconds / 3600)) + " : "
                + twoDigits((int) (seconds / 60 % 60)) + " : " + twoDigits((int) (seconds % 60)));
    }

    /** Milliseconds left until endTime (epoch seconds), 0 once it has passed. */
    public static long getRemainingMillis(String endTime) {
        long end;
        try {
            // The end time is in seconds and is scaled to milliseconds before comparing with the
            // clock; null or non-numeric text gives 0.
            end = Long.parseLong(endTime.trim()) * 1000;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
        return Math.max(0, end - System.currentTimeMillis());
    }

    /** Shipping rows show only for an order or cart that holds physical ("object") items. */
    public static boolean shouldHideShipping(String shipmentType, AppSettings settings) {
        return !shipmentType.equals("object") && !shipmentType.equals("combine");
    }

    public static VariableDefinition findVariableDefinition(String name, List<VariableDefinition> definitions) {
        // Returns the first definition with an exactly equal name, or null when none has it.
        for (VariableDefinition definition : definitions) {
            if (definition.getName().equals(name)) {
                return definition;
            }
        }
        return null;
    }

    /** Opens a post through ContentLauncher: a quiz as content type "112", a product as "131", others as "100". */
    public static void openItem(AppComponent appComponent, AppDatabase database, Activity activity, View root, PrimaryItem item) {
        String type = item.getType();
        // A null or unknown type opens as a regular post ("100"), because the equals calls are
        // made on the literals.
        new ContentLauncher(appComponent, database, activity, root).launch("quiz".equals(type) ? "112" : "product".equals(type) ? "131" : "100", item.getId());
    }

    /**
     * A post card's price block: the price to pay, and for a discounted post the old price struck
     * through and the percent off; hidden for a post with no price.
     */
    public static void bindPrice(Context context, PrimaryItem item, FontProvider fontProvider, AppSettings settings,
                                 AppLabels texts, View layout, TextView price, TextView oldPrice, TextView discount,
                                 TextView unit, View action, boolean night, String color) {
        // A discount price above 0 is what the user pays; a discount that is not below the full
        // price shows no old price and no percent.
        int pay = item.getDiscountPrice() > 0 ? item.getDiscountPrice() : item.getPrice();
        boolean discounted = pay < item.getPrice();
        // A price of 0 or less hides the whole block, while the texts below are still filled in.
        layout.setVisibility(item.getPrice() > 0 ? View.VISIBLE : View.GONE);
        unit.setVisibility(View.GONE);
        action.setVisibility(View.GONE);
        price.setText(formatPrice(settings, pay));
        // An empty colour falls back to the configured price colour; by night the level-5 grey is
        // used instead.
        price.setTextColor(nightAwareColor(context, night, color.isEmpty() ? settings.getPriceColor() : color, 5));
        ActivityUtils.applyFont(settings, fontProvider, true, price);
        oldPrice.setVisibility(discounted ? View.VISIBLE : View.GONE);
        oldPrice.setText(formatPrice(settings, item.getPrice()));
        // The strike-through flag is added on every bind and never cleared, so this view always
        // shows struck-through text.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discount.setVisibility(discounted ? View.VISIBLE : View.GONE);
        // The percent is filled even when the view is hidden; 1000 reduced to 750 shows "25%".
        discount.setText(localizeDigits(settings, calculatePercent(item.getPrice(), pay) + "%"));
    }

    /** A search row's date block from the post's "yyyy-MM-dd HH:mm:ss" date; hidden for a post with none. */
    public static void fillDateViews(Context context, PrimaryItem item, FontProvider fontProvider, AppSettings settings,
                                     AppLabels texts, View layout, TextView day, TextView month, TextView year,
                                     TextView time, View card, boolean night, String color) {
        String date = item.getDate();
        // At least 16 characters are needed so that the time substring 11..16 exists; shorter or
        // null dates hide the block.
        if (date == null || date.length() < 16) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // Fixed positions: year 0..4, month 5..7, day 8..10 and hours with minutes 11..16, so the
        // date must keep that exact layout.
        day.setText(localizeDigits(settings, date.substring(8, 10)));
        month.setText(localizeDigits(settings, date.substring(5, 7)));
        year.setText(localizeDigits(settings, date.substring(0, 4)));
        time.setText(localizeDigits(settings, date.substring(11, 16)));
        for (TextView view : new TextView[]{day, month, year, time}) {
            view.setTextColor(nightAwareColor(context, night, color.isEmpty() ? settings.getTimeColor() : color, 3));
            ActivityUtils.applyFont(settings, fontProvider, false, view);
        }
    }

    public static int calculatePercent(int oldPrice, int price) {
        // Integer division truncates: 999 reduced to 500 gives 49; a non-positive old price gives
        // 0.
        return oldPrice <= 0 ? 0 : (oldPrice - price) * 100 / oldPrice;
    }

    public static void highlightText(String color, TextView view, String part) {
        CharSequence text = view.getText();
        // An empty part would match at every index without moving forward, so it returns before
        // the loop starts.
        if (part == null || part.isEmpty()) {
            return;
        }
        SpannableString span = new SpannableString(text);
        String lower = text.toString().toLowerCase();
        // Matching is case-insensitive, and each search starts after the previous match, so
        // matches never overlap: "aaa" with "aa" highlights only the first two letters.
        for (int i = lower.indexOf(part.toLowerCase()); i >= 0; i = lower.indexOf(part.toLowerCase(), i + part.length())) {
            span.setSpan(new BackgroundColorSpan(parseColor(color)), i, i + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }

    public static int getColumnCount(int itemWidthDp, Context context) {
        float widthDp = context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
        // Screen width in dp divided by the item width, rounded down and never below 1: a 360dp
        // screen with 150dp items gives 2 columns; an item width of 0 or less counts as 1dp.
        return Math.max(1, (int) (widthDp / Math.max(1, itemWidthDp)));
    }

    public static String readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // The asset is decoded as UTF-8; a missing or unreadable asset gives an empty string.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** A drawable of the app by name, 0 when it has none. */
    public static int getDrawableRes(String name) {
        try {
            // Looks up the generated R.drawable field of that name by reflection, so names must
            // match resource names exactly after trimming.
            return R.drawable.class.getField(name.trim()).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** Icons by name: "mdi-..." (or "mdi_..."); another font's prefix ("pho-") or none takes the same glyph name there. */
    public static IconicsDrawable getIcon(String name) {
        // One leading mdi, cmd or pho prefix with - or _ is removed, then underscores become
        // dashes under the mdi font: "pho_arrow_left" becomes "mdi-arrow-left".
        String glyph = name.trim().replaceFirst("^(mdi|cmd|pho)[-_]", "");
        return new IconicsDrawable(MpApplication.getInstance(), "mdi-" + glyph.replace('_', '-'));
    }

    public static ImageRequestBuilder getImageLoader(Context context) {
        // Each call creates a new builder, but the download pool, HTTP client and cache folder are
        // static and shared.
        return new ImageRequestBuilder(context);
    }

    /** placeholder: a colour shown until the image arrives ("" for none). */
    public static ImageRequestBuilder.Options getImageOptions(Context context, String placeholder) {
        // A blank placeholder gives a null drawable, so the view keeps its current image until the
        // new one arrives.
        return new ImageRequestBuilder.Options(hasValue(placeholder) ? new ColorDrawable(parseColor(placeholder)) : null);
    }

    public static void loadImage(Context context, String url, ImageView view, AppSettings settings, boolean night) {
        ImageRequestBuilder builder = getImageLoader(context);
        builder.applyOptions(getImageOptions(context, settings.getImagePlaceholder()));
        // The image always goes straight into the view without a listener; the night flag is not
        // used here.
        builder.loadUrl(url).into(view);
    }

    /** A badge: hidden unless the source is a count above 0; style "circle" is round, others rounded. */
    public static void setupBubble(String bubbleSource, AppComponent appComponent, AppDatabase database, TextView bubble,
                                   String bgColor, String textColor, FontProvider fontProvider, String style) {
        // Null or non-numeric text counts as 0, which hides the badge.
        int count = toInt(bubbleSource);
        if (count <= 0) {
            bubble.setVisibility(View.GONE);
            return;
        }
        AppSettings settings = appComponent.getSettings();
        bubble.setVisibility(View.VISIBLE);
        // Counts above 99 are capped at "99+", with digits localized for right-to-left layouts.
        bubble.setText(localizeDigits(settings, count > 99 ? "99+" : String.valueOf(count)));
        bubble.setTextColor(parseColor(textColor));
        bubble.setTypeface(fontProvider.getTypeface(settings.getFontName(), true));
        GradientDrawable background = new GradientDrawable();
        background.setColor(parseColor(bgColor));
        // Any style other than "circle" gets 4dp rounded corners.
        if (style.equals("circle")) {
            background.setShape(GradientDrawable.OVAL);
        } else {
            background.setCornerRadius(dpToPx(4));
        }
        bubble.setBackground(background);
    }

    public static void fadeTransition(int duration, View from, View to) {
        // The incoming view starts fully transparent and becomes visible before fading in, so both
        // views are visible while the animation runs.
        to.setAlpha(0f);
        to.setVisibility(View.VISIBLE);
        to.animate().alpha(1f).setDuration(duration).start();
        // The outgoing view is hidden only at the end of its animation, through HideRunnable, and
        // it keeps alpha 0 afterwards.
        from.animate().alpha(0f).setDuration(duration).withEndAction(new HideRunnable(from)).start();
    }

    /** direction: the side "from" leaves to (left, right, up, down); "to" comes in from the other side. */
    public static void slideTransition(String direction, int duration, View from, View to) {
        // Sizes are at least 1, so a view not yet laid out still gets a defined offset.
        int width = Math.max(from.getWidth(), 1);
        int height = Math.max(from.getHeight(), 1);
        // With direction "left" and a width of 300, "from" moves to -300 while "to" starts at +300
        // and slides to 0; an unknown direction moves nothing and only swaps the views at the end.
        float dx = direction.equals("left") ? -width : direction.equals("right") ? width : 0;
        float dy = direction.equals("up") ? -height : direction.equals("down") ? height : 0;
        to.setTranslationX(-dx);
        to.setTranslationY(-dy);
        to.setVisibility(View.VISIBLE);
        to.animate().translationX(0).translationY(0).setDuration(duration).start();
        from.animate().translationX(dx).translationY(dy).setDuration(duration)
                .withEndAction(new HideRunnable(from)).start();
    }

    public static void circleTransition(int duration, View from, View to) {
        to.setVisibility(View.VISIBLE);
        // A circular reveal cannot run on a view that is not attached to a window, so the swap
        // then happens at once without animation.
        if (!to.isAttachedToWindow()) {
            from.setVisibility(View.GONE);
            return;
        }
        int width = to.getWidth();
        int height = to.getHeight();
        // The reveal grows from the centre to half the diagonal, which is exactly the distance to
        // each corner, so the whole view is covered.
        Animator reveal = ViewAnimationUtils.createCircularReveal(to, width / 2, height / 2, 0, (float) Math.hypot(width, height) / 2);
        reveal.setDuration(duration);
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                from.setVisibility(View.GONE);
            }
        });
        reveal.start();
    }

    public static void fadeZoomTransition(int duration, View from, View to) {
        to.setAlpha(0f);
        // The incoming view shrinks from 120% to full size while it fades in.
        to.setScaleX(1.2f);
        to.setScaleY(1.2f);
        to.setVisibility(View.VISIBLE);
        to.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration).start();
        from.animate().alpha(0f).setDuration(duration).withEndAction(new HideRunnable(from)).start();
    }

    /** The end of a transition: hides the view it leaves. */
    private static class HideRunnable implements Runnable {
        private final View view;

        HideRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.GONE);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network the answer is false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showMessage(AppSettings settings, Activity activity, View root, String message) {
        showMessage(1, settings, activity, root, message);
    }

    /** type 0: an error (red), others: a notice. */
    public static void showMessage(int type, AppSettings settings, Activity activity, View root, String message) {
        Snackbar snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG);
        if (type == 0) {
            // The red background is set only for errors; other messages keep the snackbar's
            // default look.
            snackbar.getView().setBackgroundColor(Color.parseColor("#C62828"));
        }
        // The snackbar follows the app's configured direction, not the device locale.
        snackbar.getView().setLayoutDirection(settings.getLayoutDirection().equals("rtl")
                ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        snackbar.show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static int getDialogTheme(String showType, boolean night) {
        if (showType.equals("bottom")) {
            // Four themes: a bottom sheet or a centred dialog, each in a day and a night style.
            return night ? R.style.BottomDialogNight : R.style.BottomDialogDay;
        }
        return night ? R.style.DialogNight : R.style.DialogDay;
    }

    public static Drawable getDialogBackground(Context context, boolean night, AppSettings settings) {
        GradientDrawable background = new GradientDrawable();
        // By day the background is always white; by night it uses the configured dark colour, and
        // the corners use the configured radius in dp.
        background.setColor(night ? parseColor(settings.getDarkBgColor()) : Color.WHITE);
        background.setCornerRadius(stringDpToPx(settings.getCornerRadius()));
        return background;
    }

    /**
     * After a screen that may change the theme returns, a screen showing the other mode is recreated; after a
     * successful sign-in the calling screen comes back signed in (MainActivity without its splash).
     */
    public static void handleActivityResult(int requestCode, int resultCode, PreferenceStore prefs, Activity activity) {
        // Only a RESULT_OK answer to the login request code that ContentLauncher uses counts as a
        // sign-in.
        boolean signedIn = requestCode == ContentLauncher.LOGIN_REQUEST && resultCode == Activity.RESULT_OK;
        if (signedIn && activity instanceof MainActivity) {
            // Setting the flag before recreate means MainActivity comes back without its splash.
            prefs.setSkipSplash(true);
        }
        // Besides a sign-in, any other successful result recreates the screen only while the
        // skip-splash flag is set.
        if (signedIn || (resultCode == Activity.RESULT_OK && prefs.isSkipSplash())) {
            activity.recreate();
        }
    }

    public static void applyActivitySettings(PreferenceStore prefs, Activity activity) {
        // Both branches are needed: the window flag is cleared when the setting is off, so turning
        // it off takes effect on an open screen.
        if (prefs.isKeepScreenOn()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** A screen's own action bar: colours, title font, and the back icon pointing the layout's way. */
    public static void styleActionBar(Context context, AppSettings settings, FontProvider fontProvider, boolean night,
                                      IconicsImageView back, TextView title, LinearLayout bar) {
        // The bar uses background level 2, so by night it is one step lighter than the plain dark
        // background.
        bar.setBackgroundColor(getBackgroundColor(settings, context, night, settings.getActionbarColor(), 2));
        title.setTextColor(nightAwareColor(context, night, settings.getTextColor(), 5));
        title.setTypeface(fontProvider.getTypeface(settings.getFontName(), true));
        // The back arrow points right in a right-to-left layout and left otherwise.
        back.setIcon(getIcon(settings.getLayoutDirection().equals("rtl") ? "mdi-arrow-right" : "mdi-arrow-left"));
        back.setColorFilter(nightAwareColor(context, night, settings.getTextColor(), 5));
    }

    public static String getDeviceName() {
        // Manufacturer and model are joined with a single space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id becomes an empty string, so callers never receive null.
        return id == null ? "" : id;
    }
}
