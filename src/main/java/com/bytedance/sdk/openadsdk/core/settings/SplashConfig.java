/*
 * Reads an optional nested splash object from a settings JSON into fields and marks the config
 * enabled only when that object exists. Static getters take a yr, fetch its SplashConfig via ho()
 * and return 0 or an empty string when there is none; they do not check enabled. The timeout
 * passes through the range check in setTimeout both during parsing and on later calls. toJson
 * writes the fields back as a nested object, but only for an enabled config.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.openadsdk.core.settings.yr;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class SplashConfig {
    /**
     * Stays false unless the constructor found the splash object; toJson and isEnabled(yr) both
     * depend on it.
     */
    private boolean enabled;

    private int timeout;
    private String title;
    private int interval;
    private int maxCount;
    private String landingUrl;
    private String appName;
    private String downloadUrl;
    private String label;
    private int delay;
    private int weight;
    private int ratio;
    private int position;

    public SplashConfig(JSONObject json) {
        // A null json or a missing splash object leaves enabled false, numbers at 0 and strings
        // null, so getters such as getTitle return null, not "", for such a config.
        if (json == null) {
            return;
        }

        JSONObject splash = json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 93));
        if (splash != null) {
            enabled = true;
            // A missing timeout key yields 60, and any value that is read still goes through the
            // range check in setTimeout.
            setTimeout(splash.optInt(NativeStringDecoder.decode(new byte[]{}, 112), 60));
            title = splash.optString(DecryptStringKt.decodeString(new byte[]{}, 111));
            // interval and maxCount default to -1 when absent, unlike the 0 that the static
            // getters return when there is no config at all.
            interval = splash.optInt(DecryptStringKt.decodeString(new byte[]{}, 111), -1);
            maxCount = splash.optInt(NativeStringDecoder.decode(new byte[]{}, 34), -1);
            // optString gives an empty string for a missing key, so these string fields are never
            // null once the splash object exists.
            landingUrl = splash.optString(DecryptStringKt.decodeString(new byte[]{}, 146));
            appName = splash.optString(DecryptStringKt.decodeString(new byte[]{}, 122));
            downloadUrl = splash.optString(NativeStringDecoder.decode(new byte[]{}, 185));
            label = splash.optString(NativeStringDecoder.decode(new byte[]{}, 212));
            delay = splash.optInt(NativeStringDecoder.decode(new byte[]{}, 10));
            weight = splash.optInt(DecryptStringKt.decodeString(new byte[]{}, 144));
            ratio = splash.optInt(DecryptStringKt.decodeString(new byte[]{}, 127));
            position = splash.optInt(DecryptStringKt.decodeString(new byte[]{}, 97));
        }
    }

    public static int getDelay(yr adInfo) {
        SplashConfig splashConfig = getSplashConfig(adInfo);
        return splashConfig == null ? 0 : splashConfig.delay;
    }

    public static int getMaxCount(yr adInfo) {
        SplashConfig splashConfig = getSplashConfig(adInfo);
        return splashConfig == null ? 0 : splashConfig.maxCount;
    }

    public static String getDownloadUrl(yr adInfo) {
        SplashConfig splashConfig = getSplashConfig(adInfo);
        return splashConfig == null ? "" : splashConfig.downloadUrl;
    }

    public static int getWeight(yr adInfo) {
        SplashConfig splashConfig = getSplashConfig(adInfo);
        return splashConfig == null ? 0 : splashConfig.weight;
    }

    /**
     * Returns null for a null adInfo and otherwise whatever ho() returns, which each getter
     * null-checks again.
     */
    private static SplashConfig getSplashConfig(yr adInfo) {
        return adInfo == null ? null : adInfo.ho();
    }

    public static String getTitle(yr adInfo) {
        SplashConfig splashConfig = getSplashConfig(adInfo);
        return splashConfig == null ? "" : splashConfig.title;
    }

    public static int getRatio(yr adInfo) {
        SplashConfig splashConfig = getSplashConfig(adInfo);
        return splashConfig == null ? 0 : splashConfig.ratio;
    }

    public static int getPosition(yr adInfo) {
        SplashConfig splashConfig = getSplashConfig(adInfo);
        return splashConfig == null ? 0 : splashConfig.position;
    }

    public static int getInterval(yr adInfo) {
        SplashConfig splashConfig = getSplashConfig(adInfo);
        return splashConfig == null ? 0 : splashConfig.interval;
    }

    public static int getTimeout(yr adInfo) {
        SplashConfig splashConfig = getSplashConfig(adInfo);
        return splashConfig == null ? 0 : splashConfig.timeout;
    }

    public static String getAppName(yr adInfo) {
        SplashConfig splashConfig = getSplashConfig(adInfo);
        return splashConfig == null ? "" : splashConfig.appName;
    }

    public static String getLabel(yr adInfo) {
        SplashConfig splashConfig = getSplashConfig(adInfo);
        return splashConfig == null ? "" : splashConfig.label;
    }

    public static String getLandingUrl(yr adInfo) {
        SplashConfig splashConfig = getSplashConfig(adInfo);
        return splashConfig == null ? "" : splashConfig.landingUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Values from 1 to 300 are kept, while 0, negatives and anything above 300 become 60: 120
     * stays 120, and 0 and 301 both store 60.
     */
    public void setTimeout(int timeout) {
        if (timeout <= 0 || timeout > 300) {
            timeout = 60;
        }
        this.timeout = timeout;
    }

    public void toJson(JSONObject json) {
        // A disabled config adds nothing to json, so the splash key stays absent rather than
        // holding an empty object.
        if (!enabled) {
            return;
        }

        try {
            JSONObject jsonSplash = new JSONObject();
            jsonSplash.put(NativeStringDecoder.decode(new byte[]{}, 76), timeout);
            jsonSplash.put(NativeStringDecoder.decode(new byte[]{}, 15), title);
            jsonSplash.put(DecryptStringKt.decodeString(new byte[]{}, 28), interval);
            jsonSplash.put(NativeStringDecoder.decode(new byte[]{}, 194), maxCount);
            jsonSplash.put(DecryptStringKt.decodeString(new byte[]{}, 155), landingUrl);
            jsonSplash.put(DecryptStringKt.decodeString(new byte[]{}, 230), appName);
            jsonSplash.put(DecryptStringKt.decodeString(new byte[]{}, 200), downloadUrl);
            jsonSplash.put(NativeStringDecoder.decode(new byte[]{}, 102), label);
            jsonSplash.put(DecryptStringKt.decodeString(new byte[]{}, 18), ratio);
            jsonSplash.put(DecryptStringKt.decodeString(new byte[]{}, 245), position);
            jsonSplash.put(NativeStringDecoder.decode(new byte[]{}, 94), delay);
            jsonSplash.put(NativeStringDecoder.decode(new byte[]{}, 254), weight);
            json.put(NativeStringDecoder.decode(new byte[]{}, 253), jsonSplash);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns false for a null adInfo, for a null config, and for a config built without the
     * splash object.
     */
    public static boolean isEnabled(yr adInfo) {
        SplashConfig splashConfig = getSplashConfig(adInfo);
        return splashConfig != null && splashConfig.enabled;
    }
}
