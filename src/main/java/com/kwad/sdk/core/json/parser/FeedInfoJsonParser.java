/*
 * Maps a feed matrix model whose only handled field is a nested interaction info object. Parsing
 * builds a fresh AdInteractionInfo and passes it the nested JSON object to parse itself, while
 * writing stores the nested model under a key through JsonUtils.putObject.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import app.util.codec.StringDecoder;

import protect.runtime.strings.codec.impl.StringCipher;

import org.json.JSONObject;

public final class FeedInfoJsonParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel source, JSONObject json) {
        parseFields((AdMatrixInfo.FeedInfo) source, json);
    }

    @Override
    public final JSONObject toJson(JsonModel source, JSONObject json) {
        return writeFields((AdMatrixInfo.FeedInfo) source, json);
    }

    private static void parseFields(AdMatrixInfo.FeedInfo model, JSONObject json) {
        if (json == null) {
            return;
        }
        // A new instance replaces any previous one on every non-null parse, even when the nested
        // key is absent, in which case optJSONObject hands null to its parseJson.
        model.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        model.interactionInfo.parseJson(json.optJSONObject(StringDecoder.decode(new byte[]{}, 212)));
    }

    private static JSONObject writeFields(AdMatrixInfo.FeedInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Written without any null check, unlike the scalar fields in the other converters.
        JsonUtils.putObject(json, StringCipher.decode(new byte[]{}, 9), model.interactionInfo);
        return json;
    }
}
