/*
 * Opens the login screen through a ContentLauncher built from the PurchaseFlow's fields, so it
 * starts for a result like any other "105" launch; the value is empty because that route ignores
 * it.
 */
package app.shared.core.utils;

import android.view.View;

/** The login-required dialog's login button: opens the login screen, which answers under request code 2611. */
public class DialogPositiveListener implements View.OnClickListener {
    private final PurchaseFlow flow;

    public DialogPositiveListener(PurchaseFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onClick(View view) {
        new ContentLauncher(flow.appComponent, flow.localData, flow.activity, flow.root).launch("105", "");
    }
}
