/*
 * Parses a nested control object and a template object from a settings JSON into fields, then
 * exposes them through static getters. Each getter takes a yr, fetches its ControlConfig via cp()
 * and substitutes a default when there is none. Sizes fall back to 10 when missing or
 * non-positive, and getStrategy combines the strategy flag, hp.x and the max size into one bounded
 * number. toJson writes the control fields back out as a nested object, but hasTemplate is not
 * written.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.hp;
import com.bytedance.sdk.openadsdk.core.settings.yr;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlConfig {
    private int minSize;
    private int maxSize;
    private int retryCount;
    private int cacheTime;
    private boolean autoplay;
    private int strategy;
    private boolean hasTemplate;
    private int limit;

    /**
     * A null json leaves every field at its zero value, but a minSize or maxSize of 0 still reads
     * as 10 through the getters.
     */
    public ControlConfig(JSONObject json) {
        if (json == null) {
            return;
        }

        JSONObject control = json.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 212));
        if (control != null) {
            minSize = control.optInt(DecryptStringKt.decodeString(new byte[]{}, 49), 10);
            maxSize = control.optInt(DecryptStringKt.decodeString(new byte[]{}, 201), 10);
            retryCount = control.optInt(DecryptStringKt.decodeString(new byte[]{}, 28), 0);
            cacheTime = control.optInt(NativeStringDecoder.decode(new byte[]{}, 212), 0);
            autoplay = control.optBoolean(NativeStringDecoder.decode(new byte[]{}, 89), false);
            strategy = control.optInt(NativeStringDecoder.decode(new byte[]{}, 134), 0);
            limit = control.optInt(NativeStringDecoder.decode(new byte[]{}, 5), 0);
        } else {
            minSize = 10;
            maxSize = 10;
        }

        JSONObject template = json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 121));
        // hasTemplate is true only when the template object holds a non-empty string under the
        // decoded key; a missing object or an empty string gives false.
        if (template != null) {
            hasTemplate = !TextUtils.isEmpty(template.optString(NativeStringDecoder.decode(new byte[]{}, 74)));
        }
    }

    public static int getCacheTime(yr adInfo) {
        ControlConfig controlConfig = getConfig(adInfo);
        return controlConfig == null ? 0 : controlConfig.cacheTime;
    }

    /**
     * With no config the limit is 25, but a config whose control object lacks the key yields 0.
     */
    public static int getLimit(yr adInfo) {
        ControlConfig controlConfig = getConfig(adInfo);
        return controlConfig == null ? 25 : controlConfig.limit;
    }

    public static int getMaxSize(yr adInfo) {
        ControlConfig controlConfig = getConfig(adInfo);
        if (controlConfig == null) {
            return 10;
        }
        return controlConfig.maxSize > 0 ? controlConfig.maxSize : 10;
    }

    public static int getRetryCount(yr adInfo) {
        ControlConfig controlConfig = getConfig(adInfo);
        return controlConfig == null ? 0 : controlConfig.retryCount;
    }

    public static int getMinSize(yr adInfo) {
        ControlConfig controlConfig = getConfig(adInfo);
        if (controlConfig == null) {
            return 10;
        }
        return controlConfig.minSize > 0 ? controlConfig.minSize : 10;
    }

    public static int getStrategy(yr adInfo) {
        ControlConfig controlConfig = getConfig(adInfo);
        if (controlConfig == null) {
            return 10;
        }
        // With maxSize 10, an hp.x of 45 gives 45, 80 gives 60 and 5 gives 10. A null config has
        // already returned 10 before this point, and any other strategy value returns the max
        // size.
        if (controlConfig.strategy == 1) {
            // 取 hp.x 与最大值中的较大者，上限 60
            return Math.min((int) Math.max(hp.x(adInfo), getMaxSize(adInfo)), 60);
        }
        return getMaxSize(adInfo);
    }

    private static ControlConfig getConfig(yr adInfo) {
        return adInfo == null ? null : adInfo.cp();
    }

    public static boolean isAutoplay(yr adInfo) {
        ControlConfig controlConfig = getConfig(adInfo);
        return controlConfig != null && controlConfig.autoplay;
    }

    public void toJson(JSONObject json) {
        try {
            JSONObject jsonControl = new JSONObject();
            jsonControl.put(DecryptStringKt.decodeString(new byte[]{}, 36), minSize);
            jsonControl.put(NativeStringDecoder.decode(new byte[]{}, 110), maxSize);
            jsonControl.put(NativeStringDecoder.decode(new byte[]{}, 53), retryCount);
            jsonControl.put(NativeStringDecoder.decode(new byte[]{}, 44), cacheTime);
            jsonControl.put(DecryptStringKt.decodeString(new byte[]{}, 32), autoplay);
            jsonControl.put(DecryptStringKt.decodeString(new byte[]{}, 165), strategy);
            jsonControl.put(DecryptStringKt.decodeString(new byte[]{}, 11), limit);
            json.put(NativeStringDecoder.decode(new byte[]{}, 73), jsonControl);
        } catch (JSONException e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }
    }

    public static boolean hasTemplate(yr adInfo) {
        ControlConfig controlConfig = getConfig(adInfo);
        return controlConfig != null && controlConfig.hasTemplate;
    }
}
