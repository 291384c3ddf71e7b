/*
 * Converts a TkInfo model of type, version and string content between object and JSON. Both
 * interface methods cast and delegate to static helpers. Parsing overwrites all three fields
 * whenever JSON is present. Writing emits type and version when they are non-zero, and content
 * when it is non-null and non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TkInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import app.util.codec.StringDecoder;

import protect.runtime.strings.codec.impl.StringCipher;

import org.json.JSONObject;

public final class TkInfoJsonParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel source, JSONObject json) {
        parseFields((TkInfo) source, json);
    }

    @Override
    public final JSONObject toJson(JsonModel source, JSONObject json) {
        return writeFields((TkInfo) source, json);
    }

    private static void parseFields(TkInfo model, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric type or version becomes 0 through optInt.
        model.type = json.optInt(StringDecoder.decode(new byte[]{}, 219));
        model.version = json.optInt(StringCipher.decode(new byte[]{}, 212));
        model.content = json.optString(StringDecoder.decode(new byte[]{}, 80));
        // optString returns "null" for a JSON null content, and that text is reset to "", so it is
        // treated the same as missing content.
        if (JSONObject.NULL.toString().equals(model.content)) {
            model.content = "";
        }
    }

    /**
     * A model with type 0, version 2 and empty content gains only the version entry, because zero
     * numbers and "" content are skipped.
     */
    private static JSONObject writeFields(TkInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (model.type != 0) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 73), model.type);
        }
        if (model.version != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 142), model.version);
        }
        if (model.content != null && !model.content.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 122), model.content);
        }
        return json;
    }
}
