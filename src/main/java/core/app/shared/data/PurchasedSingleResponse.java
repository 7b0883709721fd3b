package core.app.shared.data;

import com.google.gson.JsonParseException;

import java.util.List;

import app.shared.core.models.ApiResponse;
import app.shared.core.models.PrimaryItem;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A post list reply for the request a screen sent itself, handled as OnlineDAO handles its own list
 * replies and handed to onlineDao.postListListener.
 */
public class PurchasedSingleResponse implements Callback<ResponseBody> {
    public final OnlineDAO onlineDao;

    public PurchasedSingleResponse(OnlineDAO onlineDao) {
        this.onlineDao = onlineDao;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        OnlineDAO.PostListListener listener = onlineDao.postListListener;
        if (listener == null) {
            return;
        }
        if (response.isSuccessful()) {
            String body;
            try {
                body = response.body().string();
            } catch (Exception e) {
                listener.onError7(onlineDao.errorMessages.readError());
                return;
            }
            List<PrimaryItem> items;
            try {
                items = PrimaryItem.listFromJson(body);
            } catch (JsonParseException e) {
                listener.onError7(onlineDao.errorMessages.parseError());
                return;
            }
            listener.onSuccess(items);
            return;
        }
        int code = response.code();
        if (code >= 500 && code < 599) {
            listener.onError7(onlineDao.errorMessages.serverError());
            return;
        }
        try {
            ApiResponse apiResponse = ApiResponse.fromJson(response.errorBody().string());
            listener.onError7(onlineDao.errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
        } catch (Exception e) {
            listener.onError7(onlineDao.errorMessages.httpError(code));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        if (onlineDao.postListListener != null) {
            onlineDao.postListListener.onError7(onlineDao.errorMessages.connectionError());
        }
    }
}
