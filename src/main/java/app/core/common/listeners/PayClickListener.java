/*
 * Forwards a pay tap to OrderActivity.updateOrderCart with the activity and the order captured
 * when the listener was made; no request is built in this class.
 */
package app.core.common.listeners;

import android.view.View;

import app.core.common.models.OrderModel;
import app.shared.core.utils.clicks.ViewClickListener;

import ir.almelix.mpapp.activities.OrderActivity;

public class PayClickListener extends ViewClickListener {

    public final OrderActivity activity;
    public final OrderModel order;

    public PayClickListener(OrderActivity activity, OrderModel order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onViewClick(View view) {
        OrderActivity.updateOrderCart(activity, order);
    }
}
