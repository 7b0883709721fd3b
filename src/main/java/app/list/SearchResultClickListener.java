/*
 * Opens a search result when tapped. The adapter's callback is cast to SearchAdapterListener to
 * reach the SearchActivity. Its app component, database, activity and container are passed to
 * ViewUtils.openItem along with the result at the captured position. Without a callback the tap is
 * ignored.
 */
package app.list;

import android.view.View;

import app.ui.SearchResultCallback.SearchAdapterListener;
import app.shared.core.utils.ViewUtils;
import app.shared.core.utils.clicks.ViewClickListener;

import ir.almelix.mpapp.activities.SearchActivity;

public class SearchResultClickListener extends ViewClickListener {
    public final SearchAdapter.PrimaryHolder holder;
    public final int position;

    public SearchResultClickListener(SearchAdapter.PrimaryHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onViewClick(View view) {
        SearchAdapter.SearchAdapterCallback callback = holder.adapter.callback;
        if (callback != null) {
            SearchAdapterListener listener = (SearchAdapterListener) callback;
            SearchActivity searchActivity = listener.owner.activity;
            // position indexes listener.items, the result list, while the history listener reads
            // listener.entries instead.
            ViewUtils.openItem(searchActivity.appComponent, searchActivity.database, searchActivity.activity,
                    searchActivity.binding.container, listener.items.get(position));
        }
    }
}
