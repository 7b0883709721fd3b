/*
 * Keeps display flags in the private app_preferences file. Every flag is false until it is stored.
 * Each setter commits with apply(), which updates memory at once and writes to disk in the
 * background.
 */
package app.shared.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public boolean isNightMode() {
        // NightMode is the key that ActivityInitializer reads through this method to choose the
        // window background.
        return preferences.getBoolean("NightMode", false);
    }

    public void setNightMode(boolean nightMode) {
        preferences.edit().putBoolean("NightMode", nightMode).apply();
    }

    public boolean isFollowSystemTheme() {
        return preferences.getBoolean("FollowSystemTheme", false);
    }

    public void setFollowSystemTheme(boolean followSystem) {
        preferences.edit().putBoolean("FollowSystemTheme", followSystem).apply();
    }

    public boolean isKeepScreenOn() {
        // There is no setter for this key here; the public preferences field lets other code write
        // it directly.
        return preferences.getBoolean("KeepScreenOn", false);
    }

    public boolean isSkipSplash() {
        return preferences.getBoolean("SkipSplash", false);
    }

    public void setSkipSplash(boolean skipSplash) {
        preferences.edit().putBoolean("SkipSplash", skipSplash).apply();
    }
}
