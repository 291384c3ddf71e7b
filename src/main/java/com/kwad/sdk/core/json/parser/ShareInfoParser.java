/*
 * Moves the single encoded string of LocalWriteJsHandler.WriteParams in and out of a JSONObject
 * for the JsonConverter interface; parseJson and toJson cast the model and call the private
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.webview.jshandler.a.LocalWriteJsHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ShareInfoParser implements JsonConverter {
    private static void parseShareInfo(LocalWriteJsHandler.WriteParams writeParams, JSONObject jSONObject) {
        // A null source keeps the current encoded value.
        if (jSONObject == null) {
            return;
        }
        writeParams.encoded = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 236));
        // A JSON null read through optString comes back as the text "null" and is stored as an
        // empty string; an absent key already yields an empty string.
        if (JSONObject.NULL.toString().equals(writeParams.encoded)) {
            writeParams.encoded = "";
        }
    }

    private static JSONObject toShareInfoJson(LocalWriteJsHandler.WriteParams writeParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null or empty text is skipped, so the result may be an empty object; a supplied target
        // is filled in place and returned.
        if (writeParams.encoded != null && !writeParams.encoded.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 172), writeParams.encoded);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseShareInfo((LocalWriteJsHandler.WriteParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toShareInfoJson((LocalWriteJsHandler.WriteParams) jsonModel, jSONObject);
    }
}
