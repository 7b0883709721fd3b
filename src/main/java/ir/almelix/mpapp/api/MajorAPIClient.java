/*
 * Builds the Retrofit ApiService and reports readiness to an OnlineDAO listener. The constructor
 * queues report on the main looper, so getApiService must be called before that queued task runs,
 * in the same main-thread turn. report then calls onComplete if a service was built, or onError
 * with the caught exception's message.
 */
package ir.almelix.mpapp.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.base.core.network.ApiService;
import frjyf.mrfaraji.R;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the app server (address: R.string.server_url) with replies delivered
 * on the main thread, and tells the listener once, on the main thread, whether it is ready.
 */
public class MajorAPIClient {
    private final OnlineDAO.CompletionListener listener;
    private ApiService apiService;
    private String failureMessage;

    public MajorAPIClient(OnlineDAO.CompletionListener listener) {
        this.listener = listener;
        // Posting delays the report until the current main-thread work, including a following
        // getApiService call, has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                report();
            }
        });
    }

    public ApiService getApiService(Context context) {
        try {
            Handler mainThread = new Handler(Looper.getMainLooper());
            apiService = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainThread.post(command);
                        }
                    })
                    .build()
                    .create(ApiService.class);
        } catch (RuntimeException e) {
            // A failed build, such as a base URL that Retrofit rejects, keeps its message for
            // report; if no earlier build succeeded, apiService stays null and null is returned.
            failureMessage = e.getMessage();
        }
        return apiService;
    }

    private void report() {
        if (apiService != null) {
            listener.onComplete();
        } else {
            listener.onError(failureMessage);
        }
    }
}
