/*
 * Click listener that does nothing but dismiss its dialog. Dismissing also runs the dialog's
 * dismiss listener, such as DialogDismissListener, when one is attached.
 */
package app.shop.core.util;

import android.app.Dialog;
import android.view.View;

import app.shared.core.utils.PurchaseFlow;
import app.shared.core.utils.clicks.ViewClickListener;

public class DialogCloseListener extends ViewClickListener {

    public final PurchaseFlow purchaseFlow;
    public final Dialog dialog;

    public DialogCloseListener(PurchaseFlow purchaseFlow, Dialog dialog) {
        this.purchaseFlow = purchaseFlow;
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View view) {
        dialog.dismiss();
    }
}
