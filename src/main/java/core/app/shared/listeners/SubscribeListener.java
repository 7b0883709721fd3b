/*
 * Behaves exactly as AmazingDiscountListener: posts go to populateList, errors to
 * handleLoadResult.
 */
package core.app.shared.listeners;

import ir.almelix.mpapp.activities.PostListByTypeActivity;

public class SubscribeListener extends AmazingDiscountListener {
    public SubscribeListener(PostListByTypeActivity activity, String type) {
        super(activity, type);
    }
}
