/*
 * Handles the update dialog's second button. finishAffinity closes this activity and every
 * activity below it in the task, so a user cannot get past a forced update by going back.
 * Otherwise only the dialog closes. The PurchaseFlow supplies the activity to finish.
 */
package app.shared.core.utils;

import android.app.Dialog;
import android.view.View;

/** The update dialog's second button: "later" closes the dialog; for a forced update it exits the app. */
public class UpdateLaterListener implements View.OnClickListener {
    private final PurchaseFlow flow;
    private final Dialog dialog;
    private final boolean forceUpdate;

    public UpdateLaterListener(PurchaseFlow flow, Dialog dialog, PurchaseFlow.UpdateDialogListener listener, boolean forceUpdate) {
        this.flow = flow;
        this.dialog = dialog;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onClick(View view) {
        if (forceUpdate)
            flow.activity.finishAffinity();
        else
            dialog.dismiss();
    }
}
