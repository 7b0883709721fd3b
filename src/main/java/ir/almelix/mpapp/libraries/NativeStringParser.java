/*
 * Hands the text back to the callback unchanged and at once, on the calling thread; onError is
 * never called.
 */
package ir.almelix.mpapp.libraries;

import android.app.Activity;
import ir.almelix.mpapp.dataproviders.OnlineDAO;

/** Turns a configured text into the value the screens use; here the text is handed on unchanged. */
public class NativeStringParser {
    public Activity activity;
    public OnlineDAO onlineDao;

    public NativeStringParser(Activity activity, OnlineDAO onlineDao) {
        this.activity = activity;
        this.onlineDao = onlineDao;
    }

    public void parse(String text, ParseCallback callback) {
        callback.onResult(text);
    }

    /**
     * Callers must still implement onError, even though parse only ever reports a result.
     */
    public interface ParseCallback {
        void onResult(String result);

        void onError(String error);
    }
}
