/*
 * Callback for an OnlineDAO app-config request. Both the success and the error path end in
 * stopRefreshing, so the pull-to-refresh spinner stops whatever the outcome.
 */
package app.shared.core.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.shared.core.models.AppComponent;
import app.shared.core.models.LoadError;
import app.shared.core.utils.ViewUtils;
import ir.almelix.mpapp.activities.MainActivity;
import ir.almelix.mpapp.dataproviders.OnlineDAO;

/** Takes a fetched app config: stores it and rebuilds home, drawer and bubbles; an error shows its message. */
public class ListLoadListener implements OnlineDAO.AppConfigListener {
    private final MainActivity activity;

    public ListLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppComponent component) {
        // The component is saved before the activity's fields change, so the stored copy and the
        // config in use are the same object.
        activity.database.saveAppComponent(component);
        activity.appData = component;
        // settings is replaced before stopRefreshing runs, so the swipe flag comes from the new
        // config.
        activity.settings = component.getSettings();
        activity.texts = component.getTexts();
        MainActivity.populateHomeList(activity);
        MainActivity.buildDrawerMenu(activity);
        MainActivity.refreshBubbles(activity);
        stopRefreshing();
    }

    @Override
    public void onError(LoadError error) {
        ViewUtils.showMessage(activity.settings, activity, activity.binding.main.rootFrame, error.getMessage());
        stopRefreshing();
    }

    private void stopRefreshing() {
        SwipeRefreshLayout swipe = activity.binding.main.swipeLayout;
        swipe.setRefreshing(false);
        // Swipe stays enabled unless the trimmed setting equals "0". For example, " 0 " disables
        // it, while "1" or "" keep it on. On the error path this reads the old settings, and the
        // setting must be non-null.
        swipe.setEnabled(!activity.settings.getSwipeRefreshEnabled().trim().equals("0"));
    }
}
