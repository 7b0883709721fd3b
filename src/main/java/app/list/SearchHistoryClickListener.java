package app.list;

import android.view.View;

import app.model.SearchEntry;
import app.ui.SearchResultCallback.SearchAdapterListener;
import app.util.ContentLauncher;
import app.util.click.ViewClickListener;

import ir.almelix.mpapp.activities.SearchActivity;

/**
 * Opens the history entry at position from the callback's entries list. The callback must be a
 * SearchAdapterListener, or the cast throws. With no callback set, a click does nothing.
 */
public class SearchHistoryClickListener extends ViewClickListener {

        public final CardAdapter.SecondaryHolder holder;
        public final int position;

        public SearchHistoryClickListener(CardAdapter.SecondaryHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            CardAdapter.Callback callback = holder.adapter.callback;
            if (callback != null) {
                SearchAdapterListener listener = (SearchAdapterListener) callback;
                SearchActivity searchActivity = listener.owner.activity;
                new ContentLauncher(searchActivity.activity, searchActivity.settings,
                        searchActivity.texts, searchActivity.binding.container).launch("100", String.valueOf((
                        (SearchEntry) listener.entries.get(position)
                ).getId()));
            }


        }
    }
