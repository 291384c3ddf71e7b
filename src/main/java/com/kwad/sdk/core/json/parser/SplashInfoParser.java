/*
 * Converts AdMatrixInfo.SplashInfo, whose only handled field is a nested AdInteractionInfo. The
 * nested JSON object goes to that model's own parseJson, and the model is written back through
 * JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public final class SplashInfoParser implements JsonConverter {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject jsonObject) {
        parseSplashInfo((AdMatrixInfo.SplashInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject build(JsonModel jsonModel, JSONObject jsonObject) {
        return buildSplashInfo((AdMatrixInfo.SplashInfo) jsonModel, jsonObject);
    }

    private static void parseSplashInfo(AdMatrixInfo.SplashInfo splashInfo, JSONObject jsonObject) {
        if (jsonObject != null) {
            // A fresh AdInteractionInfo replaces the previous one on every parse, even when the
            // nested key is missing. In that case optJSONObject returns null, and that null is
            // passed to parseJson as is.
            splashInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
            splashInfo.interactionInfo.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 121)));
        }
    }

    private static JSONObject buildSplashInfo(AdMatrixInfo.SplashInfo splashInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Whatever interactionInfo currently holds, including null, is passed to putModel without
        // a check.
        JsonUtils.putModel(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 85), splashInfo.interactionInfo);
        return jsonObject;
    }
}
