/*
 * Parses four download options from a nested object inside a settings payload and answers static
 * queries about them for an AdInfo4. The static getters get the instance from AdSettings.getConfig
 * and return false or 0 when it yields null. canAutoDownload combines the auto-download flag with
 * the ad's mode, interaction type, creative type and deep link before allowing it. toJson writes
 * the four values back under a nested key of a caller-supplied object.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSettings {
    private int retryLimit;
    private boolean autoDownload;
    private boolean wifiOnly;
    private int maxConcurrent;

    /**
     * The outer object must not be null, as optJSONObject is called on it directly; if the nested
     * object is absent, every field keeps its Java default of 0 or false.
     */
    public DownloadSettings(JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject.optJSONObject(DecryptStringKt.decryptString(new byte[]{}, 128));
        if (jSONObject2 == null) {
            return;
        }
        this.autoDownload = jSONObject2.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 220), false);
        this.wifiOnly = jSONObject2.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 143), false);
        this.maxConcurrent = jSONObject2.optInt(NativeStringDecoder.decodeString(new byte[]{}, 107), 0);
        this.retryLimit = jSONObject2.optInt(NativeStringDecoder.decodeString(new byte[]{}, 152), 0);
    }

    /**
     * Returns the ad's deep link URL, or "" for a null ad; canAutoDownload only tests it for
     * emptiness, and TextUtils.isEmpty treats null and "" alike.
     */
    public static String getSessionKey(AdInfo4 adInfo4) {
        if (adInfo4 == null) {
            return "";
        }
        return adInfo4.getDeepLinkUrl();
    }

    /**
     * 0 both when no config is reachable and when the nested object lacked the key, so callers
     * cannot tell these apart.
     */
    public static int getMaxConcurrent(AdInfo4 adInfo4) {
        DownloadSettings config = AdSettings.getConfig(adInfo4);
        if (config == null) {
            return 0;
        }
        return config.maxConcurrent;
    }

    public static int getRetryLimit(AdInfo4 adInfo4) {
        DownloadSettings config = AdSettings.getConfig(adInfo4);
        if (config == null) {
            return 0;
        }
        return config.retryLimit;
    }

    /**
     * False for a missing config, the same as an explicit false in the payload.
     */
    public static boolean isWifiOnly(AdInfo4 adInfo4) {
        DownloadSettings config = AdSettings.getConfig(adInfo4);
        if (config == null) {
            return false;
        }
        return config.wifiOnly;
    }

    /**
     * A null target is ignored. The nested object is attached only after all four puts succeed; on
     * JSONException the message is logged after a decoded prefix.
     */
    public void toJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        JSONObject jSONObject2 = new JSONObject();

        try {
            jSONObject2.put(DecryptStringKt.decryptString(new byte[]{}, 160), autoDownload);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 8), wifiOnly);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 194), maxConcurrent);
            jSONObject2.put(NativeStringDecoder.decodeString(new byte[]{}, 181), retryLimit);
            jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 209), jSONObject2);
        } catch (JSONException e) {
            String sb = new StringBuilder(DecryptStringKt.decryptString(new byte[]{}, 30)).append(e.getMessage()).toString();
            Logger2.logError(sb);
        }
    }

    /**
     * Checks run in order and the first failing one returns false: config present, auto-download
     * flag set, mode not 1, not mode 2 with interaction type 3 or 7, creative type 5 or 15, and a
     * non-empty deep link. For example, mode 2 with interaction type 4 and creative type 15 passes
     * when the deep link is set.
     */
    public static boolean canAutoDownload(AdInfo4 adInfo4) {
        DownloadSettings config = AdSettings.getConfig(adInfo4);
        if (config == null) {
            return false;
        }
        if (!config.autoDownload) {
            return false;
        }
        if (AdConfig.getMode(adInfo4) == 1) {
            return false;
        }
        if (AdConfig.getMode(adInfo4) == 2 && AdConfig.getInteractionType(adInfo4) == 3) {
            return false;
        }
        if (AdConfig.getMode(adInfo4) == 2 && AdConfig.getInteractionType(adInfo4) == 7) {
            return false;
        }
        if (adInfo4.getCreativeType() != 5 && adInfo4.getCreativeType() != 15) {
            return false;
        } else {
            return !TextUtils.isEmpty(getSessionKey(adInfo4));
        }
    }
}
