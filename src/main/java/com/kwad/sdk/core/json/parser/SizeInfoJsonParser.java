/*
 * Converts a TachikomaSizeInfo to and from a JSONObject, handling only its height field. parseJson
 * and toJson cast the model and delegate to private static helpers, which take their key from a
 * decoder call. A missing key reads as 0 and a zero height is not written, so a height of 0
 * round-trips as an absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaSizeInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public final class SizeInfoJsonParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((TachikomaSizeInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((TachikomaSizeInfo) jsonModel, jSONObject);
    }

    private static void readFromJson(TachikomaSizeInfo tachikomaSizeInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt returns 0 for a missing or non-numeric value, giving a height of 0, and no
            // other field of the model is touched.
            tachikomaSizeInfo.height = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 89));
        }
    }

    private static JSONObject writeToJson(TachikomaSizeInfo tachikomaSizeInfo, JSONObject jSONObject) {
        // A null target starts a new object; otherwise the caller's object is filled in place and
        // returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (tachikomaSizeInfo.height != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 136), tachikomaSizeInfo.height);
        }
        return jSONObject;
    }
}
