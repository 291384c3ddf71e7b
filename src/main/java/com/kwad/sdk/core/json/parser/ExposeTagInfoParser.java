/*
 * Converts the single text field of an expose-tag model to and from JSON; both interface methods
 * cast to ExposeTagInfo and call a static helper.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ExposeTagInfoParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdStyleInfo.ExposeTagInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdStyleInfo.ExposeTagInfo) jsonModel, jSONObject);
    }

    private static void readFields(AdStyleInfo.ExposeTagInfo exposeTagInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        exposeTagInfo.text = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 31));
        // optString gives "" for a missing key and "null" for a JSON null, so after this check a
        // read leaves text as a string, with "" standing for both cases.
        if (JSONObject.NULL.toString().equals(exposeTagInfo.text)) {
            exposeTagInfo.text = "";
        }
    }

    private static JSONObject writeFields(AdStyleInfo.ExposeTagInfo exposeTagInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Empty or null text adds no key, and reading that object back sets text to "".
        if (!(exposeTagInfo.text == null || exposeTagInfo.text.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 227), exposeTagInfo.text);
        }
        return jSONObject;
    }
}
