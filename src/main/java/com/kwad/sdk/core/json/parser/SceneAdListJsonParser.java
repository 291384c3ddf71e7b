/*
 * Maps an H5PreloadConfig, made of a scene id and a list of ApkPackage entries, to and from a
 * JSONObject. Each array element is handed to ApkPackage.parseJson, so the nested objects are
 * filled by that model's own parsing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.g.apk.ApkPackage;
import com.kwad.sdk.g.apk.H5PreloadConfig;
import com.kwad.sdk.utils.JsonHelper;

import com.util.strings.codec.StringCodec;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SceneAdListJsonParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        fillFromJson((H5PreloadConfig) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return toJson((H5PreloadConfig) obj, json);
    }

    private static void fillFromJson(H5PreloadConfig obj,
                                      JSONObject json) {
        if (json == null) {
            return;
        }
        obj.sceneId = json.optString(StringCodec.decode(new byte[]{}, 187));
        // optString yields the text "null" for a JSON null; treat it as empty
        if (JSONObject.NULL.toString().equals(obj.sceneId)) {
            obj.sceneId = "";
        }

        // The list is replaced before the array is read, so earlier entries are dropped, and a
        // missing or non-array key leaves an empty list rather than null.
        obj.packageList = new ArrayList<>();
        JSONArray jsonArray_packageList = json.optJSONArray(StringCodec.decode(new byte[]{}, 168));
        if (jsonArray_packageList != null) {
            for (int i = 0; i < jsonArray_packageList.length(); i++) {
                ApkPackage packageItem = new ApkPackage();
                // optJSONObject returns null for an element that is not an object, yet an item is
                // still created and added for each index, so the list grows by one per array
                // element.
                packageItem.parseJson(jsonArray_packageList.optJSONObject(i));
                obj.packageList.add(packageItem);
            }
        }
    }

    private static JSONObject toJson(H5PreloadConfig obj,
                                      JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (obj.sceneId != null && !obj.sceneId.equals("")) {
            JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 21), obj.sceneId);
        }
        // The list is written with no null or empty check, unlike sceneId.
        JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 24), obj.packageList);
        return json;
    }
}
