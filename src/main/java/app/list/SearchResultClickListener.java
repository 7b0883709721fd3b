package app.list;

import android.view.View;

import app.model.PrimaryItem;
import app.ui.SearchResultCallback.SearchAdapterListener;
import app.util.ViewUtils;
import app.util.click.ViewClickListener;

import ir.almelix.mpapp.activities.SearchActivity;

/**
 * Opens the result at position, read from the callback's items list rather than the adapter. The
 * cast throws if the callback is not a SearchAdapterListener or the element is not a PrimaryItem.
 */
public class SearchResultClickListener extends ViewClickListener {
    public final CardAdapter.PrimaryHolder holder;
    public final int position;

    public SearchResultClickListener(CardAdapter.PrimaryHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CardAdapter.Callback callback = holder.adapter.callback;
        if (callback != null) {
            SearchAdapterListener listener = (SearchAdapterListener) callback;
            SearchActivity searchActivity = listener.owner.activity;
            ViewUtils.openItem(searchActivity.texts, searchActivity.activity,
                    searchActivity.settings, searchActivity.binding.container, (PrimaryItem) listener.items.get(position),
                    0, "");
        }
    }
}
