/*
 * Falls back from the actionbar image to the text title when the image fails to load. A successful
 * load changes nothing.
 */
package app.shared.core.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.shared.core.utils.ImageRequest;
import ir.almelix.mpapp.activities.MainActivity;

/** The actionbar image: when it can't be loaded, the actionbar shows its title instead. */
public class ImageLoadListener implements ImageRequest.Listener {
    private final MainActivity activity;

    public ImageLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(Exception e) {
        // Both views are switched, so after a failure only the title is visible.
        activity.binding.main.actionbarImg.setVisibility(View.GONE);
        activity.binding.main.actionbarTitle.setVisibility(View.VISIBLE);
        // Returns true on failure only. The success path returns false.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource) {
        return false;
    }
}
