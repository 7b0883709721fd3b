/*
 * Each drawer row gets its own instance that holds its DrawerItem. A tap closes the drawer and
 * launches that item's type and value.
 */
package app.shared.core.listeners;

import android.view.View;

import app.shared.core.models.DrawerItem;
import app.shared.core.utils.ContentLauncher;
import ir.almelix.mpapp.activities.MainActivity;

/** A drawer row: closes the drawer and opens the row's target. */
public class DrawerRowClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final DrawerItem item;

    public DrawerRowClickListener(MainActivity activity, DrawerItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        activity.binding.drawerLayout.closeDrawer(activity.binding.drawer.drawerScroll);
        // The item is captured when the listener is built, so rows only pick up a new config once
        // the drawer is rebuilt with new listeners.
        new ContentLauncher(activity.appData, activity.database, activity, activity.binding.main.rootFrame)
                .launch(item.getType(), item.getValue());
    }
}
