/*
 * Maps a FeedWebViewInfo model to and from a JSONObject, covering three string fields, a long
 * duration and an int type. parseJson reads each field with the opt getters, so absent keys give
 * empty or zero values. toJson writes only the fields that differ from those defaults, into the
 * given object or into a new one when it is null.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedWebViewInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class FeedWebViewInfoConverter implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        FeedWebViewInfo feedWebViewInfo = (FeedWebViewInfo) jsonModel;
        // A null object leaves every field of the model as it was, rather than resetting it to
        // defaults.
        if (json == null) {
            return;
        }
        feedWebViewInfo.event = json.optString(DecryptStringKt.decryptString(new byte[]{}, 150));
        // optString renders a JSON null as the text "null", so this maps it, and any literal
        // "null" string, to "", the empty default that toJson skips.
        if (JSONObject.NULL.toString().equals(feedWebViewInfo.event)) {
            feedWebViewInfo.event = "";
        }
        feedWebViewInfo.url = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 4));
        if (JSONObject.NULL.toString().equals(feedWebViewInfo.url)) {
            feedWebViewInfo.url = "";
        }
        feedWebViewInfo.sceneId = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 238));
        if (JSONObject.NULL.toString().equals(feedWebViewInfo.sceneId)) {
            feedWebViewInfo.sceneId = "";
        }
        feedWebViewInfo.durationMs = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 216));
        feedWebViewInfo.timeType = json.optInt(DecryptStringKt.decryptString(new byte[]{}, 230));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        FeedWebViewInfo feedWebViewInfo = (FeedWebViewInfo) jsonModel;
        if (json == null) {
            json = new JSONObject();
        }
        String event = feedWebViewInfo.event;
        // Null and empty strings are both skipped, so an event of "" produces no key at all, and
        // parsing that output gives "" back.
        if (event != null && !event.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 183), feedWebViewInfo.event);
        }
        String url = feedWebViewInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 134), feedWebViewInfo.url);
        }
        String sceneId = feedWebViewInfo.sceneId;
        if (sceneId != null && !sceneId.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decryptString(new byte[]{}, 100), feedWebViewInfo.sceneId);
        }
        long durationMs = feedWebViewInfo.durationMs;
        // For example a duration of 1500 is stored under its key, while 0 leaves the key out and
        // reads back as 0 through optLong.
        if (durationMs != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decryptString(new byte[]{}, 94), durationMs);
        }
        int timeType = feedWebViewInfo.timeType;
        if (timeType != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decryptString(new byte[]{}, 145), timeType);
        }
        return json;
    }
}
