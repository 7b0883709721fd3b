/*
 * Dismiss handler that empties the purchase flow's shared province and city name lists in place.
 * The cached city records in purchaseFlow.cities are kept.
 */
package app.shop.core.util;

import android.content.DialogInterface;

import app.shared.core.utils.PurchaseFlow;

/** A closed shipping dialog lets go of its lists. */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final PurchaseFlow purchaseFlow;

    public DialogDismissListener(PurchaseFlow purchaseFlow) {
        this.purchaseFlow = purchaseFlow;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        purchaseFlow.provinceNames.clear();
        purchaseFlow.cityNames.clear();
    }
}
