/*
 * Sends every request to the server as a POST of a PostRequest JSON body to the path api, and
 * returns the raw ResponseBody unparsed.
 */
package app.base.core.network;

import app.shared.core.models.requests.PostRequest;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The app server's single endpoint: every request is a PostRequest sent as JSON. */
public interface ApiService {
    @POST("api")
    Call<ResponseBody> sendRequest(@Body PostRequest request);
}
