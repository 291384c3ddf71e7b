/*
 * Converts a feed page monitoring model to and from JSON: status codes, counts, durations, render
 * types, three strings and a list of material entries. parseJson casts to FeedPageInfo and refills
 * every field with the opt getters. It builds the material list by parsing each array element into
 * a new MaterialInfo. toJson writes scalar fields only when they are non-zero or non-empty and
 * always writes the list. No state is kept between calls.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import app.util.codec.StringDecoder;

import protect.runtime.strings.codec.impl.StringCipher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedPageInfoJsonParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel source, JSONObject json) {
        parseFields((FeedPageInfo) source, json);
    }

    @Override
    public final JSONObject toJson(JsonModel source, JSONObject json) {
        return writeFields((FeedPageInfo) source, json);
    }

    /**
     * A null JSON returns before anything changes, so the existing fields and list stay. Otherwise
     * every field is reassigned, with missing numeric keys becoming 0 and missing strings "".
     */
    private static void parseFields(FeedPageInfo model, JSONObject json) {
        if (json == null) {
            return;
        }
        model.status = json.optInt(StringCipher.decode(new byte[]{}, 101));
        model.loadStatus = json.optInt(StringDecoder.decode(new byte[]{}, 246));
        model.adNum = json.optInt(StringDecoder.decode(new byte[]{}, 102));
        model.type = json.optInt(StringCipher.decode(new byte[]{}, 50));
        // The load type and the four durations are read as long, while the other counters use
        // optInt, which keeps only the int part of a number, so 3.7 becomes 3.
        model.loadType = json.optLong(StringDecoder.decode(new byte[]{}, 118));
        model.loadDataDuration = json.optLong(StringCipher.decode(new byte[]{}, 255));
        model.resourceLoadDuration = json.optLong(StringCipher.decode(new byte[]{}, 56));
        model.materialType = json.optInt(StringCipher.decode(new byte[]{}, 134));
        model.materialUrl = json.optString(StringCipher.decode(new byte[]{}, 46));
        // Each of the three string fields gets the same mapping: the text "null" that optString
        // returns for a JSON null becomes "", which the writer then omits.
        if (JSONObject.NULL.toString().equals(model.materialUrl)) {
            model.materialUrl = "";
        }
        model.renderDuration = json.optLong(StringDecoder.decode(new byte[]{}, 80));
        model.renderType = json.optInt(StringDecoder.decode(new byte[]{}, 218));
        model.expectedRenderType = json.optInt(StringCipher.decode(new byte[]{}, 17));
        model.convertDuration = json.optLong(StringCipher.decode(new byte[]{}, 140));
        model.extMsg = json.optString(StringDecoder.decode(new byte[]{}, 19));
        if (JSONObject.NULL.toString().equals(model.extMsg)) {
            model.extMsg = "";
        }
        model.abParams = json.optString(StringDecoder.decode(new byte[]{}, 51));
        if (JSONObject.NULL.toString().equals(model.abParams)) {
            model.abParams = "";
        }
        model.callbackType = json.optInt(StringDecoder.decode(new byte[]{}, 145));
        // The list is replaced rather than appended to, so parsing twice does not duplicate
        // entries. When the array is missing, the list stays empty instead of null.
        model.materialInfoList = new ArrayList();
        JSONArray materialArray = json.optJSONArray(StringDecoder.decode(new byte[]{}, 51));
        if (materialArray != null) {
            // Elements keep their array order. An element that is not an object gives null from
            // optJSONObject, and a MaterialInfo is still created and added for it, so a 3-element
            // array yields 3 entries.
            for (int i = 0; i < materialArray.length(); i++) {
                FeedPageInfo.MaterialInfo materialInfo = new FeedPageInfo.MaterialInfo();
                materialInfo.parseJson(materialArray.optJSONObject(i));
                model.materialInfoList.add(materialInfo);
            }
        }
    }

    /**
     * Writes into the caller's object when one is given, otherwise into a new one, and returns
     * whichever was used.
     */
    private static JSONObject writeFields(FeedPageInfo model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each scalar is written only when it differs from its default, which is 0 for numbers and
        // null or "" for strings. For example, status 0 with adNum 2 produces only the adNum
        // entry.
        if (model.status != 0) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 111), model.status);
        }
        if (model.loadStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 21), model.loadStatus);
        }
        if (model.adNum != 0) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 51), model.adNum);
        }
        if (model.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 30), model.type);
        }
        if (model.loadType != 0) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 173), model.loadType);
        }
        if (model.loadDataDuration != 0) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 188), model.loadDataDuration);
        }
        if (model.resourceLoadDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 82), model.resourceLoadDuration);
        }
        if (model.materialType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 90), model.materialType);
        }
        if (model.materialUrl != null && !model.materialUrl.equals("")) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 83), model.materialUrl);
        }
        if (model.renderDuration != 0) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 59), model.renderDuration);
        }
        if (model.renderType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 217), model.renderType);
        }
        if (model.expectedRenderType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 184), model.expectedRenderType);
        }
        if (model.convertDuration != 0) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 11), model.convertDuration);
        }
        if (model.extMsg != null && !model.extMsg.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 84), model.extMsg);
        }
        if (model.abParams != null && !model.abParams.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 16), model.abParams);
        }
        if (model.callbackType != 0) {
            JsonUtils.putValue(json, StringCipher.decode(new byte[]{}, 18), model.callbackType);
        }
        // The list is passed to putValue with no emptiness or null check, so how an empty or null
        // list ends up encoded depends on JsonUtils.
        JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 103), model.materialInfoList);
        return json;
    }
}
