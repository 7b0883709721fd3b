/*
 * Answers the post list's dialog buttons: negative and positive both finish PostListByTypeActivity
 * and so leave the list screen, while neutral does nothing and keeps it open.
 */
package core.app.shared.listeners;

import app.shared.core.utils.PurchaseFlow;
import ir.almelix.mpapp.activities.PostListByTypeActivity;

/** The post list's error dialog: confirming or closing it leaves the list screen. */
public class PurchaseListener implements PurchaseFlow.PurchaseFlowListener {
    public final PostListByTypeActivity activity;

    public PurchaseListener(PostListByTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {
        activity.finish();
    }

    @Override
    public void onPositive() {
        activity.finish();
    }

    @Override
    public void onNeutral() {
    }
}
