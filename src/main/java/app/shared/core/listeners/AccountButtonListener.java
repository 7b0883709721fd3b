/*
 * Tap handler that closes the navigation drawer and then passes a fixed target code with an empty
 * value to a new ContentLauncher built from the activity's current data.
 */
package app.shared.core.listeners;

import android.view.View;

import app.shared.core.utils.ContentLauncher;
import ir.almelix.mpapp.activities.MainActivity;

/** The drawer's account button: closes the drawer and opens the login/account screen ("105"). */
public class AccountButtonListener implements View.OnClickListener {
    private final MainActivity activity;

    public AccountButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The drawer is told to close before the launch starts, the same order
        // DrawerRowClickListener uses.
        activity.binding.drawerLayout.closeDrawer(activity.binding.drawer.drawerScroll);
        new ContentLauncher(activity.appData, activity.database, activity, activity.binding.main.rootFrame)
                .launch("105", "");
    }
}
