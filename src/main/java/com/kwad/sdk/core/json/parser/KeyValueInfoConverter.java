/*
 * Converts a KeyValueInfo, a string key with an int value, to and from a JSONObject. parseJson
 * fills both with opt getters and maps a JSON null key to "". toJson writes the key only when it
 * is non-empty and the value only when it is nonzero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.report.event.KeyValueInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class KeyValueInfoConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if a model of another type is passed.
        KeyValueInfo keyValueInfo = (KeyValueInfo) jsonModel;
        if (json == null) {
            return;
        }
        keyValueInfo.key = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 1));
        if (JSONObject.NULL.toString().equals(keyValueInfo.key)) {
            keyValueInfo.key = "";
        }
        keyValueInfo.value = json.optInt(DecryptStringKt.decryptString(new byte[]{}, 71));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        KeyValueInfo keyValueInfo = (KeyValueInfo) jsonModel;
        if (json == null) {
            json = new JSONObject();
        }
        String key = keyValueInfo.key;
        if (key != null && !key.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decryptString(new byte[]{}, 157), keyValueInfo.key);
        }
        int value = keyValueInfo.value;
        // For example key "a" with value 0 produces an object holding only the key entry, and
        // parsing it back gives value 0.
        if (value != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decryptString(new byte[]{}, 33), value);
        }
        return json;
    }
}
