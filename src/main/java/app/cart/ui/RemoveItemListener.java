/*
 * Holds the pending quantity change of one cart row until the user answers the remove dialog, then
 * hands every stored argument back to CartFragment.sendQuantityUpdate.
 */
package app.cart.ui;

import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import app.cart.model.CartItem;
import app.shared.core.utils.PurchaseFlow;

/**
 * The remove confirmation. CartFragment leaves the first button's text empty (hidden), so its
 * second button, labelled with the purchase title, confirms and its third one cancels.
 */
public class RemoveItemListener implements PurchaseFlow.PurchaseFlowListener {

    public final CartFragment fragment;
    public final CartItem item;
    /**
     * These values are fixed when the dialog opens and passed on unchanged, so a confirm sends
     * exactly the quantity, index and views captured then.
     */
    public final int newQuantity;
    public final boolean confirm;
    public final int index;
    public final AVLoadingIndicatorView loadingView;
    public final TextView quantityView;

    public RemoveItemListener(CartFragment fragment, CartItem item, int newQuantity, boolean confirm, int index,
                              AVLoadingIndicatorView loadingView, TextView quantityView) {
        this.fragment = fragment;
        this.item = item;
        this.newQuantity = newQuantity;
        this.confirm = confirm;
        this.index = index;
        this.loadingView = loadingView;
        this.quantityView = quantityView;
    }

    /**
     * The hidden first button has no action.
     */
    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        fragment.sendQuantityUpdate(item, newQuantity, confirm, index, loadingView, quantityView);
    }

    /**
     * Cancelling sends no request.
     */
    @Override
    public void onNeutral() {
    }
}
