/*
 * Pull-to-refresh handler that requests the app config again when a network is available.
 */
package app.shared.core.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.shared.core.utils.ViewUtils;
import ir.almelix.mpapp.activities.MainActivity;

/** Pull-to-refresh on the home list: fetches the app config again (ListLoadListener takes the reply). */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MainActivity activity;

    public RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Without a network, the spinner stops at once. With one, it keeps turning until
        // ListLoadListener's stopRefreshing runs on success or error. The request carries the user
        // id stored in activity.database.
        if (ViewUtils.isNetworkAvailable(activity.context))
            activity.onlineDao.getAppConfig(activity.database.getUserId(), new ListLoadListener(activity));
        else
            activity.binding.main.swipeLayout.setRefreshing(false);
    }
}
