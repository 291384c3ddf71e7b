/*
 * Converts an ActionBarInfo model to and from a JSONObject, covering three long timing fields.
 * parseJson and toJson cast the generic JsonModel and pass it to private static helpers. Each JSON
 * key comes from a decoder call made at the moment of reading or writing, and the read key and the
 * write key for a field come from separate calls. Reading leaves the model unchanged when given a
 * null object. Writing omits zero-valued fields, so a model whose fields are all zero produces no
 * keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo.ActionBarInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.text.crypto.StringDecryptor;

import org.json.JSONObject;

public final class ActionBarInfoJsonParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException if a different JsonModel subtype is passed, so this
        // converter only works with ActionBarInfo instances.
        readFromJson((ActionBarInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((ActionBarInfo) jsonModel, jSONObject);
    }

    private static void readFromJson(ActionBarInfo actionBarInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optLong returns 0 when the key is absent or its value cannot be coerced to a number,
            // so a missing field reads back as 0, the same value writeToJson treats as not set.
            actionBarInfo.translateBtnShowTime = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 62));
            actionBarInfo.lightBtnShowTime = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 250));
            actionBarInfo.cardShowTime = jSONObject.optLong(StringDecryptor.decodeString(new byte[0], 230));
        }
    }

    private static JSONObject writeToJson(ActionBarInfo actionBarInfo, JSONObject jSONObject) {
        // A null target makes the method allocate and return a new object; otherwise the fields
        // are added into the caller's object and that same instance is returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is skipped: a translateBtnShowTime of 0 writes no key, and a later read restores 0
        // through optLong's default.
        if (actionBarInfo.translateBtnShowTime != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 238), actionBarInfo.translateBtnShowTime);
        }
        if (actionBarInfo.lightBtnShowTime != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 60), actionBarInfo.lightBtnShowTime);
        }
        if (actionBarInfo.cardShowTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 38), actionBarInfo.cardShowTime);
        }
        return jSONObject;
    }
}
