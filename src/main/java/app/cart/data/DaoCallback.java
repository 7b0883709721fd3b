/*
 * Base Retrofit callback that sorts a raw ResponseBody reply into one of two subclass hooks:
 * success with the body text, or failure with a LoadError built by the dao's ErrorMessages.
 */
package app.cart.data;

import app.shared.core.models.ApiResponse;
import app.shared.core.models.LoadError;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply handling of OnlineDAO's own callbacks, for requests built outside it: a 2xx body goes to
 * success (a body that cannot be read or handled is the parse error), any other reply to failure with
 * the code and message of its error body, a failed call to failure with the connection error. With
 * statusErrors, as in OnlineDAO, a 5xx reply is the server error and an error body that is no
 * ApiResponse the HTTP error of its status; without, every error body is read and such a one is the
 * parse error.
 */
public abstract class DaoCallback implements Callback<ResponseBody> {

    /**
     * Source of errorMessages; subclasses also reach their listeners through it.
     */
    public final OnlineDAO dao;
    public final boolean statusErrors;

    public DaoCallback(OnlineDAO dao) {
        this(dao, true);
    }

    public DaoCallback(OnlineDAO dao, boolean statusErrors) {
        this.dao = dao;
        this.statusErrors = statusErrors;
    }

    public abstract void success(String body);

    public abstract void failure(LoadError error);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            String body;
            try {
                // The body is read once here as a String; a failed read ends in the read error,
                // and success is then never called.
                body = response.body().string();
            } catch (Exception e) {
                failure(dao.errorMessages.readError());
                return;
            }
            try {
                // Any RuntimeException from success, whether from parsing or from a listener it
                // calls, becomes the parse error, so a listener may get onError after its
                // onSuccess has started.
                success(body);
            } catch (RuntimeException e) {
                failure(dao.errorMessages.parseError());
            }
        } else if (statusErrors && response.code() >= 500 && response.code() < 599) {
            failure(dao.errorMessages.serverError());
        } else {
            try {
                ApiResponse apiResponse = ApiResponse.fromJson(response.errorBody().string());
                failure(dao.errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
            } catch (Exception e) {
                // For example, a 404 whose error body is not JSON gives httpError(404) with
                // statusErrors on, and the parse error with it off.
                failure(statusErrors ? dao.errorMessages.httpError(response.code()) : dao.errorMessages.parseError());
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // Every transport failure, whatever the Throwable, reports the same connection error.
        failure(dao.errorMessages.connectionError());
    }
}
