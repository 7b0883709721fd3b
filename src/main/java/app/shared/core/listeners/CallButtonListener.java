/*
 * On each tap, runs the first actionbar icon's configured type and value through a new
 * ContentLauncher.
 */
package app.shared.core.listeners;

import android.view.View;

import app.shared.core.utils.ContentLauncher;
import ir.almelix.mpapp.activities.MainActivity;

/** The actionbar's first icon: runs its configured action. */
public class CallButtonListener implements View.OnClickListener {
    private final MainActivity activity;

    public CallButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Type and value are read from activity.settings when the tap happens, so after a config
        // reload the new action applies without rebuilding this listener.
        new ContentLauncher(activity.appData, activity.database, activity, activity.binding.main.rootFrame)
                .launch(activity.settings.getActionbarIcon1Type(), activity.settings.getActionbarIcon1Value());
    }
}
