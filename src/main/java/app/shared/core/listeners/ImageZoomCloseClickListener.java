/*
 * Closes the zoomed-image overlay by clearing the activity's imageZoomOpen flag and hiding
 * imageZoomRoot, so the flag matches what is on screen.
 */
package app.shared.core.listeners;

import android.view.View;

import ir.almelix.mpapp.activities.QuizDescriptiveAnswersActivity;

public class ImageZoomCloseClickListener implements View.OnClickListener {
    private final QuizDescriptiveAnswersActivity activity;

    public ImageZoomCloseClickListener(QuizDescriptiveAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.imageZoomOpen = false;
        activity.views.imageZoomRoot.setVisibility(View.GONE);
    }
}
