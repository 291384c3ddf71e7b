/*
 * Once the ad's image loads, stores its width-to-height ratio on the listener's binder through
 * NativeAdBinder.setScale; a failed load changes nothing.
 */
package ad.banner;

import android.graphics.Bitmap;

import app.bitmap.cache.BitmapLoader;

/** Takes the shape of a self-render ad's image (width over height) into the binder once the image is loaded. */
public class AdImageSizeCallback implements BitmapLoader.LoadCallback {
    private final UnifiedAdListener listener;

    public AdImageSizeCallback(UnifiedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadFail(String path, String error) {
    }

    @Override
    public void onLoadSuccess(String path, Bitmap bitmap) {
        // A null bitmap or a zero height is skipped so the division never runs on zero; for
        // example, a 640x320 image gives a scale of 2.0.
        if (bitmap != null && bitmap.getHeight() > 0) {
            NativeAdBinder.setScale(listener.binder, (float) bitmap.getWidth() / bitmap.getHeight());
        }
    }
}
