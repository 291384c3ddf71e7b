/*
 * Holds a JSON config and, when that config enables checking, snapshots the parent of a
 * hardware-layered WebView into an RGB_565 bitmap sized at 60% of the parent. The bitmap is then
 * handed, inside a task passed to uv.s, to analyzeBitmap, which downscales it and counts pure
 * white pixels. hasEnoughMemory gates the allocation before any bitmap is made. The config is
 * attached only through parse or fromJson, and a null config leaves isEnabled false.
 */
package com.bytedance.sdk.openadsdk.core.d.blankcheck;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.thread.uv;
import com.bytedance.sdk.component.thread.v;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.stats.g;
import com.bytedance.sdk.openadsdk.core.trace.s;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBlankChecker {
    private JSONObject config;

    /**
     * Static bridge that lets the task in checkWebView reach the private analyzeBitmap; the bitmap
     * is recycled inside that call.
     */
    public static void checkBitmap(WebViewBlankChecker checker, Bitmap bitmap, yr adInfo) throws JSONException {
        checker.analyzeBitmap(bitmap, adInfo);
    }

    @Override
    public String toString() {
        // Gives the config's JSON text, or an empty string when no config is attached.
        JSONObject jSONObject = this.config;
        if (jSONObject == null) {
            return "";
        }
        return jSONObject.toString();
    }

    public boolean isEnabled() {
        JSONObject jSONObject = this.config;
        if (jSONObject == null) {
            return false;
        }
        // A missing key or a value of zero or less reads as disabled; otherwise the result comes
        // from s.vf given a float read from a second key.
        if (jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 79)) <= 0) {
            return false;
        }
        return s.vf((float) this.config.optDouble(NativeStringDecoder.decodeString(new byte[]{}, 90)), false);
    }

    public static WebViewBlankChecker parse(String str) {
        // Returns null for empty or malformed input, so callers must null-check before calling
        // checkWebView.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return fromJson(new JSONObject(str));
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * Stores the object as given without validation; a null here leaves the checker disabled.
     */
    public static WebViewBlankChecker fromJson(JSONObject cfg) {
        WebViewBlankChecker webViewBlankChecker = new WebViewBlankChecker();
        webViewBlankChecker.config = cfg;
        return webViewBlankChecker;
    }

    public void checkWebView(WebView webView, final yr adInfo) {
        if (isEnabled() && webView != null) {
            try {
                System.currentTimeMillis();
                // Snapshots are taken only on API level 28 or higher and only when the WebView
                // uses a hardware layer (type 2).
                if (Build.VERSION.SDK_INT < 28) {
                    return;
                }
                if (webView.getLayerType() != 2) {
                    return;
                }
                View view = (View) webView.getParent();
                if (view == null) {
                    return;
                }
                // For example, a 1080×1920 parent gives a 648×1152 bitmap; since the canvas is not
                // scaled, the bitmap receives only the top-left region of the parent's drawing.
                int measuredWidth = (int) (view.getMeasuredWidth() * 0.6);
                int measuredHeight = (int) (view.getMeasuredHeight() * 0.6);
                if (!hasEnoughMemory(if__2.getContext(), measuredWidth, measuredHeight)) {
                    return;
                }
                final Bitmap createBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565);
                view.draw(new Canvas(createBitmap));
                System.currentTimeMillis();
                // The outer and inner catches recycle the bitmap even when analysis throws, and
                // the isRecycled checks avoid a second recycle after analyzeBitmap has already
                // freed it.
                uv.s(new v("") {
                    @Override
                    public void run() {
                        try {
                            System.currentTimeMillis();
                            WebViewBlankChecker.checkBitmap(WebViewBlankChecker.this, createBitmap, adInfo);
                            System.currentTimeMillis();
                            try {
                                if (!createBitmap.isRecycled()) {
                                    createBitmap.recycle();
                                }
                            } catch (Throwable unused) {
                            }
                        } catch (Throwable th) {
                            th.getMessage();
                            try {
                                if (!createBitmap.isRecycled()) {
                                    createBitmap.recycle();
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                });
            } catch (Throwable th) {
                // Errors from allocation or drawing are swallowed, so a failed check never reaches
                // the caller.
                th.getMessage();
            }
        }
    }

    // Reports the page when more than 95% of the downscaled snapshot is pure white.
    private void analyzeBitmap(Bitmap bitmap, yr adInfo) throws JSONException {
        Matrix matrix = new Matrix();
        matrix.setScale(0.4f, 0.4f);
        // Scaling by 0.4 with filtering turns 648×1152 into about 259×461, cutting the per-pixel
        // loop below to roughly 119,000 reads; the source is recycled at once so both bitmaps are
        // not held together.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try {
            bitmap.recycle();
        } catch (Throwable th) {
            th.getMessage();
        }
        float totalPixels = (float) (createBitmap.getWidth() * createBitmap.getHeight());
        float whitePixels = 0.0f;
        for (int i = 0; i < createBitmap.getWidth(); i++) {
            for (int j = 0; j < createBitmap.getHeight(); j++) {
                // -1 is 0xFFFFFFFF, opaque white; pure white in RGB_565 reads back as this value,
                // while filtered edge pixels may not.
                if (createBitmap.getPixel(i, j) == -1) {
                    whitePixels += 1.0f;
                }
            }
        }
        try {
            createBitmap.recycle();
        } catch (Throwable recycleError) {
            recycleError.getMessage();
        }
        float whitePercent = (whitePixels / totalPixels) * 100.0f;
        // With 119,399 pixels, more than about 113,429 must be white before the JSON, carrying
        // three adInfo fields when adInfo is present, is passed to g.vf().x.
        if (((double) whitePercent) > 95.0d) {
            JSONObject jSONObject = new JSONObject();
            if (adInfo != null) {
                jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 88), adInfo.sa());
                jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 186), adInfo.hx());
                jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 60), adInfo.ic());
            }
            g.vf().x(jSONObject);
        }
    }

    // Free memory must exceed both 2% of total RAM (at least 50 MiB) and twice the RGB_565 snapshot size.
    public boolean hasEnoughMemory(Context context, int width, int height) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(DecryptStringKt.decodeString(new byte[]{}, 96));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            if (memoryInfo.lowMemory) {
                return false;
            }
            // 5.24288E07 is 50 MiB. For a 648×1152 snapshot the size term is 648×1152×2×2 ≈ 3.0
            // MB, so on a 4 GiB device the 2% floor of about 85.9 MB governs; low-memory state or
            // any exception yields false.
            if (memoryInfo.availMem > Math.max((long) Math.max(((double) memoryInfo.totalMem) * 0.02d, 5.24288E07d), (long) (((float) (width * height * 2)) * 2.0f))) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }
}
