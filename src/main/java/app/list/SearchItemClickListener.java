/*
 * Handles a tap on a SearchAdapter row. If the holder's adapter has a callback, the callback is
 * cast to SearchAdapterListener, and ViewUtils.openItem opens the item at the stored position from
 * that listener's list inside the owning SearchActivity's container.
 */
package app.list;

import android.view.View;

import app.ui.SearchResultCallback.SearchAdapterListener;
import app.shared.core.utils.ViewUtils;
import app.shared.core.utils.clicks.ViewClickListener;

import ir.almelix.mpapp.activities.SearchActivity;

public class SearchItemClickListener extends ViewClickListener {
    public final SearchAdapter.PrimaryHolder holder;
    /**
     * The position is fixed when the listener is created, at bind time.
     */
    public final int position;

    public SearchItemClickListener(SearchAdapter.PrimaryHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onViewClick(View view) {
        if (this.holder.adapter.callback != null) {
            SearchAdapterListener searchListener = (SearchAdapterListener) this.holder.adapter.callback;
            SearchActivity activity = searchListener.owner.activity;
            ViewUtils.openItem(activity.appComponent, activity.database, activity, activity.binding.container, searchListener.items.get(this.position));
        }
    }
}
