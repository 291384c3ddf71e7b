/*
 * Moves the single int value of a TkIntParam between the model and a JSONObject. The interface
 * methods cast the model and delegate to private static overloads.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TkIntParam;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class IntParamParser implements JsonConverter {
    @Override // com.kwad.sdk.core.JsonConverter
    public final void readFields(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((TkIntParam) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((TkIntParam) jsonModel, jSONObject);
    }

    private static void readFields(TkIntParam tkIntParam, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Reads 0 when the key is absent or its value is not numeric.
        tkIntParam.value = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 85));
    }

    private static JSONObject writeFields(TkIntParam tkIntParam, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A value of 0 writes nothing, so when read back it cannot be told apart from an absent
        // key. Values such as 7 or -1 are written as given.
        if (tkIntParam.value != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 250), tkIntParam.value);
        }
        return jSONObject;
    }
}
