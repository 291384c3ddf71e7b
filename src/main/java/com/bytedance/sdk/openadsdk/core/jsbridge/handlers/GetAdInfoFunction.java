/*
 * Builds a JSON description of ad settings for a bridge call. Settings info and an ad slot are
 * read from the request when present, otherwise taken from the stored adModel via th() and hr().
 * Flags are derived from info's m() and qv() combined with values from s_2.vf(), plus a value
 * computed from the slot and a nested object holding two info fields. Any throwable is logged and
 * the result is still returned, so the caller may receive only the keys written before the
 * failure.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge.handlers;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.settings.ym;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.live.s_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * 获取广告配置
 */
public class GetAdInfoFunction extends com.bytedance.sdk.component.vf.cy<JSONObject, JSONObject> {
    private yr adModel;

    public GetAdInfoFunction(yr adModel) {
        this.adModel = adModel;
    }

    public static void register(com.bytedance.sdk.component.vf.kk requester, yr adModel) {
        requester.vf(NativeStringDecoder.decodeString(new byte[]{}, 31), new GetAdInfoFunction(adModel));
    }


    @Override
    public JSONObject vf(@NonNull JSONObject messages, @NonNull com.bytedance.sdk.component.vf.x invokeContext) throws Exception {
        JSONObject result = new JSONObject();
        try {
            ym info;
            com.bytedance.sdk.openadsdk.core.bz.kk adSlot = null;
            if(messages != null) {
                JSONObject infoObj = messages.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 248));
                // ym.vf receives null when the key is missing; a null info is replaced from
                // adModel further down.
                info = ym.vf(infoObj );

                JSONObject adSolObj = messages.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 143));
                if(adSolObj != null){
                    // A slot sent in the request takes precedence over the one held by adModel.
                    adSlot = new com.bytedance.sdk.openadsdk.core.bz.kk(adSolObj);
                }
            } else {
                info = null;
            }

            if(adSlot == null && adModel != null){
                adSlot = adModel.hr();
            }

            if(info == null) {
                // adModel is not null-checked on this path; if it is null this throws, and the
                // catch below turns that into a log line and a partial result.
                info = adModel.th();
            }

            // False whenever no info could be obtained from the request or from adModel.
            boolean enabled = info != null && info.m();
            result.put(DecryptStringKt.decodeString(new byte[]{}, 15), enabled);

            result.put(DecryptStringKt.decodeString(new byte[]{}, 115), com.bytedance.sdk.openadsdk.core.live.cy.vf.vf(adSlot));

            // True only when s_2.vf().cy() returns exactly 2.
            boolean isLiveShop = s_2.vf().cy() == 2;
            result.put(DecryptStringKt.decodeString(new byte[]{}, 162), isLiveShop);

            boolean isEffectiveLiveShopEnabled;
            // Needs both info.qv() to be true and s_2.vf().m() to equal 2; m() is only queried
            // once qv() has passed.
            isEffectiveLiveShopEnabled = info != null && info.qv();
            if(isEffectiveLiveShopEnabled) {
                isEffectiveLiveShopEnabled = s_2.vf().m() == 2;
            }
            result.put(DecryptStringKt.decodeString(new byte[]{}, 243), isEffectiveLiveShopEnabled);

            JSONObject adInfo = new JSONObject();
            // The nested object is written in every case and stays empty when info is null.
            if(info != null) {
                adInfo.put(NativeStringDecoder.decodeString(new byte[]{}, 20), info.cy());
                adInfo.put(NativeStringDecoder.decodeString(new byte[]{}, 151), info.x());
            }
            result.put(NativeStringDecoder.decodeString(new byte[]{}, 202), adInfo);
        } catch (Throwable e) {
            // The message is appended to a decoded prefix; the stack trace is not logged.
            com.bytedance.sdk.component.utils.n.qv(NativeStringDecoder.decodeString(new byte[]{}, 223), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 197)).append(e.getMessage()).toString());
        }
        return result;
    }

}
