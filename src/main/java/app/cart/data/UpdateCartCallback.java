package app.cart.data;

import app.shared.core.models.ApiResponse;
import app.shared.core.models.LoadError;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

public class UpdateCartCallback extends DaoCallback {

    public UpdateCartCallback(OnlineDAO dao) {
        super(dao);
    }

    @Override
    public void success(String body) {
        ApiResponse apiResponse = ApiResponse.fromJson(body);
        if (dao.updateCartListener != null) {
            dao.updateCartListener.onSuccess(apiResponse);
        }
    }

    @Override
    public void failure(LoadError error) {
        if (dao.updateCartListener != null) {
            dao.updateCartListener.onError8(error);
        }
    }
}
