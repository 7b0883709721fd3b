/*
 * Carries the post list screen and its raw item list as public fields, for the adapter's card
 * click handling to read.
 */
package core.app.shared.listeners;

import java.util.List;

import app.list.DiscountAdapter;
import ir.almelix.mpapp.activities.PostListByTypeActivity;

/** What app.list.ItemClickListener opens a tapped post list card with. */
public class PostListItemListener implements DiscountAdapter.Listener {
    public final PostListByTypeActivity activity;
    public final List items;

    public PostListItemListener(PostListByTypeActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }
}
