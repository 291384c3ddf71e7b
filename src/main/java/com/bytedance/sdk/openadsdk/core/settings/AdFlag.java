/*
 * Holds one integer flag read from an ad's JSON, writes it back into another JSON object, and
 * reads a video's size text to tell its orientation. The static getFlag reaches the instance
 * through the AdFlag that AdInfo returns from getAdMaterial. It passes the stored value through
 * only when that value is 0 or 1 and either the SDK context has non-empty user data or AdInfoUtils
 * enables it for the ad. Otherwise it returns 0 or 1 as traced below.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFlag {
    /**
     * Stays 0 when the constructor gets null or the key is missing, since optInt falls back to 0.
     */
    private int flag = 0;

    public AdFlag(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        flag = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 134), 0);
    }

    private static AdFlag getHolder(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.getAdMaterial();
    }

    public void writeTo(JSONObject jsonObject) {
        try {
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 48), flag);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    public static int getFlag(AdInfo info) {
        AdFlag holder = getHolder(info);
        if (holder == null) {
            return 0;
        }
        // Values outside 0..1 give 0 before any other check; for example, a stored 2 returns 0
        // even when user data is present.
        if (holder.flag < 0 || holder.flag > 1) {
            return 0;
        }
        if (!TextUtils.isEmpty(SdkContext.getInstance().getUserData())) {
            return holder.flag;
        }
        if (AdInfoUtils.isEnabledFor(info)) {
            return holder.flag;
        }
        // Reached only for a stored 0 or 1 with no user data and the ad not enabled, so both of
        // those values map to 1 here.
        return 1;
    }

    // Returns 1 when the first number of the video's size text is greater than the second, else 0.
    public static int isRatioInverted(AdInfo info, int adType) {
        VideoInfo playInfo = VideoInfoHelper.getVideoInfo(info, adType);
        String ratio = null;
        if (playInfo != null) {
            ratio = playInfo.getResolution();
        }
        try {
            if (!TextUtils.isEmpty(ratio)) {
                String[] split = ratio.split(NativeStringDecoder.decodeString(new byte[]{}, 255));
                // Fewer than two pieces count as not inverted; with pieces "1920" and "1080" the
                // result is 1, while "720" and "1280", or two equal numbers, give 0.
                if (split.length < 2) {
                    return 0;
                }
                if (Integer.parseInt(split[0]) > Integer.parseInt(split[1])) {
                    return 1;
                }
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
