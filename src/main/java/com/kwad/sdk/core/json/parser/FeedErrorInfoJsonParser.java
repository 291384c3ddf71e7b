/*
 * Reads and writes a feed error report model made of four long values against a JSON object. Both
 * interface methods cast the generic model to FeedErrorInfo and delegate to static helpers.
 * Parsing overwrites each field, and writing puts only non-zero fields into the given object or a
 * new one, returning it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedErrorInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import app.util.codec.StringDecoder;

import protect.runtime.strings.codec.impl.StringCipher;

import org.json.JSONObject;

public final class FeedErrorInfoJsonParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel source, JSONObject json) {
        parseFields((FeedErrorInfo) source, json);
    }

    @Override
    public final JSONObject toJson(JsonModel source, JSONObject json) {
        return writeFields((FeedErrorInfo) source, json);
    }

    /**
     * A null JSON leaves the model as it is. optLong gives 0 for a missing or non-numeric key, so
     * such a key cannot be told apart from an explicit 0 after parsing.
     */
    private static void parseFields(FeedErrorInfo model, JSONObject json) {
        if (json == null) {
            return;
        }
        model.materialType = json.optLong(StringCipher.decode(new byte[]{}, 172));
        model.width = json.optLong(StringCipher.decode(new byte[]{}, 17));
        model.feedType = json.optLong(StringCipher.decode(new byte[]{}, 163));
        model.errorType = json.optLong(StringCipher.decode(new byte[]{}, 101));
    }

    /**
     * Fields equal to 0 are skipped, so a model with only errorType set to 3 produces an object
     * holding a single entry.
     */
    private static JSONObject writeFields(FeedErrorInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (model.materialType != 0) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 200), model.materialType);
        }
        if (model.width != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 127), model.width);
        }
        if (model.feedType != 0) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 243), model.feedType);
        }
        if (model.errorType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 233), model.errorType);
        }
        return json;
    }
}
