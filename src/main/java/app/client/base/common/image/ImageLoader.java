/*
 * Forwards image requests to the shared BitmapLoader and relays its result to the caller's
 * ImageCallback, passing on the url with either the failure reason or the decoded Bitmap. One
 * process-wide instance is obtained through getShared and keeps no per-request state. Every public
 * load method ends in a single BitmapLoader.load call.
 */
package app.client.base.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.bitmap.cache.BitmapLoader;
import app.messaging.base.SingletonBase;

public class ImageLoader extends SingletonBase {

    private static final String OBFUSCATED_STRING = NativeStringDecoder.decodeString(new byte[]{-128,-23,-120,-15,-116,-64,-73,80,31,18,68,-72,-126},138);

    public static ImageLoader getShared() {
        // Casts the instance that SingletonBase keeps for this class, so every caller shares the
        // same loader.
        return (ImageLoader) SingletonBase.getInstance(ImageLoader.class);
    }

    // the type argument is not used
    public void loadImage(Context ctx, final String url, int type, final ImageCallback callback) {
        // Each call wraps the caller's callback in a new adapter, so BitmapLoader alone decides
        // when, and how often, onLoadFail or onLoadSuccess runs.
        BitmapLoader.getShared().load(ctx, url, new BitmapLoader.LoadCallback() {
            @Override
            public void onLoadFail(String url, String reason) {
                callback.onLoadFail(url, reason);
            }

            @Override
            public void onLoadSuccess(String url, Bitmap bitmap) {
                callback.onLoadSuccess(url, bitmap);
            }
        });
    }

    public void loadImageDefault(Context ctx, final String url, final ImageCallback callback) {
        BitmapLoader.getShared().load(ctx, url, new BitmapLoader.LoadCallback() {
            @Override
            public void onLoadFail(String url, String reason) {
                callback.onLoadFail(url, reason);
            }

            @Override
            public void onLoadSuccess(String url, Bitmap bitmap) {
                callback.onLoadSuccess(url, bitmap);
            }
        });
    }

    public void loadImageFast(Context ctx, String url, ImageCallback callback) {
        // loadImage ignores type 2, so this takes the same BitmapLoader path as loadImageDefault.
        loadImage(ctx, url, 2, callback);
    }

    public interface ImageCallback {

        void onLoadFail(String url, String reason);

        void onLoadSuccess(String url, Bitmap bitmap);
    }
}
