/*
 * Reads and writes the single forcedWatch flag of a DrawAdInfo, with both interface methods
 * casting the model and delegating to a private helper.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

import org.json.JSONObject;

public final class DrawAdInfoConverter implements JsonConverter {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFields((AdStyleInfo.PlayDetailInfo.DrawAdInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((AdStyleInfo.PlayDetailInfo.DrawAdInfo) jsonModel, jSONObject);
    }

    private static void parseFields(AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optBoolean yields false when the key is missing or its value is not a boolean.
            drawAdInfo.forcedWatch = jSONObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 150));
        }
    }

    private static JSONObject buildJson(AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only true is written, and a false flag produces no key, which a later read turns back
        // into false.
        if (drawAdInfo.forcedWatch) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 203), drawAdInfo.forcedWatch);
        }
        return jSONObject;
    }
}
