/*
 * Toggles the theme relative to the activity's isNightMode, then recreates the activity.
 */
package app.shared.core.listeners;

import android.view.View;

import ir.almelix.mpapp.activities.MainActivity;

/** The drawer's night switcher: stores the other day/night mode as the user's choice and recreates the screen without the splash. */
public class UpdateButtonListener implements View.OnClickListener {
    private final MainActivity activity;

    public UpdateButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All preference changes are made before recreate(), so they are in place when the
        // activity is rebuilt.
        activity.prefs.setFollowSystemTheme(false);
        activity.prefs.setNightMode(!activity.isNightMode);
        // The user-choice marker is written directly through the editor under a fixed key with the
        // value "1".
        activity.prefs.preferences.edit().putString("DarkThemeChangedByUser", "1").apply();
        activity.prefs.setSkipSplash(true);
        activity.recreate();
    }
}
