/*
 * Keeps throttling limits in static fields shared by every caller. load overwrites them from
 * settings JSON, and getSampleRate reads them to pick a sampling factor. The defaults, maxSdk 0
 * and ratio 1, make getSampleRate return 1 until load supplies a positive maxSdk.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.os.Build;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class ThrottleConfig {
    public static int maxSdk = 0;
    public static int minSize = 0;
    public static int ratio = 1;

    /**
     * Returns ratio, but at least 1, only when maxSdk is positive, the device API level is at most
     * maxSdk, neither size is zero and either size reaches minSize. Every other case returns 1.
     * For example, maxSdk 28 on API 26 with width 2000, minSize 1080 and ratio 2 gives 2, and
     * ratio 0 there gives 1.
     */
    public static int getSampleRate(int width, int height) {
        int limit = maxSdk;
        if (limit <= 0) {
            return 1;
        }
        if (Build.VERSION.SDK_INT > limit) {
            return 1;
        }
        if (width == 0 || height == 0) {
            return 1;
        }
        if (width >= minSize || height >= minSize) {
            return Math.max(1, ratio);
        }
        return 1;
    }

    /**
     * The values are replaced only when both nested objects exist. Otherwise the earlier static
     * values remain in effect.
     */
    public static void load(JSONObject data) {
        JSONObject section = data.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 3));
        if (section != null) {
            JSONObject throttle = section.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 67));
            if (throttle != null) {
                maxSdk = throttle.optInt(NativeStringDecoder.decodeString(new byte[]{}, 152), 0);
                minSize = throttle.optInt(DecryptStringKt.decodeString(new byte[]{}, 29), 0);
                ratio = throttle.optInt(DecryptStringKt.decodeString(new byte[]{}, 251), 1);
            }
        }
    }
}
