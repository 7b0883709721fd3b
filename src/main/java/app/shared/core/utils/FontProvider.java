/*
 * Loads typefaces from the app's fonts asset folder and keeps each one in a process-wide cache, so
 * every FontProvider hands out the same Typeface objects.
 */
package app.shared.core.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontProvider {
    /**
     * The cache is static and guarded by its own lock, so screens on any thread share one entry
     * per key; entries are never removed.
     */
    private static final Map<String, Typeface> CACHE = new HashMap<>();
    private final Context context;

    public FontProvider(Context context) {
        // Holding the application context keeps the provider from keeping an activity alive.
        this.context = context.getApplicationContext();
    }

    /** fonts/NAME.ttf from the assets (the default font when there is none), made bold if asked. */
    public Typeface getTypeface(String fontName, boolean bold) {
        // Regular and bold are cached under separate keys: NAME and NAME_bold.
        String key = fontName + (bold ? "_bold" : "");
        synchronized (CACHE) {
            Typeface typeface = CACHE.get(key);
            if (typeface == null) {
                typeface = load(fontName, bold);
                CACHE.put(key, typeface);
            }
            return typeface;
        }
    }

    private Typeface load(String fontName, boolean bold) {
        List<String> fonts;
        try {
            // The folder listing is read again on every cache miss; a failed listing counts as no
            // fonts, which leads to Typeface.DEFAULT.
            fonts = Arrays.asList(context.getAssets().list("fonts"));
        } catch (IOException e) {
            fonts = Arrays.asList();
        }
        Typeface base = fonts.contains(fontName + ".ttf")
                ? Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf") : Typeface.DEFAULT;
        return bold ? Typeface.create(base, Typeface.BOLD) : base;
    }
}
