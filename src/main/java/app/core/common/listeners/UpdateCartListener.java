/*
 * Receives the result of an order action sent through CancelOrderClickListener.send. Success
 * rebuilds the order screen, and failure takes the screen out of its loading state and shows the
 * error message.
 */
package app.core.common.listeners;

import android.view.View;

import app.core.common.models.OrderModel;
import app.shared.core.models.LoadError;
import app.shared.core.utils.ViewUtils;

import ir.almelix.mpapp.activities.OrderActivity;
import ir.almelix.mpapp.dataproviders.OnlineDAO;

/** The reply of an order action (pay, cancel, return): the order is shown again as it now stands. */
public class UpdateCartListener implements OnlineDAO.AccountListener {

    public final OrderActivity activity;
    public final OrderModel order;

    public UpdateCartListener(OrderActivity activity, OrderModel order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onSuccess(OrderModel updated) {
        // The reply can arrive after the activity is destroyed; returning early keeps the callback
        // away from that activity's views.
        if (activity.isDestroyed()) return;
        // Item rows and note rows are cleared before styleViews and loadOrder run, so the reload
        // starts from empty containers.
        activity.viewHolder.orderItemsRoot.removeAllViews();
        activity.viewHolder.orderNotesRoot.removeAllViews();
        activity.styleViews();
        activity.loadOrder();
    }

    @Override
    public void onError(LoadError error) {
        if (activity.isDestroyed()) return;
        // Hides gotoNextLoading and shows gotoNextText again, so the screen no longer looks busy
        // once the request has failed.
        activity.viewHolder.gotoNextLoading.setVisibility(View.GONE);
        activity.viewHolder.gotoNextText.setVisibility(View.VISIBLE);
        ViewUtils.showMessage(0, activity.settings, activity, activity.viewHolder.root, error.getMessage());
    }
}
