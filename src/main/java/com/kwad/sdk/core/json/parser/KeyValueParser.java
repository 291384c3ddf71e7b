/*
 * Maps a KeyValueInfo model's key and value strings to and from a JSON object. Parsing fills both
 * fields from the object and turns a JSON null into an empty string. Building writes each field
 * only when it is non-empty, into the caller's object or a new one. The key names come from two
 * different decoder helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.keyvalue.KeyValueInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class KeyValueParser implements JsonConverter {
    @Override
    public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
        parseKeyValue((KeyValueInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildKeyValue((KeyValueInfo) jsonModel, json);
    }

    private static void parseKeyValue(KeyValueInfo keyValueInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A JSON null here reads back as the text "null", which the check below resets to "". An
        // absent key already reads as "".
        keyValueInfo.key = json.optString(DecryptStringKt.decodeString(new byte[]{}, 251));
        if (JSONObject.NULL.toString().equals(keyValueInfo.key)) {
            keyValueInfo.key = "";
        }
        keyValueInfo.value = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 30));
        if (JSONObject.NULL.toString().equals(keyValueInfo.value)) {
            keyValueInfo.value = "";
        }
    }

    private static JSONObject buildKeyValue(KeyValueInfo keyValueInfo, JSONObject json) {
        // When the caller passes an object, that same object is filled and returned, so it keeps
        // any entries it already had.
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        String key = keyValueInfo.key;
        if (key != null && !key.equals("")) {
            JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 226), keyValueInfo.key);
        }
        String value = keyValueInfo.value;
        if (value != null && !value.equals("")) {
            JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 104), keyValueInfo.value);
        }
        return result;
    }
}
