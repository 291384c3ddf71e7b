/*
 * Maps a slide configuration holding two int range bounds, maxRange and minRange, between model
 * and JSON. Parsing copies both with optInt, and writing emits each one only when it is non-zero.
 * Neither helper checks that minRange is at most maxRange.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.FeedSlideConf;
import com.kwad.sdk.utils.JsonUtils;
import app.util.codec.StringDecoder;

import protect.runtime.strings.codec.impl.StringCipher;

import org.json.JSONObject;

public final class FeedSlideConfJsonParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel source, JSONObject json) {
        parseFields((FeedSlideConf) source, json);
    }

    @Override
    public final JSONObject toJson(JsonModel source, JSONObject json) {
        return writeFields((FeedSlideConf) source, json);
    }

    /**
     * A null JSON is ignored. If only one of the two keys is present, the other bound is set to 0.
     */
    private static void parseFields(FeedSlideConf model, JSONObject json) {
        if (json == null) {
            return;
        }
        model.maxRange = json.optInt(StringDecoder.decode(new byte[]{}, 201));
        model.minRange = json.optInt(StringDecoder.decode(new byte[]{}, 230));
    }

    /**
     * A bound of 0 is omitted, so a range from 0 to 5 writes a single entry, the one for maxRange.
     */
    private static JSONObject writeFields(FeedSlideConf model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (model.maxRange != 0) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 224), model.maxRange);
        }
        if (model.minRange != 0) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 115), model.minRange);
        }
        return json;
    }
}
