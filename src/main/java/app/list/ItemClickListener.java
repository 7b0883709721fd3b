/*
 * Opens the post behind a tapped DiscountAdapter card by indexing into the items of the
 * PostListItemListener attached to the adapter.
 */
package app.list;

import android.view.View;

import app.shared.core.models.PrimaryItem;
import app.shared.core.utils.ViewUtils;
import core.app.shared.listeners.PostListItemListener;
import ir.almelix.mpapp.activities.PostListByTypeActivity;

/** Opens the post of a tapped DiscountAdapter card, taken from the list screen's items. */
public class ItemClickListener implements View.OnClickListener {
    public final DiscountAdapter.ItemHolder holder;
    /**
     * The index is fixed when the listener is made; a click opens whatever listener.items holds at
     * that index at the time of the click.
     */
    public final int position;

    public ItemClickListener(DiscountAdapter.ItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With no listener, a tap does nothing; a listener that is not a PostListItemListener
        // throws ClassCastException at the cast below.
        if (holder.adapter.listener != null) {
            PostListItemListener listener = (PostListItemListener) holder.adapter.listener;
            PostListByTypeActivity activity = listener.activity;
            ViewUtils.openItem(activity.appComponent, activity.userSession, activity, activity.binding.rootLayout,
                    (PrimaryItem) listener.items.get(position));
        }
    }
}
