package app.list;

import android.view.View;

import app.activities.SearchResponseCallback.SearchListener;
import app.model.PrimaryItem;
import app.util.ViewUtils;
import app.util.click.ViewClickListener;

import ir.almelix.mpapp.activities.SearchActivity;

/**
 * Click handler for a search result row. It does nothing unless the adapter has a listener, and
 * that listener must be a SearchListener.
 */
public class SearchItemClickListener extends ViewClickListener {
    public final SearchAdapter.SearchItemHolder holder;
    public final int position;

    public SearchItemClickListener(SearchAdapter.SearchItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.adapter.listener != null) {
            int position2 = this.position;
            SearchListener searchListener = (SearchListener) this.holder.adapter.listener;
            SearchActivity activity = searchListener.outer.activity;
            // The item comes from the listener's list at the position fixed when this handler was
            // created, so that list must match the rows on screen.
            ViewUtils.openContent(activity.context, activity.appConfig, activity.settings, activity.binding.rootLayout, (PrimaryItem) searchListener.items.get(position2), 0, "");
        }
    }
}
