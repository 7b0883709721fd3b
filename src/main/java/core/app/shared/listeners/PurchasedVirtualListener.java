/*
 * Behaves exactly as AmazingDiscountListener: posts go to populateList, errors to
 * handleLoadResult.
 */
package core.app.shared.listeners;

import ir.almelix.mpapp.activities.PostListByTypeActivity;

public class PurchasedVirtualListener extends AmazingDiscountListener {
    public PurchasedVirtualListener(PostListByTypeActivity activity, String type) {
        super(activity, type);
    }
}
