/*
 * Holds a set of integer flags and two strings parsed from a JSON settings object, and serves them
 * through static lookups keyed by an AdInfo4. Each static getter resolves the instance through
 * getConfig and returns a fixed fallback when the ad or its settings are null. Every numeric
 * fallback equals the matching field initializer except in isSwitchEnabled, where the field starts
 * at 1 but a missing config reads as false. The constructor reads each field once and then hands
 * the app name and key to UgenoHelper, and toJson writes the fields back as a nested object under
 * keys decoded at run time.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessHelper;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoHelper;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSettings2 {

    private int webViewPreload = 0;
    private int cacheVersion = 1;
    private int preloadFlag = 0;
    private int cleanFlag = 0;
    private int retryMode = 0;
    /**
     * Stays null if the constructor got a null object; getAppKey substitutes "" only when no
     * config is reachable at all, not for this null.
     */
    private String appKey;
    private int switchEnabled = 1;
    private int loadStrategy = 1;
    private int enableLog = 0;
    private int reportFlag = 0;
    private int displayMode = 0;
    private int minRetryInterval = 1;
    private int requestTimeout = 1;
    private int maxCacheSize = 1;
    /**
     * -1 is the value whenever neither the payload nor a config supplies one, both here and in
     * getErrorCode's fallback.
     */
    private int errorCode = -1;
    private int rewardMode = 0;
    private int playStrategy = 0;
    private String appName;
    /**
     * The same 300 serves as the initializer, the optInt default and getCacheDuration's fallback,
     * so all three paths agree.
     */
    private int cacheDuration = 300;
    private int maxRetryCount = 1;
    // In megabytes; converted to bytes by getMaxSizeBytes
    private int maxSizeMb = 30;


    /**
     * A null object leaves every field at its initializer and skips the UgenoHelper call. For
     * absent or non-numeric keys optInt returns the given default, which matches each initializer,
     * so a partial payload keeps defaults field by field.
     */
    public AdSettings2(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        this.cacheVersion = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 148), 1);
        this.displayMode = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 225), 0);
        this.enableLog = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 25), 0);
        this.reportFlag = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 38), 0);
        this.cacheDuration = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 225), 300);
        this.errorCode = jSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 123), -1);
        this.switchEnabled = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 50), 1);
        this.webViewPreload = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 212), 0);
        this.maxRetryCount = jSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 77), 1);
        this.minRetryInterval = jSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 29), 1);
        this.requestTimeout = jSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 28), 1);
        this.maxCacheSize = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 40), 1);
        this.loadStrategy = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 119), 1);
        this.maxSizeMb = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 206), 30);
        this.preloadFlag = jSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 218), 0);
        this.cleanFlag = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 235), 0);
        // In a multi-process setup the play strategy is forced to 0 whatever the payload holds;
        // only a single-process app reads it from JSON.
        if (MultiProcessHelper.isMultiProcess()) {
            this.playStrategy = 0;
        } else {
            this.playStrategy = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 28), 0);
        }
        this.rewardMode = jSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 239), 0);
        this.retryMode = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 15), 0);
        // optString returns an empty string rather than null for an absent key, so after
        // construction from a non-null object appName and appKey are never null.
        this.appName = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 40));
        this.appKey = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 8));
        // Runs on every construction from a non-null object, so building an instance has this side
        // effect besides filling fields.
        UgenoHelper.updateAppInfo(this.appName, this.appKey);
    }

    /**
     * True only for the exact value 1; any other number, such as 2, reads as off, as does a
     * missing ad or config.
     */
    public static boolean isSwitchEnabled(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return false;
        }
        return config.switchEnabled == 1;
    }

    /**
     * Shared resolver for all static getters: a null ad gives null, otherwise whatever settings
     * object the ad carries, which may itself be null.
     */
    private static AdSettings2 getConfig(AdInfo4 adInfo4) {
        if (adInfo4 == null) {
            return null;
        }
        return adInfo4.getSettingsConfig();
    }

    public static String getAppKey(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return "";
        }
        return config.appKey;
    }

    /**
     * Returns the displayMode field, or 0 when no config is reachable.
     */
    public static int getPlayStrategyValue(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return 0;
        }
        return config.displayMode;
    }

    public static int getLoadStrategy(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return 1;
        }
        return config.loadStrategy;
    }

    /**
     * Like the other flag checks, true only for exactly 1.
     */
    public static boolean isReportEnabled(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return false;
        }
        return config.reportFlag == 1;
    }

    public static int getWebViewPreload(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return 0;
        }
        return config.webViewPreload;
    }

    public static int getRequestTimeout(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return 1;
        }
        return config.requestTimeout;
    }

    public static boolean isPreloadEnabled(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return false;
        }
        return config.preloadFlag == 1;
    }

    /**
     * Three outcomes: no config gives one fixed text; reward mode 1 with a non-null log id gives
     * another; every other case concatenates a prefix, the mode, a separator and the log id. For
     * mode 2 and id "abc" the result is prefix + "2" + separator + "abc", and a null id prints as
     * "null".
     */
    public static String describeNetwork(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return NativeStringDecoder.decodeString(new byte[]{}, 114);
        }
        int min = config.getRewardMode();
        String mb = adInfo4.getLogId();
        if (min == 1 && mb != null) {
            return NativeStringDecoder.decodeString(new byte[]{}, 99);
        }
        return DecryptStringKt.decryptString(new byte[]{}, 214) + min + DecryptStringKt.decryptString(new byte[]{}, 121) + mb;
    }

    /**
     * Static counterpart of the instance method getMaxRetryCount, adding the fallback of 1 for a
     * missing config.
     */
    public static int getMaxRetryCountValue(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return 1;
        }
        return config.maxRetryCount;
    }

    public static int getMinRetryInterval(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return 1;
        }
        return config.minRetryInterval;
    }

    /**
     * Converts megabytes with int arithmetic, so the default 30 becomes 31457280 bytes; 2048 MB or
     * more exceeds the int range and wraps, since 2048 * 1048576 equals 2^31.
     */
    public static int getMaxSizeBytes(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return 30 * 1024 * 1024;
        }
        return config.maxSizeMb * 1024 * 1024;
    }

    public static int getCacheVersion(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return 1;
        }
        return config.cacheVersion;
    }

    /**
     * Reads through the instance getter getRewardMode, the same path describeNetwork uses, with 0
     * when no config is reachable.
     */
    public static int getRewardModeValue(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return 0;
        }
        return config.getRewardMode();
    }

    public static String getAppName(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return "";
        }
        return config.appName;
    }

    /**
     * Returns the playStrategy field, which is 0 whenever the config was built in a multi-process
     * setup.
     */
    public static int getPlayStrategyValueRetry(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return 0;
        }
        return config.playStrategy;
    }

    public static boolean isLogEnabled(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return false;
        }
        return config.enableLog == 1;
    }

    public static int getCacheDuration(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return 300;
        }
        return config.cacheDuration;
    }

    public static boolean isCleanEnabled(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return false;
        }
        return config.cleanFlag == 1;
    }

    /**
     * Callers get -1 both for a missing config and for a payload without this key, so the two
     * cases look the same.
     */
    public static int getErrorCode(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return -1;
        }
        return config.errorCode;
    }

    public static int getMaxCacheSize(AdInfo4 adInfo4) {
        AdSettings2 config = getConfig(adInfo4);
        if (config == null) {
            return 1;
        }
        return config.maxCacheSize;
    }

    /**
     * Instance accessors for callers that already hold a config, with no null fallback.
     */
    public int getPlayStrategy() {
        return this.playStrategy;
    }

    public int getRewardMode() {
        return this.rewardMode;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    public int getMaxRetryCount() {
        return this.maxRetryCount;
    }

    /**
     * Puts all 21 fields into a fresh object stored under one key of the given object, replacing
     * any earlier value there. A null appName or appKey is left out, because put with a null value
     * removes the key instead of failing. A JSONException is logged and not rethrown.
     */
    public void toJson(JSONObject jSONObject) {
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 26), this.cacheVersion);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 29), this.displayMode);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 136), this.errorCode);
            jSONObject2.put(DecryptStringKt.decryptString(new byte[]{}, 253), this.enableLog);
            jSONObject2.put(DecryptStringKt.decryptString(new byte[]{}, 202), this.reportFlag);
            jSONObject2.put(DecryptStringKt.decryptString(new byte[]{}, 61), this.cacheDuration);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 14), this.switchEnabled);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 126), this.webViewPreload);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 7), this.maxRetryCount);
            jSONObject2.put(DecryptStringKt.decryptString(new byte[]{}, 86), this.minRetryInterval);
            jSONObject2.put(DecryptStringKt.decryptString(new byte[]{}, 129), this.requestTimeout);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 36), this.maxCacheSize);
            jSONObject2.put(DecryptStringKt.decryptString(new byte[]{}, 90), this.loadStrategy);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 147), this.maxSizeMb);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 194), this.preloadFlag);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 172), this.cleanFlag);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 178), this.playStrategy);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 253), this.rewardMode);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 161), this.appName);
            jSONObject2.put(DecryptStringKt.decryptString(new byte[]{}, 0), this.appKey);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 56), this.retryMode);
            // Attached last, so a failure in any earlier put leaves the caller's object without a
            // partial nested entry.
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 201), jSONObject2);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * Same exact-1 test as isSwitchEnabled, but on this instance and with no null fallback.
     */
    public boolean isEnabled() { return switchEnabled == 1; }
}
