/*
 * Converts NamedItem's name and description strings between the model and a JSONObject.
 * fillFromJson and toJson only cast and forward to the static helpers, which treat an empty
 * string, null and JSON null alike as no value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.report.event.NamedItem;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class NamedItemParser implements JsonConverter {
    @Override
    public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
        parseNamedItem((NamedItem) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildNamedItem((NamedItem) jsonModel, json);
    }

    private static void parseNamedItem(NamedItem namedItem, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each field is read on its own, and a missing key yields "" rather than leaving the
        // previous value in place.
        namedItem.name = json.optString(DecryptStringKt.decodeString(new byte[]{}, 32));
        if (JSONObject.NULL.toString().equals(namedItem.name)) {
            namedItem.name = "";
        }
        namedItem.description = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 7));
        if (JSONObject.NULL.toString().equals(namedItem.description)) {
            namedItem.description = "";
        }
    }

    private static JSONObject buildNamedItem(NamedItem namedItem, JSONObject json) {
        // A null target gets a new JSONObject, so the method always returns a non-null object.
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        String name = namedItem.name;
        // Skipping empty strings keeps the output small, and parsing such output restores "" for
        // the field that was left out.
        if (name != null && !name.equals("")) {
            JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 71), namedItem.name);
        }
        String description = namedItem.description;
        if (description != null && !description.equals("")) {
            JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 9), namedItem.description);
        }
        return result;
    }
}
