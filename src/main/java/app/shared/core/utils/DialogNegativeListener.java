/*
 * When clicked, closes the PurchaseFlow's activity together with every activity below it in the
 * same task.
 */
package app.shared.core.utils;

import android.view.View;

/** The login-required dialog's exit button: closes the app. */
public class DialogNegativeListener implements View.OnClickListener {
    private final PurchaseFlow flow;

    public DialogNegativeListener(PurchaseFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onClick(View view) {
        flow.activity.finishAffinity();
    }
}
