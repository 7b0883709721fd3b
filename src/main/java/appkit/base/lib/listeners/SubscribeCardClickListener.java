/*
 * Binds a plan card's click to buying the plan at its position, by handing that item to a new
 * PurchaseClickListener, which runs the whole flow.
 */
package appkit.base.lib.listeners;

import android.view.View;

import java.util.List;

import app.shared.core.models.SubscribeItem;
import ir.almelix.mpapp.activities.SubscribesActivity;

/** A plan card's buy button: buys the plan at index of the plans list. */
public class SubscribeCardClickListener implements View.OnClickListener {
    public final SubscribesActivity activity;
    public final List<SubscribeItem> items;
    public final int index;

    public SubscribeCardClickListener(SubscribesActivity activity, List<SubscribeItem> items, int index) {
        this.activity = activity;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The item is looked up at tap time, so a list changed after binding yields whatever plan
        // is now at index; an index past the end throws.
        new PurchaseClickListener(activity, items.get(index)).onClick(view);
    }
}
