/*
 * Serialises AdInfo.RewardFraudVerifyInfo, an int advance in milliseconds and a boolean switch,
 * through private static helpers behind the cast-and-forward JsonConverter methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class RewardFraudVerifyInfoParser implements JsonConverter {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((AdInfo.RewardFraudVerifyInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.RewardFraudVerifyInfo) jsonModel, jSONObject);
    }

    private static void fromJson(AdInfo.RewardFraudVerifyInfo rewardFraudVerifyInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // The fallback is the decoded string parsed by new Integer, built before optInt runs, so a
        // non-integer string throws NumberFormatException whether or not the key exists.
        rewardFraudVerifyInfo.fraudVerifyAdvanceMs = json.optInt(NativeStringDecoder.decode(new byte[]{}, 124),
                new Integer(DecryptStringKt.decrypt(new byte[]{}, 125)).intValue());
        // optBoolean gives false when the key is missing or its value cannot be read as a boolean.
        rewardFraudVerifyInfo.fraudVerifySwitch = json.optBoolean(NativeStringDecoder.decode(new byte[]{}, 66));
    }

    private static JSONObject toJson(AdInfo.RewardFraudVerifyInfo rewardFraudVerifyInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // The advance is written unconditionally, while the switch is written only when true; a
        // false switch is read back through optBoolean's false default.
        JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 187), rewardFraudVerifyInfo.fraudVerifyAdvanceMs);
        if (rewardFraudVerifyInfo.fraudVerifySwitch) {
            JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 12), rewardFraudVerifyInfo.fraudVerifySwitch);
        }
        return json;
    }
}
