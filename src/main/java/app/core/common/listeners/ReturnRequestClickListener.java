/*
 * Sends the "return_request" Order action for the shown order through
 * CancelOrderClickListener.send, so its request fields, listener and callback are the same as a
 * cancel's.
 */
package app.core.common.listeners;

import android.view.View;

import app.shared.core.utils.clicks.ViewClickListener;

import ir.almelix.mpapp.activities.OrderActivity;

/** Asks to return the shown (finished) order. */
public class ReturnRequestClickListener extends ViewClickListener {

    public final OrderActivity activity;

    public ReturnRequestClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        CancelOrderClickListener.send(activity, "return_request");
    }
}
