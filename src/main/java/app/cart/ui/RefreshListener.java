/*
 * Swipe-to-refresh handler that reloads the cart through CartFragment.loadCart; CartLoadListener
 * then stops the refresh indicator.
 */
package app.cart.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CartFragment fragment;

    public RefreshListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        CartFragment.loadCart(fragment);
    }
}
