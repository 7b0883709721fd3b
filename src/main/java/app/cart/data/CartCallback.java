/*
 * Hands the cart request's reply to the dao's cart listener, and drops the reply when no listener
 * is set.
 */
package app.cart.data;

import app.shared.core.models.ApiResponse;
import app.shared.core.models.LoadError;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

public class CartCallback extends DaoCallback {

    public CartCallback(OnlineDAO dao) {
        super(dao);
    }

    @Override
    public void success(String body) {
        // A RuntimeException from fromJson or from the listener is caught in
        // DaoCallback.onResponse and reported through failure as the parse error.
        ApiResponse apiResponse = ApiResponse.fromJson(body);
        if (dao.cartListener != null) {
            dao.cartListener.onSuccess(apiResponse);
        }
    }

    @Override
    public void failure(LoadError error) {
        if (dao.cartListener != null) {
            dao.cartListener.onError(error);
        }
    }
}
