/*
 * Posts an Order action for the activity's current order id and routes the reply through
 * UpdateCartCallback to a new UpdateCartListener. Cancel and return requests share this path and
 * differ only in the action name.
 */
package app.core.common.listeners;

import android.view.View;

import app.core.common.data.UpdateCartCallback;
import app.shared.core.models.requests.PostRequest;
import app.shared.core.utils.clicks.ViewClickListener;

import ir.almelix.mpapp.activities.OrderActivity;
import ir.almelix.mpapp.dataproviders.OnlineDAO;

import java.util.HashMap;

/** Cancels the shown (working) order. */
public class CancelOrderClickListener extends ViewClickListener {

    public final OrderActivity activity;

    public CancelOrderClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        send(activity, "cancel_order");
    }

    /** Sends an Order action on the shown order; the reply goes to UpdateCartListener. */
    static void send(OrderActivity activity, String action) {
        OnlineDAO dao = activity.onlineDao;
        // Set before enqueueing because the callback reads dao.accountListener only when the reply
        // arrives; this replaces any listener already on the shared DAO.
        dao.accountListener = new UpdateCartListener(activity, null);
        HashMap<String, String> params = new HashMap<>();
        params.put("packagename", "example.shop.app");
        params.put("user_id", activity.session.getUserId());
        params.put("id", String.valueOf(activity.orderId));
        dao.apiService.sendRequest(new PostRequest(dao.requestKey, "Order", action, params)).enqueue(new UpdateCartCallback(dao));
    }
}
