/*
 * Hands the order's tracking URL to the system as an ACTION_VIEW intent, so whichever app the
 * system resolves for that URI opens it.
 */
package app.core.common.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.core.common.models.OrderModel;
import app.shared.core.utils.clicks.ViewClickListener;

import ir.almelix.mpapp.activities.OrderActivity;

/** Opens the shipment's tracking page in the browser. */
public class TrackingWebClickListener extends ViewClickListener {

    public final OrderActivity activity;
    public final OrderModel order;

    public TrackingWebClickListener(OrderActivity activity, OrderModel order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onViewClick(View view) {
        // startActivity throws ActivityNotFoundException when no installed app can handle the
        // parsed URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(order.getTrackingUrl())));
    }
}
