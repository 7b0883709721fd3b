/*
 * On a tap, opens the drawer panel drawerScroll, the same view the account and drawer-row
 * listeners close.
 */
package app.shared.core.listeners;

import android.view.View;

import ir.almelix.mpapp.activities.MainActivity;

/** The actionbar's menu icon: opens the drawer. */
public class MenuButtonListener implements View.OnClickListener {
    private final MainActivity activity;

    public MenuButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.binding.drawerLayout.openDrawer(activity.binding.drawer.drawerScroll);
    }
}
