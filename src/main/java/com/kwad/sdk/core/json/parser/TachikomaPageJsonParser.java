/*
 * Moves the url, title and flag of a TachikomaPageParams between the object and a JSONObject.
 * Reading sets all three fields, using "" for missing or JSON-null text and false for a missing
 * flag. Writing leaves out empty text and a false flag, into the given object or a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaPageParams;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonHelper;

import app.util.codec.StringDecoder;

import com.util.strings.codec.StringCodec;

import org.json.JSONObject;

public final class TachikomaPageJsonParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        fillFromJson((TachikomaPageParams) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return toJson((TachikomaPageParams) obj, json);
    }

    /**
     * With null json nothing is read and the object keeps its current values.
     */
    private static void fillFromJson(TachikomaPageParams obj,
                                      JSONObject json) {
        if (json == null) {
            return;
        }
        obj.url = json.optString(StringDecoder.decode(new byte[]{}, 241));
        // optString yields the text "null" for a JSON null; treat it as empty
        if (JSONObject.NULL.toString().equals(obj.url)) {
            obj.url = "";
        }

        obj.title = json.optString(StringCodec.decode(new byte[]{}, 63));
        if (JSONObject.NULL.toString().equals(obj.title)) {
            obj.title = "";
        }

        // optBoolean also accepts the strings "true" or "false" in any letter case, and any other
        // value gives false.
        obj.flag = json.optBoolean(StringCodec.decode(new byte[]{}, 73));
    }

    private static JSONObject toJson(TachikomaPageParams obj,
                                      JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (obj.url != null && !obj.url.equals("")) {
            JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 123), obj.url);
        }
        if (obj.title != null && !obj.title.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(new byte[]{}, 202), obj.title);
        }
        // The flag is written only when true, so a false flag and a missing key read back the same
        // way.
        if (obj.flag != false) {
            JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 88), obj.flag);
        }
        return json;
    }
}
