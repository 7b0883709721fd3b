package app.cart.data;

import app.shared.core.models.ApiResponse;
import app.shared.core.models.LoadError;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The reply handling of OnlineDAO's own callbacks, for the shop's requests built outside it. */
public abstract class DaoCallback implements Callback<ResponseBody> {

    public final OnlineDAO dao;

    public DaoCallback(OnlineDAO dao) {
        this.dao = dao;
    }

    public abstract void success(String body);

    public abstract void failure(LoadError error);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            String body;
            try {
                body = response.body().string();
            } catch (Exception e) {
                failure(dao.errorMessages.readError());
                return;
            }
            try {
                success(body);
            } catch (RuntimeException e) {
                failure(dao.errorMessages.parseError());
            }
        } else if (response.code() >= 500) {
            failure(dao.errorMessages.serverError());
        } else {
            try {
                ApiResponse apiResponse = ApiResponse.fromJson(response.errorBody().string());
                failure(dao.errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
            } catch (Exception e) {
                failure(dao.errorMessages.httpError(response.code()));
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        failure(dao.errorMessages.connectionError());
    }
}
