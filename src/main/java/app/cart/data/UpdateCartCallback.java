/*
 * Reports an update-cart reply to the listener that was set on the dao when this callback was
 * built.
 */
package app.cart.data;

import app.shared.core.models.ApiResponse;
import app.shared.core.models.LoadError;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

public class UpdateCartCallback extends DaoCallback {

    // The listener set for this call: a later call may replace dao.updateCartListener meanwhile.
    private final OnlineDAO.UserListener listener;

    public UpdateCartCallback(OnlineDAO dao) {
        super(dao);
        // Read once here, so build this callback right after setting dao.updateCartListener and
        // before a later call replaces it; a null here means the reply is dropped.
        listener = dao.updateCartListener;
    }

    @Override
    public void success(String body) {
        ApiResponse apiResponse = ApiResponse.fromJson(body);
        if (listener != null) {
            listener.onSuccess(apiResponse);
        }
    }

    @Override
    public void failure(LoadError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
