/*
 * Parses an order reply body with Gson into an OrderModel and passes it, or the load error, to
 * whatever accountListener the shared DAO holds when the reply arrives; if none is set, the reply
 * is dropped.
 */
package app.core.common.data;

import com.google.gson.Gson;

import app.cart.data.DaoCallback;
import app.core.common.models.OrderModel;
import app.shared.core.models.LoadError;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

public class OrderCallback extends DaoCallback {

    public OrderCallback(OnlineDAO dao) {
        super(dao);
    }

    @Override
    public void success(String body) {
        OrderModel order = new Gson().fromJson(body, OrderModel.class);
        if (dao.accountListener != null) {
            dao.accountListener.onSuccess(order);
        }
    }

    @Override
    public void failure(LoadError error) {
        if (dao.accountListener != null) {
            dao.accountListener.onError(error);
        }
    }
}
