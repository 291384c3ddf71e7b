/*
 * Converts the single scene int of a TachikomaSceneParams to and from a JSONObject, casting the
 * JsonModel argument in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaSceneParams;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonHelper;

import app.util.codec.StringDecoder;

import com.util.strings.codec.StringCodec;

import org.json.JSONObject;

public final class TachikomaSceneJsonParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        fillFromJson((TachikomaSceneParams) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return toJson((TachikomaSceneParams) obj, json);
    }

    private static void fillFromJson(TachikomaSceneParams obj,
                                      JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric value yields 0 and overwrites the previous scene.
        obj.scene = json.optInt(StringCodec.decode(new byte[]{}, 61));
    }

    private static JSONObject toJson(TachikomaSceneParams obj,
                                      JSONObject json) {
        // Callers may pass null to get a fresh JSONObject, or pass an existing one to add the key
        // to it; either way that object is returned.
        if (json == null) {
            json = new JSONObject();
        }
        // A scene of 0 is omitted, which matches what optInt returns when the key is absent.
        if (obj.scene != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(new byte[]{}, 139), obj.scene);
        }
        return json;
    }
}
