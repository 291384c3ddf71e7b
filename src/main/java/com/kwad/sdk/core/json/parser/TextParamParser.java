/*
 * Serializes the text field of ClipboardHandler.CopyParams to and from a JSONObject. Reading skips
 * a null object, while writing creates a new object when given null and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.a.ClipboardHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public final class TextParamParser implements JsonConverter {
    @Override // com.kwad.sdk.core.JsonConverter
    public final void readFields(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((ClipboardHandler.CopyParams) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((ClipboardHandler.CopyParams) jsonModel, jSONObject);
    }

    private static void readFields(ClipboardHandler.CopyParams copyParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        copyParams.text = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 199));
        // optString returns a JSON null as the text "null". Comparing against
        // JSONObject.NULL.toString() replaces that, and any literal "null" text, with "", so text
        // is never null after a read.
        if (JSONObject.NULL.toString().equals(copyParams.text)) {
            copyParams.text = "";
        }
    }

    private static JSONObject writeFields(ClipboardHandler.CopyParams copyParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = copyParams.text;
        // Null or empty text writes no key, which matches the "" that a read of a missing key
        // produces.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 6), copyParams.text);
        }
        return jSONObject;
    }
}
