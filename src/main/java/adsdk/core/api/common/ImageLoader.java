/*
 * Adapts the shared BitmapLoader callback to the smaller ImageLoadCallback: a success passes on
 * only the bitmap, and a failure only the fact that it failed, dropping the path and the error
 * text.
 */
package adsdk.core.api.common;

import android.content.Context;
import android.graphics.Bitmap;

import app.bitmap.cache.BitmapLoader;

/** The union ads' image fetch (icons, logos) through the app's bitmap loader, answering with the bitmap or a failure. */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Each call creates its own callback object, so overlapping loads report to their own callers;
     * the context given at construction is used for every load.
     */
    public void load(String url, final ImageLoadCallback callback) {
        BitmapLoader.getShared().load(context, url, new BitmapLoader.LoadCallback() {
            @Override
            public void onLoadFail(String path, String error) {
                callback.onFail();
            }

            @Override
            public void onLoadSuccess(String path, Bitmap bitmap) {
                callback.onLoaded(bitmap);
            }
        });
    }

    public interface ImageLoadCallback {
        void onLoaded(Bitmap bitmap);

        void onFail();
    }
}
