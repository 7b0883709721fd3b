/*
 * Opens the tapped order line's product by passing the fixed key "131" and the line's product id
 * to a ContentLauncher built from the activity's component, session and root view.
 */
package app.core.common.listeners;

import android.view.View;

import app.core.common.models.OrderItem;
import app.shared.core.utils.ContentLauncher;
import app.shared.core.utils.clicks.ViewClickListener;

import ir.almelix.mpapp.activities.OrderActivity;

/** Opens an ordered product. */
public class OrderItemClickListener extends ViewClickListener {

    public final OrderActivity activity;
    public final OrderItem item;

    public OrderItemClickListener(OrderActivity activity, OrderItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onViewClick(View view) {
        // A new launcher is built on every tap.
        new ContentLauncher(activity.appComponent, activity.session, activity, activity.viewHolder.root).launch("131", item.getProductId());
    }
}
