/*
 * On a tap, finishes whichever activity it was given. The field is public, so other code can read
 * which activity it closes.
 */
package app.shared.core.listeners;

import android.app.Activity;
import android.view.View;

/** The action bar's back icon: closes its screen. */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
