/*
 * Turns an ad slot's source and key plus a size, scale type and URL into an image request, starts
 * it through ImageRequestFactory, and relays the listener outcome to an ImageCallback. The two
 * unscaled entry points fix the scale type to CENTER_INSIDE and delegate to the scaled ones. The
 * options variants also pass an ImageConfig, a needResult flag and a loadMode. Success goes
 * through handleSuccess, which unwraps a byte array or Bitmap together with a load type read from
 * the response extras, and failure goes through handleError. onFinish runs right after each
 * request is issued, separately from the listener callbacks.
 */
package com.bytedance.sdk.openadsdk.core.image.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.ImageConfig;
import com.bytedance.sdk.component.image.ImageLoadListener;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.openadsdk.upload.AdSlotConfig;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.imageload.ImageRequestFactory;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.strings.decrypt.StringDecryptor;

import java.util.Map;

public class ImageLoader {

    /**
     * Returns a new instance on every call whose methods ignore everything, for callers that need
     * a non-null ImageCallback.
     */
    public static EmptyImageCallback createEmptyCallback() {
        return new EmptyImageCallback();
    }

    public void loadImage(AdSlotConfig adSlotConfig, ImageCallback imageCallback, int width, int height, String imageUrl) {
        loadImageScaled(adSlotConfig, imageCallback, width, height, ImageView.ScaleType.CENTER_INSIDE, imageUrl);
    }

    public void loadImageWithOptions(
            AdSlotConfig adSlotConfig,
            ImageCallback imageCallback,
            int width,
            int height,
            String imageUrl,
            int loadMode,
            ImageConfig realResponseBody,
            boolean needResult) {
        loadImageScaledWithOptions(
                adSlotConfig,
                imageCallback,
                width,
                height,
                ImageView.ScaleType.CENTER_INSIDE,
                imageUrl,
                loadMode,
                realResponseBody,
                needResult);
    }

    public void loadImageScaled(
            AdSlotConfig xadSlotConfig,
            ImageCallback ximageCallback,
            int width,
            int height,
            ImageView.ScaleType scaleType,
            String imageUrl) {
        // Source and key are read from xadSlotConfig, so a null config throws here before any
        // request starts. RGB_565 stores 2 bytes per pixel with no alpha, so a 100x100 image takes
        // 20,000 bytes instead of 40,000 as ARGB_8888. urlEnabled is false for a null or empty
        // URL.
        ImageRequestFactory.from(xadSlotConfig.source)
                .key(xadSlotConfig.key)
                .width(width)
                .height(height)
                .url(imageUrl)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .scaleType(scaleType)
                .urlEnabled(!TextUtils.isEmpty(imageUrl))
                .load(new ImageLoadListener() {
                    // Both listener methods capture the caller's callback and defer to
                    // handleSuccess or handleError, which each do nothing when that callback is
                    // null.
                    @Override
                    @ATSMethod(1)
                    public void onLoaded(ImageResponse imageResponse) {
                        handleSuccess(imageResponse,ximageCallback);
                    }

                    @Override
                    @ATSMethod(2)
                    public void onLoadFailed(int errorCode, String message, Throwable error) {
                        handleError(errorCode, message, error,ximageCallback);
                    }
                });
        onFinish();
    }

    public void loadImageScaledWithOptions(
            AdSlotConfig xadSlotConfig,
            ImageCallback ximageCallback,
            int width,
            int height,
            ImageView.ScaleType scaleType,
            String imageUrl,
            int loadMode,
            ImageConfig realResponseBody,
            boolean needResult) {
        // Same chain as loadImageScaled plus the ImageConfig and needResult settings; loadMode
        // goes to load as a second argument alongside the listener.
        ImageRequestFactory.from(xadSlotConfig.source)
                .key(xadSlotConfig.key)
                .width(width)
                .height(height)
                .url(imageUrl)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .scaleType(scaleType)
                .config(realResponseBody)
                .needResult(needResult)
                .urlEnabled(!TextUtils.isEmpty(imageUrl))
                .load(new ImageLoadListener() {
                    @Override
                    @ATSMethod(1)
                    public void onLoaded(ImageResponse imageResponse) {
                        handleSuccess(imageResponse,ximageCallback);
                    }

                    @Override
                    @ATSMethod(2)
                    public void onLoadFailed(int errorCode, String message, Throwable error) {
                        handleError(errorCode, message, error,ximageCallback);
                    }
                },loadMode);
        onFinish();
    }


    /**
     * Empty hook that both scaled loaders invoke right after calling load; overriding it does not
     * change the request or the callbacks.
     */
    public void onFinish() {
    }

    /**
     * With a null callback the response is not read at all. The load type is read first so that
     * both result shapes carry it. A byte[] or Bitmap result becomes an AdLoadResult. Any other
     * result, including null, is reported through onError with code 0, a decoded message and no
     * throwable.
     */
    public void handleSuccess(ImageResponse imageResponse,ImageCallback ximageCallback) {
        if (ximageCallback != null) {
            Object value = imageResponse.getResult();
            AdLoadResult adLoadResult;
            int loadType = readResultCode(imageResponse);
            if (value instanceof byte[]) {
                adLoadResult = new AdLoadResult(
                        (byte[]) value,
                        loadType);
                ximageCallback.onSuccess(imageResponse,adLoadResult);
            } else {
                if (value instanceof Bitmap) {
                    adLoadResult = new AdLoadResult(
                            (Bitmap) value,
                            loadType);
                    ximageCallback.onSuccess(imageResponse,adLoadResult);
                } else {
                    ximageCallback.onError(0, NativeStringDecoder.decodeString(new byte[]{}, 38), null);
                }
            }

        }
    }

    /**
     * Looks up one decoded key in the response extras and parses the value only when it is a
     * String. For example, "7" gives 7, while "abc" throws NumberFormatException, which the catch
     * turns into 0. Missing extras, a missing key or a non-String value such as Integer 7 also
     * give 0.
     */
    private int readResultCode(ImageResponse imageResponse) {
        Map extras = imageResponse.getExtras();
        if (extras != null) {
            try {
                Object obj = extras.get(StringDecryptor.decrypt(new byte[]{}, 74));
                if (obj != null && obj instanceof String) {
                    String type = (String) obj;
                    return Integer.parseInt(type);
                }
            } catch (Throwable ignored) {
            }
        }
        return 0;

    }

    /**
     * Passes code, message and throwable through unchanged; a null callback drops the failure.
     */
    public void handleError(int errorCode, String message, Throwable error,ImageCallback ximageCallback) {
        if (ximageCallback != null) {
            ximageCallback.onError(errorCode, message, error);
        }
    }

    /**
     * Receiver for one load. onSuccess gets the raw response plus its unwrapped AdLoadResult, and
     * onError gets the loader's failure details or code 0 for an unsupported result type.
     */
    public interface ImageCallback {
        void onSuccess(ImageResponse imageResponse, AdLoadResult adLoadResult);

        void onError(int errorCode, String message, Throwable error);
    }

    public static class EmptyImageCallback implements ImageCallback {
        @Override
        public void onSuccess(ImageResponse imageResponse, AdLoadResult adLoadResult) {
        }

        @Override
        public void onError(int errorCode, String message, Throwable error) {
        }
    }
}
