/*
 * Lets the main screen follow the header image whatever the load outcome is, so a missing image
 * never holds the app on the splash.
 */
package app.shared.core.listeners;

import android.graphics.drawable.Drawable;

import app.shared.core.utils.ImageRequest;
import ir.almelix.mpapp.activities.MainActivity;

/** The image splash: once its image has loaded or failed, the main screen follows after the splash delay. */
public class HeaderImageListener implements ImageRequest.Listener {
    private final MainActivity activity;

    public HeaderImageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(Exception e) {
        // A failed load takes the same path as a successful one: loadMainScreen(true).
        activity.loadMainScreen(true);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource) {
        activity.loadMainScreen(true);
        // Both outcomes return false to ImageRequest, unlike ImageLoadListener's failure path,
        // which returns true.
        return false;
    }
}
