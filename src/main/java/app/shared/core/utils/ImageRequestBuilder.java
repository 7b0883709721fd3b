/*
 * Downloads images over HTTP into the app's cache folder and serves later requests for the same
 * URL from that file. The static pool of two threads, the main-thread handler and the single
 * OkHttp client are shared by every ImageRequest and by BigImageLoader, so at most two downloads
 * run at once across the app. A builder only carries the context and the placeholder set by
 * applyOptions; loadUrl hands both to a new ImageRequest.
 */
package app.shared.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.github.piasy.biv.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Loads images from URLs on a background thread and hands them to the main thread. */
public class ImageRequestBuilder {
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();
    final Context context;
    /**
     * Null means no placeholder, so into() leaves whatever the view showed before.
     */
    Drawable placeholder;

    public ImageRequestBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public void applyOptions(Options options) {
        placeholder = options.placeholder;
    }

    public ImageRequest loadUrl(String url) {
        return new ImageRequest(this, url);
    }

    /** Downloads url into the cache folder (kept if already there). */
    static File download(Context context, String url) throws IOException {
        // Local file URLs are read in place and never copied into the cache.
        if (url.startsWith("file:")) {
            return new File(Uri.parse(url).getPath());
        }
        // The file name comes from the URL's hashCode in hex; a URL whose hashCode is 255 is
        // stored as img-ff.
        File file = new File(context.getCacheDir(), "img-" + Integer.toHexString(url.hashCode()));
        // A cached file is returned without contacting the server, so a changed image at the same
        // URL is not seen until the cache folder is cleared.
        if (file.exists()) {
            return file;
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // Answers outside the 2xx range raise an IOException, which callers turn into
            // onLoadFailed or onFail.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // Writing to a .part file and renaming it afterwards means an interrupted download
            // never leaves a file that the exists check above would accept.
            File part = new File(file.getPath() + ".part");
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                in.transferTo(out);
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot store " + file);
            }
        }
        return file;
    }

    public static class Options {
        final Drawable placeholder;

        public Options(Drawable placeholder) {
            this.placeholder = placeholder;
        }
    }

    /** BigImageViewer's loader: fetches through the same download cache. */
    public static class BigImageLoader implements ImageLoader {
        private final Context context;

        public BigImageLoader(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void loadImage(int requestId, Uri uri, Callback callback) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = download(context, uri.toString());
                        // The four callbacks run on the main thread in this order, so every load
                        // is reported as a cache miss that has already finished.
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCacheMiss(requestId, file);
                                callback.onStart();
                                callback.onSuccess(file);
                                callback.onFinish();
                            }
                        });
                    } catch (IOException e) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(e);
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void prefetch(Uri uri) {
        }

        @Override
        public void cancel(int requestId) {
        }

        @Override
        public void cancelAll() {
        }
    }
}
