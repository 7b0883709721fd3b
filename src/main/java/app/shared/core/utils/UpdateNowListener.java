/*
 * Sends the user to this app's page in the store the build was made for, using the package name;
 * the dialog closes afterwards unless the update is forced.
 */
package app.shared.core.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The update dialog's update button: opens this app's page in the build's market; a forced dialog stays. */
public class UpdateNowListener implements View.OnClickListener {
    private final PurchaseFlow flow;
    private final boolean forceUpdate;
    private final Dialog dialog;

    public UpdateNowListener(PurchaseFlow flow, boolean forceUpdate, Dialog dialog, PurchaseFlow.UpdateDialogListener listener) {
        this.flow = flow;
        this.forceUpdate = forceUpdate;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MarketInfo info = new MarketInfo();
        String page = info.market.equals(info.cafeBazaarId) ? "bazaar://details?id="
                : info.market.equals(info.myketId) ? "myket://details?id=" : "market://details?id=";
        try {
            flow.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page + flow.activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            flow.showMessage(e.getMessage(), true);
        }
        // A forced dialog stays open, so returning from the store without updating shows it again.
        if (!forceUpdate)
            dialog.dismiss();
    }
}
