/*
 * Reads and writes AdInfo.CallBackStrategyInfo, which holds two millisecond values and two
 * switches, between the model and a JSONObject. The millisecond fields fall back to numbers parsed
 * from decoded strings when their keys are absent, and they are always serialized. The switches
 * default to false and are written only when true.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class CallBackStrategyAdapter implements JsonConverter {
    /**
     * 解析回传检查策略
     * @param jsonModel              AdInfo.CallBackStrategyInfo
     * @param jsonobject JSONObject
     */
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonobject) {
        AdInfo.CallBackStrategyInfo callBackStrategyInfo = (AdInfo.CallBackStrategyInfo) jsonModel;
        if (jsonobject == null) {
            return;
        }
        // The key and the fallback are both decoded on each call, and new Integer throws
        // NumberFormatException if the fallback is not an integer string. A value that is present
        // but not numeric also yields the fallback.
        callBackStrategyInfo.impressionCheckMs = jsonobject.optInt(DecryptStringKt.decodeString(new byte[]{}, 152), (new Integer(NativeStringDecoder.decodeString(new byte[]{}, 110))).intValue());
        callBackStrategyInfo.callBackAdvanceMs = jsonobject.optInt(DecryptStringKt.decodeString(new byte[]{}, 16), (new Integer(NativeStringDecoder.decodeString(new byte[]{}, 182))).intValue());
        // A missing key or a non-boolean value reads as false.
        callBackStrategyInfo.serverCheckSwitch = jsonobject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 38));
        callBackStrategyInfo.rewardAdvanceSwitch = jsonobject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 230));
    }

    /**
     * 序列化回传检查策略
     * @param jsonModel              AdInfo.CallBackStrategyInfo
     * @param jsonobject JSONObject
     * @return JSONObject
     */
    @Override
    public final JSONObject serialize(JsonModel jsonModel, JSONObject jsonobject) {
        AdInfo.CallBackStrategyInfo callBackStrategyInfo = (AdInfo.CallBackStrategyInfo) jsonModel;
        JSONObject jsonObject = jsonobject;
        if (jsonobject == null) {
            jsonObject = new JSONObject();
        }
        // These two values are written unconditionally, so zero values appear in the output.
        JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 177), callBackStrategyInfo.impressionCheckMs);
        JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 116), callBackStrategyInfo.callBackAdvanceMs);
        // A false switch is omitted, so a reader sees the key as missing.
        if (callBackStrategyInfo.serverCheckSwitch) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 145), callBackStrategyInfo.serverCheckSwitch);
        }
        if (callBackStrategyInfo.rewardAdvanceSwitch) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 25), callBackStrategyInfo.rewardAdvanceSwitch);
        }
        return jsonObject;
    }
}
