/*
 * Prepares the image for an ad request. It looks up the request's ad object through AdManager2 and
 * reports a failure when there is none. When the object has URLs, it loads the first one
 * asynchronously, stores the bitmap on the object and writes the bitmap's width and height into
 * the params of the object's own request. An already stored bitmap only has its size copied into
 * those params. An object with no URL, no local path and a non-matching source is reported as an
 * error.
 */
package app.milaria;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.messaging.ImageLoader;
import app.util.codec.DecryptStringKt;
import app.assets.crypt.LogUtil;
import ads.bridge.AdRequest;
import ads.bridge.AdManager2;
import ad.view.AdCallback;

import java.util.HashMap;

/**
 * 广告加载类
 */
public class AdImageLoader {


    public static void loadImage(final AdRequest request) {
        if (request == null) return;
        // A null lookup result means no ad object matches this request, so it is reported as a
        // failure and nothing is loaded.
        AdCallback callback = AdManager2.getInstance().getAdObject(request);
        if (callback == null) {
            request.reportFailure(NativeStringDecoder.decodeString(new byte[]{}, 85), DecryptStringKt.decodeString(new byte[]{}, 26), "", "");
        } else {
            // Only the first URL is loaded; any further entries are ignored.
            if (callback.getUrls() != null && callback.getUrls().size() > 0) {
                String url = callback.getUrls().get(0);
                // Loading runs through the shared loader with the application context, so the
                // result arrives later in one of the two callbacks below.
                ImageLoader.BitmapLoader.getShared().load(AdManager2.getInstance().getApplication(), url, new ImageLoader.BitmapLoader.LoadCallback() {
                    @Override
                    public void onLoadSuccess(String url, Bitmap bitmap) {
                        // Only the first bitmap is kept: if the ad object already holds one, the
                        // new bitmap is dropped and the params are not changed.
                        if (null != bitmap && null == callback.getBitmap()) {
                            callback.setBitmap(bitmap);
                            AdRequest callbackRequest = callback.getRequest();
                            if (callbackRequest != null) {
                                // Width and height go into the params map of the request held by
                                // the ad object, under decoded keys, so later readers of that map
                                // can see the image size.
                                HashMap<String, String> params = callbackRequest.getParams();
                                if (params != null) {
                                    params.put(DecryptStringKt.decodeString(new byte[]{}, 142), String.valueOf(bitmap.getWidth()));
                                    params.put(DecryptStringKt.decodeString(new byte[]{}, 235), String.valueOf(bitmap.getHeight()));

                                    LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 189), NativeStringDecoder.decodeString(new byte[]{}, 222) + request.getType() + DecryptStringKt.decodeString(new byte[]{}, 20) + request.getPlacement());
                                    LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 249), DecryptStringKt.decodeString(new byte[]{}, 149) + bitmap.getWidth() + NativeStringDecoder.decodeString(new byte[]{}, 247) + bitmap.getHeight());
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadFail(String url, String error) {
                        // The failed URL and the loader's error text are put into the error
                        // message passed to the request.
                        request.reportError(DecryptStringKt.decodeString(new byte[]{}, 218), NativeStringDecoder.decodeString(new byte[]{}, 204) + url + NativeStringDecoder.decodeString(new byte[]{}, 221) + error, "", "");
                    }
                });
            } else if (callback.getBitmap() != null) {
                // A bitmap stored earlier has its size copied into the params without loading
                // anything.
                AdRequest callbackRequest = callback.getRequest();
                if (callbackRequest != null) {
                    HashMap<String, String> params = callbackRequest.getParams();
                    if (params != null) {
                        params.put(NativeStringDecoder.decodeString(new byte[]{}, 75), String.valueOf(callback.getBitmap().getWidth()));
                        params.put(DecryptStringKt.decodeString(new byte[]{}, 193), String.valueOf(callback.getBitmap().getHeight()));
                    }
                }
            } else if (TextUtils.isEmpty(callback.getUrl()) && callback.getLocalPath() == null && !TextUtils.equals(callback.getSource(), DecryptStringKt.decodeString(new byte[]{}, 71))) {
                // The ad object has no URL list, no stored bitmap, no single URL and no local
                // path, so the request is reported as an error unless the source matches the
                // decoded value.
                request.reportError(DecryptStringKt.decodeString(new byte[]{}, 170), DecryptStringKt.decodeString(new byte[]{}, 94), "", "");
            }
        }
    }

}
