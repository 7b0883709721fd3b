/*
 * Sends the app's requests to one POST service and turns each reply into a call on a typed
 * listener. Every public request method fills a fresh string map with a fixed package value and
 * its own parameters. It then wraps the map with requestKey, a controller name and an action in a
 * PostRequest and enqueues it through apiService, so the method returns before any reply arrives.
 * Each callback follows one pattern with small changes per method: a 2xx body is read and parsed,
 * codes 500 to 598 give a server error, other codes read the server's error body, and a dropped
 * connection gives a connection error. The constructor must finish first, because it sets
 * apiService and errorMessages.
 */
package ir.almelix.mpapp.dataproviders;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.base.core.network.ApiService;
import app.base.core.network.errors.ErrorMessages;
import app.base.core.util.RequestHelper;
import app.shared.core.utils.ViewUtils;
import app.base.core.model.Account;
import app.core.common.models.OrderModel;
import app.shared.core.models.ApiResponse;
import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.LoadError;
import app.shared.core.models.PrimaryItem;
import app.shared.core.models.requests.PostRequest;
import app.base.core.model.forms.Form;
import app.base.core.model.forms.Poll;

import ir.almelix.mpapp.api.MajorAPIClient;
import ir.almelix.mpapp.libraries.StringParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import security.strings.runtime.StringDecoder;

/**
 * Client for the app's single POST endpoint. Each request method builds a command map, wraps it in
 * a PostRequest with a controller name and an action, and delivers the outcome asynchronously to
 * the listener type that matches that call. Each request also stores its listener in a shared
 * field, but its Callback keeps a field of the same name holding that call's own listener, so a reply
 * reaches its own call's listener even after a later call has replaced the shared one.
 */
public class OnlineDAO {

    /**
     * Supplies the connection error text that getAppConfig shows when a connection fails. The
     * constructor also hands it to ErrorMessages so the other error texts come from the same
     * labels.
     */
    public AppLabels labels;
    /**
     * Read for its debug mode in getAppConfig.onFailure and in the error paths of both send-OTP
     * methods. Only the exact string "1" turns on the longer messages, and a null settings object
     * behaves the same as debug mode off.
     */
    public AppSettings settings;
    public RequestHelper requestHelper = new RequestHelper();
    /**
     * Needed by ViewUtils.getDeviceId in getAppConfig, createPendingPurchase and checkOtp, and
     * passed to getApiService in the constructor.
     */
    public Context context;
    /**
     * Set once by the constructor from apiClient. Every request method calls sendRequest on it
     * without a null check, so none of them can run before construction has finished.
     */
    public ApiService apiService;
    public AccountListener accountListener;
    public AppConfigListener appConfigListener;
    public OtpListener otpListener;
    public OtpSendListener otpSendListener;
    public UserListener userListener;
    public PollListener pollListener;
    public FormListener formListener;
    public PullingListener pullingListener;
    public PostListener postListener;
    public PostListListener postListListener;
    public SyncListener syncListener;
    /**
     * Turns each kind of failure into a LoadError. readError covers a body that can't be read and
     * parseError one that can't be parsed. serverError covers codes 500 to 598, httpError(code)
     * covers an error body that is missing or not JSON, and connectionError covers no reply at
     * all. create(code, message) carries the server's own error code and text.
     */
    public ErrorMessages errorMessages;
    public PurchaseListener purchaseListener;
    public PendingPurchaseListener pendingPurchaseListener;
    public CartListener cartListener;
    public UserListener updateCartListener;
    public RegisterListener registerListener;
    public LoginListener loginListener;
    public ProfileListener profileListener;
    public FavoriteListener favoriteListener;
    public RatingListener ratingListener;
    public CommentListener commentListener;
    public SearchListener searchListener;
    public CacheListener cacheListener;
    public BannerListener bannerListener;
    public ShareListener shareListener;
    public BalanceListener balanceListener;

