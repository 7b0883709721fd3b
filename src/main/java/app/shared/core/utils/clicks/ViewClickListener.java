/*
 * Base click listener that hands every Android click on to the abstract onViewClick hook.
 */
package app.shared.core.utils.clicks;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
