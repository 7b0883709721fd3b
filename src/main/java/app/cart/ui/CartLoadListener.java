/*
 * Links the cart reply to CartFragment: it stops both spinners, parses the body into CartItems,
 * stores them on the activity and asks the fragment to draw the rows and the totals.
 */
package app.cart.ui;

import android.view.View;

import app.cart.model.CartItem;
import app.shared.core.models.ApiResponse;
import app.shared.core.models.LoadError;
import app.shared.core.utils.ViewUtils;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

import java.util.List;

/** Order/get_cart's reply: the rows, the total bar, or the empty cart. */
public class CartLoadListener implements OnlineDAO.CartListener {

    public final CartFragment fragment;

    public CartLoadListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The reply can arrive after the activity is gone, and its views are then left untouched.
        if (fragment.cartActivity.isDestroyed()) return;
        fragment.binding.swipeLayout.setRefreshing(false);
        fragment.binding.loading.setVisibility(View.GONE);
        List<CartItem> items;
        // A body that is not a cart list shows the exception's message and keeps the previous
        // items and rows.
        try {
            items = CartItem.parseList(response.getBody());
        } catch (RuntimeException e) {
            ViewUtils.showMessage(0, fragment.appConfig, fragment.cartActivity, fragment.binding.contentRoot, e.getMessage());
            return;
        }
        // Stored on the activity so that later screens, such as CartVerifyFragment's summary, read
        // the same list.
        fragment.cartActivity.items = items;
        fragment.binding.cartItemsRoot.setVisibility(View.VISIBLE);
        fragment.renderCartItems(items);
        fragment.updateTotals(items);
        // An empty list still goes through rendering and totals before the empty view is shown.
        if (items.isEmpty()) {
            fragment.showEmptyCart();
        }
    }

    @Override
    public void onError(LoadError error) {
        if (fragment.cartActivity.isDestroyed()) return;
        fragment.binding.swipeLayout.setRefreshing(false);
        fragment.binding.loading.setVisibility(View.GONE);
        ViewUtils.showMessage(0, fragment.appConfig, fragment.cartActivity, fragment.binding.contentRoot, error.getMessage());
    }
}
