/*
 * Converts an AdInfo.AdTrackInfo to and from a JSONObject that holds a numeric type and a list of
 * URL strings. The two JsonConverter methods cast the generic JsonModel and hand off to private
 * static overloads, so any other model type fails with ClassCastException. Every key comes from a
 * decodeString call at the point of use.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdTrackInfoJsonParser implements JsonConverter {

    @Override
    public final void parseFromJson(JsonModel model, JSONObject json) {
        parseFromJson((AdInfo.AdTrackInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdInfo.AdTrackInfo) model, json);
    }

    /**
     * A null object leaves the model untouched. Otherwise type becomes 0 when its key is missing
     * or not numeric, and urls is always replaced by a new list, which stays empty when the array
     * key is absent.
     */
    private static void parseFromJson(AdInfo.AdTrackInfo adTrackInfo, JSONObject json) {
        if (json == null) {
            return;
        }

        adTrackInfo.type = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 168));
        adTrackInfo.urls = new ArrayList<>();

        JSONArray urlsArray = json.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 131));
        if (urlsArray != null) {
            for (int i = 0; i < urlsArray.length(); i++) {
                // Each element is cast to String, so the array is expected to hold only strings.
                adTrackInfo.urls.add((String) urlsArray.opt(i));
            }
        }
    }

    /**
     * Fills the given object, or a new one when null is passed, and returns it. type is skipped
     * when 0, which optInt reads back as 0 anyway, while urls is written unconditionally.
     */
    private static JSONObject toJson(AdInfo.AdTrackInfo adTrackInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        if (adTrackInfo.type != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 41), adTrackInfo.type);
        }
        JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 235), adTrackInfo.urls);
        return json;
    }
}
