/*
 * Converts an AdMatrixInfo.ActionBarInfoNew to and from a JSONObject for the JsonConverter
 * interface. The public overrides cast the generic model and pass it to private static overloads,
 * which do the work. Reading copies one long and one int out of the object, and writing emits each
 * one only when it is non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public final class ActionBarInfoNewParser implements JsonConverter {
    @Override // com.kwad.sdk.core.JsonConverter
    public final void readFields(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast makes this call resolve to the private static overload rather than back to this
        // method, so it does not recurse. A model of any other type throws ClassCastException
        // here.
        readFields((AdMatrixInfo.ActionBarInfoNew) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.ActionBarInfoNew) jsonModel, jSONObject);
    }

    private static void readFields(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optLong and optInt yield 0 for an absent or non-numeric value, so a partial object
        // leaves zeros here instead of failing.
        actionBarInfoNew.maxTimeOut = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 240));
        actionBarInfoNew.cardType = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 211));
    }

    private static JSONObject writeFields(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A maxTimeOut of 0 writes no key, and reading that output back gives 0 again.
        if (actionBarInfoNew.maxTimeOut != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 126), actionBarInfoNew.maxTimeOut);
        }
        if (actionBarInfoNew.cardType != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 14), actionBarInfoNew.cardType);
        }
        return jSONObject;
    }
}
