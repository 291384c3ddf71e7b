/*
 * Converts a feed ad style model to and from a JSON object, covering a text template setting and a
 * numeric height ratio. parseJson and toJson cast the generic model and hand it to private static
 * helpers, so the converter keeps no state between calls; parsing overwrites both fields, while
 * writing adds only the values that are set.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import app.util.codec.StringDecoder;

import protect.runtime.strings.codec.impl.StringCipher;

import org.json.JSONObject;

public final class FeedAdInfoJsonParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel source, JSONObject json) {
        // The cast throws ClassCastException when any other JsonModel type is passed.
        parseFields((AdStyleInfo.FeedAdInfo) source, json);
    }

    @Override
    public final JSONObject toJson(JsonModel source, JSONObject json) {
        return writeFields((AdStyleInfo.FeedAdInfo) source, json);
    }

    /**
     * A null JSON leaves the model untouched; otherwise both fields are reassigned even when their
     * keys are absent.
     */
    private static void parseFields(AdStyleInfo.FeedAdInfo model, JSONObject json) {
        if (json == null) {
            return;
        }
        model.templateConfig = json.optString(StringCipher.decode(new byte[]{}, 70));
        // optString returns the text "null" for a JSON null, so that text is mapped to an empty
        // string, which writeFields then leaves out.
        if (JSONObject.NULL.toString().equals(model.templateConfig)) {
            model.templateConfig = "";
        }
        // optDouble yields NaN when the key is missing or not numeric.
        model.heightRatio = json.optDouble(StringCipher.decode(new byte[]{}, 112));
    }

    private static JSONObject writeFields(AdStyleInfo.FeedAdInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (model.templateConfig != null && !model.templateConfig.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 76), model.templateConfig);
        }
        // A ratio of exactly 0 is not written, so that key is simply absent from the output.
        if (model.heightRatio != 0) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 55), model.heightRatio);
        }
        return json;
    }
}
