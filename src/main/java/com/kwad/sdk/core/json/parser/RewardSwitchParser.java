/*
 * Reads and writes the boolean verified flag of ResultHandler.ResponseData as a JSONObject entry.
 * It uses the same cast-and-delegate pair of JsonConverter methods as the other parsers here.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.jshandler.ResultHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public final class RewardSwitchParser implements JsonConverter {
    @Override // com.kwad.sdk.core.JsonConverter
    public final void readFields(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((ResultHandler.ResponseData) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((ResultHandler.ResponseData) jsonModel, jSONObject);
    }

    private static void readFields(ResultHandler.ResponseData responseData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean gives false when the key is missing or when its value is neither a boolean
        // nor a true/false string.
        responseData.verified = jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 79));
    }

    private static JSONObject writeFields(ResultHandler.ResponseData responseData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only true is emitted. A false value leaves the key out, and that reads back as false.
        if (responseData.verified) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 239), responseData.verified);
        }
        return jSONObject;
    }
}