    /**
     * Sent as the first PostRequest argument by every request method. Its value is read when each
     * request is built, so changing it affects only requests made afterwards and never those
     * already enqueued.
     */
    public String requestKey = "";
    /**
     * Built in the constructor around the CompletionListener. The request methods use only the
     * apiService it produced, not the client itself.
     */
    public MajorAPIClient apiClient;
    /**
     * Builds the data source; apiService and errorMessages are set before the listener hears back.
     */
    public OnlineDAO(AppLabels labels, AppSettings settings, Context context, CompletionListener listener) {
        // Decodes protected strings; the results are not used
        StringDecoder.decode(-274877906933L);
        StringDecoder.decode(-322122547189L);
        StringDecoder.decode(-347892350965L);
        StringDecoder.decode(-395136991221L);
        StringDecoder.decode(-429496729589L);
        StringDecoder.decode(-511101108213L);
        StringDecoder.decode(-687194767349L);
        StringDecoder.decode(-725849473013L);
        StringDecoder.decode(-833223655413L);
        StringDecoder.decode(-841813590005L);
        StringDecoder.decode(-850403524597L);
        StringDecoder.decode(-858993459189L);
        StringDecoder.decode(-927712935925L);
        StringDecoder.decode(-1069446856693L);
        StringDecoder.decode(-1262720385013L);
        StringDecoder.decode(-1455993913333L);
        StringDecoder.decode(-1477468749813L);
        StringDecoder.decode(-1498943586293L);
        StringDecoder.decode(-1520418422773L);
        StringDecoder.decode(-1541893259253L);
        StringDecoder.decode(-1563368095733L);
        StringDecoder.decode(-1584842932213L);
        StringDecoder.decode(-1760936591349L);
        StringDecoder.decode(-1769526525941L);
        // The StringParser object is not stored, so any effect it has comes from its constructor
        // alone.
        new StringParser();
        // These three assignments give the request methods the context for device ids, the labels
        // for messages and the settings for the debug check.
        this.context = context;
        this.labels = labels;
        this.settings = settings;
        // The CompletionListener goes to MajorAPIClient rather than being kept by this class, so
        // that client decides when onComplete or onError is called.
        apiClient = new MajorAPIClient(listener);
        // apiService must exist before any request method runs, since each one dereferences it as
        // soon as it builds its Call.
        apiService = apiClient.getApiService(context);
        // Created after labels is stored, from the same labels object. getPost later reads its
        // parse error text back through errorMessages.labels rather than through the field of this
        // class.
        errorMessages = new ErrorMessages(labels);

    }

