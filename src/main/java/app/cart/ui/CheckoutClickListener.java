/*
 * Click handler for the cart's next button; it opens the checkout screen through CartActivity.
 */
package app.cart.ui;

import android.view.View;

import app.checkout.CheckoutFragment;
import app.shared.core.utils.clicks.ViewClickListener;

import ir.almelix.mpapp.activities.CartActivity;

/** The cart's "next" button: opens checkout. */
public class CheckoutClickListener extends ViewClickListener {

    public final CartFragment fragment;

    public CheckoutClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        // Opens a new CheckoutFragment under the tag CheckoutFragment on every click, with no
        // check of the cart's contents here.
        CartActivity.openFragment(fragment.appConfig, fragment.cartActivity, new CheckoutFragment(), "CheckoutFragment");
    }
}
