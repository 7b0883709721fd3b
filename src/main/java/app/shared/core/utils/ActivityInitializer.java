/*
 * Sets the window background as a side effect of construction, so callers only create the object
 * and keep no reference to it.
 */
package app.shared.core.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.core.models.AppSettings;
import app.shared.core.storage.PreferenceStore;

/** Gives the window the app's day or night background, so no white flashes behind a dark screen. */
public class ActivityInitializer {
    public ActivityInitializer(AppCompatActivity activity, AppSettings settings) {
        // Only the stored night flag decides the colour; the follow-system setting is not read
        // here.
        boolean night = new PreferenceStore(activity).isNightMode();
        int background = night ? ViewUtils.parseColor(settings.getDarkBgColor()) : Color.WHITE;
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(background));
    }
}
