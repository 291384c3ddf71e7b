/*
 * Converts a FraudDataInfo nested in RewardFraudVerifyRespInfo to and from a JSONObject, covering
 * a boolean flag and an int code. parseJson reads both with opt getters. toJson writes the flag
 * only when true and the code only when nonzero, so a default model yields an empty object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.RewardFraudVerifyRespInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class FraudDataInfoConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        RewardFraudVerifyRespInfo.FraudDataInfo fraudDataInfo = (RewardFraudVerifyRespInfo.FraudDataInfo) jsonModel;
        if (json == null) {
            return;
        }
        // optBoolean gives false when the key is missing, matching toJson leaving out a false
        // flag.
        fraudDataInfo.fraud = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 225));
        fraudDataInfo.code = json.optInt(DecryptStringKt.decryptString(new byte[]{}, 171));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        RewardFraudVerifyRespInfo.FraudDataInfo fraudDataInfo = (RewardFraudVerifyRespInfo.FraudDataInfo) jsonModel;
        if (json == null) {
            json = new JSONObject();
        }
        boolean fraud = fraudDataInfo.fraud;
        if (fraud) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 87), fraud);
        }
        int code = fraudDataInfo.code;
        // For example code 3 is written, while code 0 is left out and parses back as 0.
        if (code != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decryptString(new byte[]{}, 180), code);
        }
        return json;
    }
}
