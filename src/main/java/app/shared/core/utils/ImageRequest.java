/*
 * Represents one image load started by ImageRequestBuilder.loadUrl. into shows the placeholder,
 * then downloads and decodes the file on the builder's shared background pool. It posts either the
 * drawable or the error back to the main thread. The view's tag is set to the URL, so a view
 * reused for another URL in the meantime never receives the stale image.
 */
package app.shared.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageRequest {
    private final ImageRequestBuilder builder;
    private final String url;
    /**
     * The listener is read on the main thread when the result arrives, so it can be set at any
     * time before then.
     */
    private Listener listener;

    ImageRequest(ImageRequestBuilder builder, String url) {
        this.builder = builder;
        this.url = url;
    }

    public ImageRequest listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        if (builder.placeholder != null) {
            view.setImageDrawable(builder.placeholder);
        }
        view.setTag(url);
        ImageRequestBuilder.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new FileInputStream(ImageRequestBuilder.download(builder.context, url))) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it cannot decode; turning that into an
                    // IOException sends it down the same failure path as a network error.
                    if (bitmap == null) {
                        throw new IOException("not an image: " + url);
                    }
                    Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                    ImageRequestBuilder.MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // A listener that returns true takes the drawable itself, and the view
                            // is left unchanged.
                            boolean handled = listener != null && listener.onResourceReady(drawable);
                            // The tag check drops the image if the view was given another URL
                            // while this one was loading.
                            if (!handled && url.equals(view.getTag())) {
                                view.setImageDrawable(drawable);
                            }
                        }
                    });
                } catch (IOException | IllegalArgumentException e) {
                    ImageRequestBuilder.MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onLoadFailed(e);
                            }
                        }
                    });
                }
            }
        });
    }

    /** Return true from a method to say the result was handled (the image is then not set). */
    public interface Listener {
        boolean onLoadFailed(Exception e);

        boolean onResourceReady(Drawable resource);
    }
}
