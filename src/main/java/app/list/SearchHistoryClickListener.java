/*
 * Opens a search history entry when tapped. The adapter's callback is cast to
 * SearchAdapterListener to reach the SearchActivity. The entry at the captured position is then
 * launched with the fixed type "100" and its id as a string. Without a callback the tap is
 * ignored.
 */
package app.list;

import android.view.View;

import app.ui.SearchResultCallback.SearchAdapterListener;
import app.shared.core.utils.ContentLauncher;
import app.shared.core.utils.clicks.ViewClickListener;

import ir.almelix.mpapp.activities.SearchActivity;

public class SearchHistoryClickListener extends ViewClickListener {

        public final SearchAdapter.SecondaryHolder holder;
        public final int position;

        public SearchHistoryClickListener(SearchAdapter.SecondaryHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onViewClick(View view) {
            SearchAdapter.SearchAdapterCallback callback = holder.adapter.callback;
            if (callback != null) {
                // The cast requires the callback to be a SearchAdapterListener; any other
                // implementation throws ClassCastException here.
                SearchAdapterListener listener = (SearchAdapterListener) callback;
                SearchActivity searchActivity = listener.owner.activity;
                new ContentLauncher(searchActivity.appComponent, searchActivity.database,
                        searchActivity.activity, searchActivity.binding.container).launch("100", String.valueOf(listener.entries.get(position).getId()));
            }


        }
    }
