/*
 * Answers the three buttons of a PurchaseFlow prompt shown on the order screen.
 */
package app.core.common.listeners;

import app.shared.core.utils.ContentLauncher;
import app.shared.core.utils.PurchaseFlow;

import ir.almelix.mpapp.activities.OrderActivity;

/** The sign-in prompt of a guest on the order screen: its cancel button leaves, its ok button signs in. */
public class PurchaseResultListener implements PurchaseFlow.PurchaseFlowListener {

    public final OrderActivity activity;

    public PurchaseResultListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        // The positive answer closes the order screen and does nothing more.
        activity.finish();
    }

    @Override
    public void onNegative() {
        // The negative answer opens content with the fixed key "105" and an empty id through a new
        // ContentLauncher.
        new ContentLauncher(activity.appComponent, activity.session, activity, activity.viewHolder.root).launch("105", "");
    }

    @Override
    public void onNeutral() {
    }
}
