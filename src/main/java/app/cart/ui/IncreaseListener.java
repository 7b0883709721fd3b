/*
 * Click handler that asks CartFragment to raise the quantity of the row at index, calling
 * updateQuantity with increase true.
 */
package app.cart.ui;

import android.view.View;

import app.shared.core.utils.clicks.ViewClickListener;

public class IncreaseListener extends ViewClickListener {

    public final CartFragment fragment;
    public final int index;

    public IncreaseListener(CartFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onViewClick(View view) {
        CartFragment.updateQuantity(fragment, true, index);
    }
}