    /**
     * Asks the server for the app configuration for this user and device. A 2xx body is parsed by
     * Gson into AppComponent; every failure path goes to onError.
     */
    public void getAppConfig(final String userId, final AppConfigListener callback) {
        // The listener is stored in a shared field, but the callbacks below read their own copy of
        // the callback parameter, so each reply goes to the listener of its own call. A null
        // listener means results are dropped without notice.
        appConfigListener = callback;
        // A fresh map is built per call, so parallel requests never share parameters. HashMap
        // accepts null values, so a null userId is stored as null, and how PostRequest sends it is
        // not decided here.
        HashMap<String, String> commands = new HashMap<>();
        // The same fixed package value is put into every request map in this class.
        commands.put("packagename", "org.example.client");
        commands.put("user_id", userId);
        // Device name and id travel with the user id. getDeviceId needs the context stored by the
        // constructor.
        commands.put("device_name", ViewUtils.getDeviceName());
        commands.put("device_id", ViewUtils.getDeviceId(context));
        // AppConfig is the controller and get is the action, and requestKey is read at this
        // moment.
        PostRequest postRequest = new PostRequest(requestKey, "AppConfig", "get", commands);
        // Building the Call sends nothing; the request goes out only when enqueue is called.
        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        // enqueue returns at once, and Retrofit later calls exactly one of onResponse or onFailure
        // for this Call. Each branch below calls at most one listener method, so a caller with a
        // non-null listener hears back once per request.
        call.enqueue(new Callback<ResponseBody>() {
            private final AppConfigListener appConfigListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful is true for codes 200 to 299, so a 201 or a 204 also takes this
                // branch.
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";
                    try {
                        // string() reads the whole body into memory and closes it, so the body can
                        // be read only once; the text is kept in responseBody for the parse that
                        // follows.
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        if (appConfigListener != null) {
                            appConfigListener.onError(errorMessages.readError());
                        }
                        // The return stops the parse below from running on the empty default text
                        // after a failed read.
                        return;
                    }

                    try {
                        // Gson throws JsonSyntaxException, a kind of JsonParseException, for
                        // malformed JSON, and it returns null for an empty body, so onSuccess can
                        // receive null. The listener call sits inside the same try, so a
                        // JsonParseException thrown by onSuccess itself is also reported as a
                        // parse error.
                        AppComponent appComponent = new Gson().fromJson(responseBody, AppComponent.class);
                        if (appConfigListener != null) {
                            appConfigListener.onSuccess(appComponent);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (appConfigListener != null) {
                            appConfigListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    // Codes 500 to 598 count as server errors and skip the error body. For
                    // example, 503 gives serverError(), while 404 or 401 go on to read the error
                    // body. 599 fails this test, so it also reads the error body.
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (appConfigListener != null) {
                            appConfigListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            // The catch takes any Exception, so a missing error body is handled
                            // like a failed read: only the HTTP code is reported, through
                            // httpError.
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (appConfigListener != null) {
                                appConfigListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            // When the error body is the server's JSON, its own code and message
                            // replace the HTTP status. For example, a 400 reply whose body carries
                            // code 42 and a message reaches onError as create(42, that message).
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (appConfigListener != null) {
                                appConfigListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (appConfigListener != null) {
                                // An error body that is not JSON, such as an HTML error page,
                                // falls back to the plain HTTP code.
                                appConfigListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (appConfigListener != null) {
                    // This method reports every connection failure with this one fixed number and
                    // builds its own text, where the other request methods call connectionError().
                    int errorNumber = 1023;
                    // An exception without a message counts as an empty text.
                    String errorText = throwable.getMessage() == null ? "" : throwable.getMessage();
                    // Keeps at most the first 150 characters. For example, a 400-character
                    // exception message is cut to 150 and a 40-character one is kept whole;
                    // Math.min stops substring from running past the end.
                    String message = errorText.substring(0, Math.min(errorText.length(), 150));
                    // The exception text is shown only when settings is non-null and its debug
                    // mode equals "1". With debug on and the message "timeout", the user sees the
                    // connection error label, a blank line, then "timeout". With debug off the
                    // label is shown alone and the exception text is dropped.
                    if (settings != null && settings.getDebugMode().equals("1")) {
                        message = labels.getConnectionErrorText() + "\n\n" + message;
                    } else {
                        message = labels.getConnectionErrorText();
                    }
                    appConfigListener.onError(errorMessages.create(errorNumber, message));
                }
            }

        });

    }


    /**
     * Callback for getAppConfig. onSuccess receives the Gson-parsed configuration; onError
     * receives every read, parse, HTTP and connection failure.
     */
    public interface AppConfigListener {
        void onSuccess(AppComponent appComponent);

        void onError(LoadError error);

    }

    /**
     * Asks the User controller for the wallet balance of the given id. The balance is not pulled
     * out here; the whole ApiResponse goes to the listener, which must read the value from it.
     */
    public void getWalletBalance(final String id, final UserListener callback) {
        // This shares the userListener field with updateUserInfo, addPostToFav and
        // removePostFromFav. Each reply still goes to the listener of its own call.
        userListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        commands.put("id", id);
        PostRequest postRequest = new PostRequest(requestKey, "User", "get_wallet_balance", commands);
        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final UserListener userListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";
                    try {
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        if (userListener != null) {
                            userListener.onError(errorMessages.readError());
                        }
                        return;
                    }

                    try {
                        // ApiResponse.fromJson handles the 2xx body. A JsonParseException from
                        // parsing, or one thrown out of onSuccess, becomes parseError.
                        final ApiResponse apiResponse = ApiResponse.fromJson(responseBody);
                        if (userListener != null) {
                            userListener.onSuccess(apiResponse);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (userListener != null) {
                            userListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (userListener != null) {
                            userListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (userListener != null) {
                                userListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (userListener != null) {
                                userListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (userListener != null) {
                                userListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (userListener != null) {
                    // Unlike getAppConfig, this method drops the throwable's message, so every
                    // connection failure gives the same connectionError().
                    userListener.onError(errorMessages.connectionError());
                }
            }

        });

    }

    /**
     * Sends the eight profile fields in one request. Each string is put into the map as given,
     * with no check for null or blank values, so the server decides what a blank field means. The
     * reply reaches the listener as a whole ApiResponse.
     */
    public void updateUserInfo(String id, String name, String province, String city, String melliCode, String address, String postalCode, String creditCardNumber, final UserListener callback) {
        userListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        // Some map keys differ from the parameter names: melliCode goes under melli_code,
        // postalCode under postal_code and creditCardNumber under credit_card_number.
        commands.put("id", id);
        commands.put("name", name);
        commands.put("province", province);
        commands.put("city", city);
        commands.put("melli_code", melliCode);
        commands.put("address", address);
        commands.put("postal_code", postalCode);
        commands.put("credit_card_number", creditCardNumber);
        // User controller with the user_info_update action.
        PostRequest postRequest = new PostRequest(requestKey, "User", "user_info_update", commands);
        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final UserListener userListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";
                    try {
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        if (userListener != null) {
                            userListener.onError(errorMessages.readError());
                        }
                        return;
                    }
                    try {
                        // A 2xx reply is handed on whole, so the caller must check any code inside
                        // the ApiResponse that reports a rejected update.
                        final ApiResponse apiResponse = ApiResponse.fromJson(responseBody);
                        if (userListener != null) {
                            userListener.onSuccess(apiResponse);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (userListener != null) {
                            userListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (userListener != null) {
                            userListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (userListener != null) {
                                userListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (userListener != null) {
                                userListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (userListener != null) {
                                userListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (userListener != null) {
                    userListener.onError(errorMessages.connectionError());
                }
            }

        });


    }

    /**
     * Marks a post as a favorite for a user. It sends the same three keys as removePostFromFav and
     * differs only in the action, so the two calls stay symmetric.
     */
    public void addPostToFav(String userId, String postType, String postId, final UserListener callback) {
        userListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        commands.put("user_id", userId);
        commands.put("post_type", postType);
        commands.put("post_id", postId);
        // Post controller with the add_post_to_fav action.
        PostRequest postRequest = new PostRequest(requestKey, "Post", "add_post_to_fav", commands);
        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final UserListener userListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";
                    try {
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        if (userListener != null) {
                            userListener.onError(errorMessages.readError());
                        }
                        return;
                    }

                    try {
                        // The server's answer is passed on whole; this method keeps no local
                        // record of the favorite.
                        final ApiResponse apiResponse = ApiResponse.fromJson(responseBody);
                        if (userListener != null) {
                            userListener.onSuccess(apiResponse);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (userListener != null) {
                            userListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (userListener != null) {
                            userListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (userListener != null) {
                                userListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (userListener != null) {
                                userListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (userListener != null) {
                                userListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (userListener != null) {
                    userListener.onError(errorMessages.connectionError());
                }
            }

        });
    }

    /**
     * Asks the server to check a store purchase for a user, sending the purchase id, the market
     * name and the token given by the caller. The token is not examined here; the result is
     * whatever the server returns.
     */
    public void checkPurchase(String user_id, String purchase_id, String market, String token, final PurchaseListener callback) {
        purchaseListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        commands.put("user_id", user_id);
        // The purchase id goes under the key purchaseid with no underscore, unlike user_id in the
        // same map.
        commands.put("purchaseid", purchase_id);
        commands.put("market", market);
        commands.put("token", token);
        // Purchase controller. The action name is fixed, and the market value travels only as a
        // map parameter.
        PostRequest postRequest = new PostRequest(requestKey, "Purchase", "check_purchase_bazaar_myket", commands);

        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final PurchaseListener purchaseListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";
                    try {
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        if (purchaseListener != null) {
                            purchaseListener.onError(errorMessages.readError());
                        }
                        return;
                    }

                    try {
                        // The parsed 2xx reply goes to onSuccess whole, so any verdict inside it
                        // must be read by the listener.
                        final ApiResponse apiResponse = ApiResponse.fromJson(responseBody);
                        if (purchaseListener != null) {
                            purchaseListener.onSuccess(apiResponse);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (purchaseListener != null) {
                            purchaseListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (purchaseListener != null) {
                            purchaseListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (purchaseListener != null) {
                                purchaseListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (purchaseListener != null) {
                                purchaseListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (purchaseListener != null) {
                                purchaseListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (purchaseListener != null) {
                    // A dropped connection gives connectionError(). This method then learns
                    // nothing of what the server recorded for the purchase.
                    purchaseListener.onError(errorMessages.connectionError());
                }
            }

        });
    }

    /**
     * Sends a pending purchase record for the user, purchase type, type id and market, together
     * with the device name and id.
     */
    public void createPendingPurchase(String user_id, String purchase_type, String type_id, String market, final PendingPurchaseListener callback) {
        pendingPurchaseListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        commands.put("user_id", user_id);
        commands.put("type_id", type_id);
        commands.put("market", market);
        commands.put("purchase_type", purchase_type);
        commands.put("device_name", ViewUtils.getDeviceName());
        // getDeviceId uses the context from the constructor. Only getAppConfig,
        // createPendingPurchase and checkOtp send device fields.
        commands.put("device_id", ViewUtils.getDeviceId(context));
        PostRequest postRequest = new PostRequest(requestKey, "Purchase", "create_pending_purchase_bazaar_myket", commands);

        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final PendingPurchaseListener pendingPurchaseListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";
                    try {
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        if (pendingPurchaseListener != null) {
                            pendingPurchaseListener.onError(errorMessages.readError());
                        }
                        return;
                    }

                    try {
                        // The parsed reply goes to onSuccess whole, like the other
                        // ApiResponse-based calls.
                        final ApiResponse apiResponse = ApiResponse.fromJson(responseBody);
                        if (pendingPurchaseListener != null) {
                            pendingPurchaseListener.onSuccess(apiResponse);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (pendingPurchaseListener != null) {
                            pendingPurchaseListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (pendingPurchaseListener != null) {
                            pendingPurchaseListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (pendingPurchaseListener != null) {
                                pendingPurchaseListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (pendingPurchaseListener != null) {
                                pendingPurchaseListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (pendingPurchaseListener != null) {
                                pendingPurchaseListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (pendingPurchaseListener != null) {
                    pendingPurchaseListener.onError(errorMessages.connectionError());
                }
            }

        });
    }

    /**
     * Sends the one-time code, the identity it was sent to, a new password and the device fields
     * in one request. A 2xx reply is not parsed: the listener gets its raw text through onMessage.
     * A parsed ApiResponse reaches onSuccess only on the non-2xx path further down.
     */
    public void checkOtp(String otp, String identity, String newPass, final OtpListener callback) {
        otpListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        commands.put("identity", identity);
        commands.put("otp", otp);
        // The new password goes in the same request as the code, put in as given.
        commands.put("newpass", newPass);
        commands.put("device_name", ViewUtils.getDeviceName());
        commands.put("device_id", ViewUtils.getDeviceId(context));
        PostRequest postRequest = new PostRequest(requestKey, "User", "check_otp", commands);
        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final OtpListener otpListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";
                    try {
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        if (otpListener != null) {
                            otpListener.onError(errorMessages.readError());
                        }
                        return;
                    }

                    try {
                        if (otpListener != null) {
                            // No parsing happens before onMessage, so the catch below can only see
                            // a JsonParseException thrown out of onMessage itself.
                            otpListener.onMessage(responseBody);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (otpListener != null) {
                            otpListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    // A code from 500 to 598 ends here with serverError, so a 26900 inside a 5xx
                    // body never reaches onSuccess.
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (otpListener != null) {
                            otpListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (otpListener != null) {
                                otpListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            // onSuccess is reached only through this non-2xx path, when the error
                            // body parses and carries code 26900. Every other code in the error
                            // body goes to onError.
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            // Error code 26900 is passed on as a success response
                            if (apiResponse.getCode() == 26900) {
                                if (otpListener != null) {
                                    otpListener.onSuccess(apiResponse);
                                }
                            } else {
                                if (otpListener != null) {
                                    // Any other parsed code reaches onError with the server's code
                                    // and message. For example, a 400 body with code 10 is
                                    // reported as create(10, message).
                                    otpListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                                }
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (otpListener != null) {
                                // An error body that can't be parsed reports only the HTTP code,
                                // so the 26900 check never runs.
                                otpListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (otpListener != null) {
                    // A connection failure during checkOtp goes to onError, never to onMessage or
                    // onSuccess.
                    otpListener.onError(errorMessages.connectionError());
                }
            }

        });
    }

    /**
     * Undoes addPostToFav for the same user, post type and post id, and hands the listener the
     * server's ApiResponse.
     */
    public void removePostFromFav(String userId, String postType, String postId, final UserListener callback) {
        userListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        commands.put("user_id", userId);
        commands.put("post_type", postType);
        commands.put("post_id", postId);
        // Post controller with the remove_post_from_fav action.
        PostRequest postRequest = new PostRequest(requestKey, "Post", "remove_post_from_fav", commands);

        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final UserListener userListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";
                    try {
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        if (userListener != null) {
                            userListener.onError(errorMessages.readError());
                        }
                        return;
                    }

                    try {
                        final ApiResponse apiResponse = ApiResponse.fromJson(responseBody);
                        if (userListener != null) {
                            userListener.onSuccess(apiResponse);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (userListener != null) {
                            userListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (userListener != null) {
                            userListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (userListener != null) {
                                userListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (userListener != null) {
                                userListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (userListener != null) {
                                userListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (userListener != null) {
                    userListener.onError(errorMessages.connectionError());
                }
            }

        });

    }

    /**
     * Fetches one poll by id from the Poll controller and parses the 2xx body into a Poll.
     */
    public void getPoll(final String id, final PollListener callback) {
        pollListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        commands.put("id", id);
        PostRequest postRequest = new PostRequest(requestKey, "Poll", "get", commands);
        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final PollListener pollListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";
                    try {
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        if (pollListener != null) {
                            pollListener.onError(errorMessages.readError());
                        }
                        return;
                    }

                    try {
                        // Gson maps the body straight onto Poll. JSON fields with no matching Java
                        // field are ignored, and missing ones keep their default values, so a
                        // partial body still parses.
                        Poll poll = new Gson().fromJson(responseBody, Poll.class);
                        if (pollListener != null) {
                            pollListener.onSuccess(poll);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (pollListener != null) {
                            pollListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (pollListener != null) {
                            pollListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            // When the error body can't be read, only the HTTP status reaches the
                            // listener, for example httpError(404).
                            if (pollListener != null) {
                                pollListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (pollListener != null) {
                                pollListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (pollListener != null) {
                                pollListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (pollListener != null) {
                    pollListener.onError(errorMessages.connectionError());
                }
            }

        });


    }

    /**
     * Fetches one form by id from the Form controller and follows the same reply pattern as
     * getPoll.
     */
    public void getForm(String id, final FormListener callback) {
        formListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        commands.put("id", id);
        PostRequest postRequest = new PostRequest(requestKey, "Form", "get", commands);
        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final FormListener formListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";
                    try {
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        if (formListener != null) {
                            formListener.onError(errorMessages.readError());
                        }
                        return;
                    }

                    try {
                        // An empty 2xx body gives a null Form to onSuccess, because Gson returns
                        // null for empty input.
                        Form form = new Gson().fromJson(responseBody, Form.class);
                        if (formListener != null) {
                            formListener.onSuccess(form);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (formListener != null) {
                            formListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (formListener != null) {
                            formListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (formListener != null) {
                                formListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (formListener != null) {
                                // A refusal with a JSON error body shows the server's code and
                                // message rather than the HTTP status.
                                formListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (formListener != null) {
                                formListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (formListener != null) {
                    formListener.onError(errorMessages.connectionError());
                }
            }

        });


    }

    /**
     * Fetches one post by id, sends the user id with it, and parses the reply into a PrimaryItem.
     * Unlike the other methods, its parse error carries the parser's own message.
     */
    public void getPost(final String id, final String userId, final PostListener callback) {
        postListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        commands.put("user_id", userId);
        commands.put("id", id);
        PostRequest postRequest = new PostRequest(requestKey, "Post", "get", commands);
        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final PostListener postListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";

                    try {
                        // The catch takes any Exception, not only IOException, so any failure
                        // while reading the body, including a missing body, becomes readError.
                        responseBody = response.body().string();
                    } catch (Exception e) {
                        if (postListener != null) {
                            postListener.onError(errorMessages.readError());
                        }
                        return;
                    }


                    try {
                        PrimaryItem item = new Gson().fromJson(responseBody, PrimaryItem.class);
                        if (postListener != null) {
                            postListener.onSuccess(item);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (postListener != null) {
                            // Builds the error by hand instead of calling parseError(): number 12,
                            // then the parse error label, a newline and the Gson exception
                            // message, so the cause of the failure is visible.
                            postListener.onError(new LoadError(12, errorMessages.labels.getParseErrorText() + "\n" + jsonParseException.getMessage()));
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (postListener != null) {
                            postListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (postListener != null) {
                                postListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (postListener != null) {
                                postListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (postListener != null) {
                                postListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (postListener != null) {
                    postListener.onError(errorMessages.connectionError());
                }
            }

        });

    }

    /**
     * Fetches posts for a list of ids. The ids, limit and orderBy are passed through as strings,
     * so their format is whatever the server accepts.
     */
    public void getPostsByIds(String ids, String orderBy, String limit, final PostListListener callback) {
        postListListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        commands.put("ids", ids);
        commands.put("limit", limit);
        commands.put("order_by", orderBy);
        // Post controller with the get_list_by_ids action. The three list methods differ only in
        // this action and in the key that carries the filter.
        PostRequest postRequest = new PostRequest(requestKey, "Post", "get_list_by_ids", commands);
        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final PostListListener postListListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";

                    try {
                        // Any Exception while reading the body counts as readError, not only
                        // IOException.
                        responseBody = response.body().string();
                    } catch (Exception e) {
                        if (postListListener != null) {
                            postListListener.onError(errorMessages.readError());
                        }
                        return;
                    }


                    try {
                        // PrimaryItem.listFromJson turns the body into the list. A
                        // JsonParseException from it goes to parseError, and what it returns for
                        // an empty array is decided there.
                        List<PrimaryItem> items = PrimaryItem.listFromJson(responseBody);
                        if (postListListener != null) {
                            postListListener.onSuccess(items);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (postListListener != null) {
                            postListListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (postListListener != null) {
                            postListListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (postListListener != null) {
                                postListListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (postListListener != null) {
                                postListListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (postListListener != null) {
                                postListListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (postListListener != null) {
                    postListListener.onError(errorMessages.connectionError());
                }
            }

        });
    }

    /**
     * Fetches posts of one type. It shares postListListener with getPostsByIds and getPostsByCat,
     * but each reply goes to the listener of its own call.
     */
    public void getPostsByType(String type, String orderBy, String limit, final PostListListener callback) {
        postListListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        // The post type goes under the key type, next to the same limit and order_by keys as the
        // other list calls.
        commands.put("type", type);
        commands.put("limit", limit);
        commands.put("order_by", orderBy);
        // Post controller with the get_list_by_type action.
        PostRequest postRequest = new PostRequest(requestKey, "Post", "get_list_by_type", commands);
        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final PostListListener postListListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";

                    try {
                        responseBody = response.body().string();
                    } catch (Exception e) {
                        if (postListListener != null) {
                            postListListener.onError(errorMessages.readError());
                        }
                        return;
                    }


                    try {
                        List<PrimaryItem> items = PrimaryItem.listFromJson(responseBody);
                        if (postListListener != null) {
                            postListListener.onSuccess(items);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (postListListener != null) {
                            postListListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (postListListener != null) {
                            postListListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (postListListener != null) {
                                postListListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (postListListener != null) {
                                postListListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (postListListener != null) {
                                postListListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (postListListener != null) {
                    postListListener.onError(errorMessages.connectionError());
                }
            }

        });
    }

    /**
     * Fetches posts in one category, with the same limit and orderBy handling as the other list
     * calls.
     */
    public void getPostsByCat(String categoryId, String orderBy, String limit, final PostListListener callback) {
        postListListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        // The category id goes under the key cat_id.
        commands.put("cat_id", categoryId);
        commands.put("limit", limit);
        commands.put("order_by", orderBy);
        // Post controller with the get_list_by_cat action.
        PostRequest postRequest = new PostRequest(requestKey, "Post", "get_list_by_cat", commands);
        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final PostListListener postListListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";

                    try {
                        responseBody = response.body().string();
                    } catch (Exception e) {
                        if (postListListener != null) {
                            postListListener.onError(errorMessages.readError());
                        }
                        return;
                    }


                    try {
                        List<PrimaryItem> items = PrimaryItem.listFromJson(responseBody);
                        if (postListListener != null) {
                            postListListener.onSuccess(items);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (postListListener != null) {
                            postListListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (postListListener != null) {
                            postListListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (postListListener != null) {
                                postListListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (postListListener != null) {
                                postListListener.onError(errorMessages.create(apiResponse.getCode(), apiResponse.getMessage()));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (postListListener != null) {
                                postListListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (postListListener != null) {
                    postListListener.onError(errorMessages.connectionError());
                }
            }

        });
    }


    /**
     * Asks the User controller to send a one-time code to the phone number, and passes the parsed
     * 2xx reply to onSuccess. Its error path differs from most methods: in debug mode the server's
     * details are added to the message.
     */
    public void sendOtpViaSms(String phone, final OtpSendListener callback) {
        // sendOtpViaSms and sendOtpViaEmail share this field. Each reply still goes to the
        // listener of its own call.
        otpSendListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        // The phone number is sent as given, with no formatting or check.
        commands.put("phone", phone);
        PostRequest postRequest = new PostRequest(requestKey, "User", "otp_send_via_sms", commands);
        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final OtpSendListener otpSendListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";
                    try {
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        if (otpSendListener != null) {
                            otpSendListener.onError(errorMessages.readError());
                        }
                        return;
                    }

                    try {
                        final ApiResponse apiResponse = ApiResponse.fromJson(responseBody);
                        if (otpSendListener != null) {
                            otpSendListener.onSuccess(apiResponse);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (otpSendListener != null) {
                            otpSendListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (otpSendListener != null) {
                            otpSendListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (otpSendListener != null) {
                                otpSendListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (otpSendListener != null) {
                                String message;
                                // For example, a body with the message "limit reached" and the
                                // details "retry in 60s" reaches onError as "limit reached", a
                                // newline and "retry in 60s" when debug mode is "1", and as "limit
                                // reached" alone otherwise.
                                if (settings != null && settings.getDebugMode().equals("1")) {
                                    message = apiResponse.getMessage() + "\n" + apiResponse.getDetails();
                                } else {
                                    message = apiResponse.getMessage();
                                }
                                // create gets the server's code unchanged, so listeners can tell
                                // the server's reasons apart.
                                otpSendListener.onError(errorMessages.create(apiResponse.getCode(), message));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (otpSendListener != null) {
                                otpSendListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (otpSendListener != null) {
                    otpSendListener.onError(errorMessages.connectionError());
                }
            }

        });
    }

    /**
     * Follows the same flow as sendOtpViaSms, but sends an email address to the otp_send_via_email
     * action. The rule for debug details is the same.
     */
    public void sendOtpViaEmail(String email, final OtpSendListener callback) {
        otpSendListener = callback;
        HashMap<String, String> commands = new HashMap<>();
        commands.put("packagename", "org.example.client");
        commands.put("email", email);
        PostRequest postRequest = new PostRequest(requestKey, "User", "otp_send_via_email", commands);
        Call<ResponseBody> call = apiService.sendRequest(postRequest);
        call.enqueue(new Callback<ResponseBody>() {
            private final OtpSendListener otpSendListener = callback;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // SUCCESS
                    String responseBody = "";
                    try {
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        if (otpSendListener != null) {
                            otpSendListener.onError(errorMessages.readError());
                        }
                        return;
                    }
                    try {
                        final ApiResponse apiResponse = ApiResponse.fromJson(responseBody);
                        if (otpSendListener != null) {
                            otpSendListener.onSuccess(apiResponse);
                        }
                    } catch (JsonParseException jsonParseException) {
                        if (otpSendListener != null) {
                            otpSendListener.onError(errorMessages.parseError());
                        }
                    }
                } else {
                    int code = response.code();
                    if (code >= 500 && code < 599) {
                        // PROBLEM AT SERVERS; PUT A MESSAGE FOR USER TO TRY LATER
                        if (otpSendListener != null) {
                            otpSendListener.onError(errorMessages.serverError());
                        }
                    } else {
                        // PROBLEM AT THE USER AND CONNECTION; TRY AGAIN LATER
                        String responseBodyError = "";
                        try {
                            responseBodyError = response.errorBody().string();
                        } catch (Exception exception) {
                            if (otpSendListener != null) {
                                otpSendListener.onError(errorMessages.httpError(code));
                            }
                            return;
                        }
                        try {
                            ApiResponse apiResponse = ApiResponse.fromJson(responseBodyError);
                            if (otpSendListener != null) {
                                String message;
                                if (settings != null && settings.getDebugMode().equals("1")) {
                                    message = apiResponse.getMessage() + "\n" + apiResponse.getDetails();
                                } else {
                                    message = apiResponse.getMessage();
                                }
                                otpSendListener.onError(errorMessages.create(apiResponse.getCode(), message));
                            }
                        } catch (JsonParseException jsonParseException) {
                            if (otpSendListener != null) {
                                otpSendListener.onError(errorMessages.httpError(code));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                if (otpSendListener != null) {
                    otpSendListener.onError(errorMessages.connectionError());
                }
            }

        });
    }

    /**
     * Wraps the native EngineAK call so it can be handed to code that runs Callables, such as an
     * executor. As an inner class it needs an OnlineDAO instance. The raw Callable type makes call
     * return a plain Object, which the caller must cast to String.
     */
    public class EngineAkCallable implements Callable {
        public EngineAkCallable() {
        }

        @Override
        public Object call() {
            // Runs the native method on whichever thread calls call(), and nothing here catches
            // its errors.
            return EngineAK();
        }
    }

    public interface AccountListener {
        void onSuccess(OrderModel order);

        void onError(LoadError error);

    }

    /**
     * Passed to MajorAPIClient by the constructor. Unlike the other listeners, its onError takes a
     * plain String rather than a LoadError.
     */
    public interface CompletionListener {
        void onComplete();

        void onError(String message);
    }

    public interface CartListener {
        void onSuccess(ApiResponse apiResponse);

        void onError(LoadError error);
    }

    public interface RegisterListener {

    }

    public interface LoginListener {

    }

    /**
     * onSuccess gets null when the 2xx body is empty. onError gets the ErrorMessages errors or,
     * for a parse failure, the hand-built LoadError with number 12.
     */
    public interface PostListener {
        void onSuccess(PrimaryItem post);
        void onError(LoadError error);

    }
    /**
     * Shared by getPostsByIds, getPostsByType and getPostsByCat. onSuccess gets whatever
     * PrimaryItem.listFromJson returned.
     */
    public interface PostListListener {

        void onSuccess(List<PrimaryItem> posts);
        void onError(LoadError error);

    }

    public interface ProfileListener {
    }

    public interface FavoriteListener {
    }


    /**
     * Receives the result of checkPurchase; onSuccess gets the parsed 2xx body whole.
     */
    public interface PurchaseListener {
        void onSuccess(ApiResponse apiResponse);
        void onError(LoadError error);
    }
    /**
     * Receives the result of createPendingPurchase; onSuccess gets the parsed 2xx body whole.
     */
    public interface PendingPurchaseListener {
        void onSuccess(ApiResponse apiResponse);
        void onError(LoadError error);
    }

    /**
     * Used by getWalletBalance, updateUserInfo, addPostToFav and removePostFromFav, and as the
     * type of updateCartListener. In those four methods onSuccess gets the parsed 2xx body whole.
     */
    public interface UserListener {
        void onSuccess(ApiResponse apiResponse);

        void onError(LoadError error);
    }

    /**
     * onMessage gets the raw 2xx body text from checkOtp. onSuccess gets the parsed error body
     * only when its code is 26900. onError gets every other outcome.
     */
    public interface OtpListener {
        void onSuccess(ApiResponse apiResponse);

        void onError(LoadError error);
        void onMessage(String message);

    }

    /**
     * Used by both send methods. In debug mode an error message may hold the server's details
     * after a newline.
     */
    public interface OtpSendListener {
        void onSuccess(ApiResponse apiResponse);

        void onError(LoadError error);
    }

    /**
     * onSuccess gets the Gson-parsed Poll, or null for an empty 2xx body.
     */
    public interface PollListener {
        void onSuccess(Poll poll);

        void onError(LoadError error);
    }

    /**
     * onSuccess gets the Gson-parsed Form, or null for an empty 2xx body.
     */
    public interface FormListener {
        void onSuccess(Form form);

        void onError(LoadError error);
    }

    public interface RatingListener {
    }

    /**
     * Reports through onError; getWalletBalance reports through UserListener instead.
     */
    public interface BalanceListener {
        void onSuccess(ApiResponse apiResponse);

        void onError(LoadError error);
    }

    public interface CommentListener {
    }

    public interface SearchListener {
    }

    public interface CacheListener {
    }

    public interface PullingListener {
    }

    public interface SyncListener {
    }

    public interface BannerListener {
    }

    public interface ShareListener {
    }


    /**
     * Implemented in native code from the library loaded by the static block. It is private, so
     * within this class only EngineAkCallable reaches it, and the native side decides what string
     * it returns.
     */
    private native String EngineAK();


    static {
        // Runs once, when the class is first initialized and before any constructor. If the
        // library can't be found, UnsatisfiedLinkError is thrown and the class can't be used at
        // all.
        System.loadLibrary("JNIEncrypt");
    }
}
