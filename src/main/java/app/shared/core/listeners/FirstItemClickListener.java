/*
 * Holds one BannerItem and launches its type and value through a new ContentLauncher on each tap.
 * The Center, Left, Right and Second listeners reuse exactly this behavior through their
 * constructors.
 */
package app.shared.core.listeners;

import android.view.View;

import app.shared.core.models.BannerItem;
import app.shared.core.utils.ContentLauncher;
import ir.almelix.mpapp.activities.MainActivity;

/** A bottom-bar slot (the first; the other slots' listeners extend this one): opens the item's target. */
public class FirstItemClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final BannerItem item;

    public FirstItemClickListener(MainActivity activity, BannerItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Unlike the drawer listeners, this one leaves the drawer alone. Both fields are private,
        // so subclasses cannot swap the item.
        new ContentLauncher(activity.appData, activity.database, activity, activity.binding.main.rootFrame)
                .launch(item.getType(), item.getValue());
    }
}
