/*
 * Converts a material feature between its model and a JSONObject. It covers type, several URLs,
 * photo id, video duration and size, like and comment counts, source and rule id. fillFromJson
 * casts and calls parseJson, which reads every field with an opt getter, and toJson casts and
 * calls writeJson, which writes each field only when it differs from that getter's default. A
 * feature with every field at 0 or empty therefore writes an empty object and reads back
 * unchanged.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes the fields of a material feature. Zero values and empty strings are left out when writing.
 */
public final class MaterialFeatureJsonParser implements JsonConverter {
    /**
     * A null object returns early and keeps all current field values. Otherwise every field is
     * overwritten, so a missing key resets that field to 0 or an empty string.
     */
    private static void parseJson(AdInfo.AdMaterialInfo.MaterialFeature materialFeature, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric key.
        materialFeature.featureType = json.optInt(StringDecoder.decode(new byte[]{}, 44));
        materialFeature.materialUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 195));
        // optString yields the text "null" for a JSON null
        if (JSONObject.NULL.toString().equals(materialFeature.materialUrl)) {
            materialFeature.materialUrl = "";
        }
        // A missing photo id reads as 0, which writeJson then omits.
        materialFeature.photoId = json.optLong(StringDecoder.decode(new byte[]{}, 121));
        materialFeature.coverUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 195));
        // Same JSON-null cleanup as for the material URL. Each string field gets it so none is
        // left holding the text null.
        if (JSONObject.NULL.toString().equals(materialFeature.coverUrl)) {
            materialFeature.coverUrl = "";
        }
        // Duration is read as an int, so a missing value is 0.
        materialFeature.videoDuration = json.optInt(StringDecoder.decode(new byte[]{}, 217));
        materialFeature.firstFrame = json.optString(StringDecoder.decode(new byte[]{}, 219));
        if (JSONObject.NULL.toString().equals(materialFeature.firstFrame)) {
            materialFeature.firstFrame = "";
        }
        materialFeature.blurBackgroundUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 243));
        if (JSONObject.NULL.toString().equals(materialFeature.blurBackgroundUrl)) {
            materialFeature.blurBackgroundUrl = "";
        }
        materialFeature.webpCoverUrl = json.optString(StringDecoder.decode(new byte[]{}, 90));
        if (JSONObject.NULL.toString().equals(materialFeature.webpCoverUrl)) {
            materialFeature.webpCoverUrl = "";
        }
        // Width and height are read on their own, so one missing key gives 0 without affecting the
        // other.
        materialFeature.videoWidth = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 69));
        materialFeature.videoHeight = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 183));
        // Counts are longs, and a missing count reads as 0.
        materialFeature.likeCount = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 31));
        materialFeature.commentCount = json.optLong(StringDecoder.decode(new byte[]{}, 248));
        materialFeature.source = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 0));
        // The rule id is kept as text, not a number, and gets the same null cleanup.
        materialFeature.ruleId = json.optString(StringDecoder.decode(new byte[]{}, 58));
        if (JSONObject.NULL.toString().equals(materialFeature.ruleId)) {
            materialFeature.ruleId = "";
        }
    }

    /**
     * Writes into the given object, or a new one when it is null, and returns it.
     */
    private static JSONObject writeJson(AdInfo.AdMaterialInfo.MaterialFeature materialFeature, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int featureType = materialFeature.featureType;
        if (featureType != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 184), featureType);
        }
        String materialUrl = materialFeature.materialUrl;
        if (materialUrl != null && !materialUrl.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 16), materialFeature.materialUrl);
        }
        // The long is compared against the int literal 0 after widening, so only an exact zero is
        // skipped.
        long photoId = materialFeature.photoId;
        if (photoId != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 115), photoId);
        }
        String coverUrl = materialFeature.coverUrl;
        if (coverUrl != null && !coverUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 178), materialFeature.coverUrl);
        }
        // A duration of 0 writes no key and reads back as 0. A duration of 15 writes 15.
        int videoDuration = materialFeature.videoDuration;
        if (videoDuration != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 139), videoDuration);
        }
        // Null and empty strings are both omitted, and either reads back as an empty string.
        String firstFrame = materialFeature.firstFrame;
        if (firstFrame != null && !firstFrame.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 150), materialFeature.firstFrame);
        }
        String blurBackgroundUrl = materialFeature.blurBackgroundUrl;
        if (blurBackgroundUrl != null && !blurBackgroundUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 127), materialFeature.blurBackgroundUrl);
        }
        String webpCoverUrl = materialFeature.webpCoverUrl;
        if (webpCoverUrl != null && !webpCoverUrl.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 56), materialFeature.webpCoverUrl);
        }
        // Each dimension is checked alone: 0 by 720 writes only the height key.
        int videoWidth = materialFeature.videoWidth;
        if (videoWidth != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 86), videoWidth);
        }
        int videoHeight = materialFeature.videoHeight;
        if (videoHeight != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 244), videoHeight);
        }
        // Zero counts are dropped, so an item with no likes writes no like key and reads back as
        // 0.
        long likeCount = materialFeature.likeCount;
        if (likeCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 253), likeCount);
        }
        long commentCount = materialFeature.commentCount;
        if (commentCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 48), commentCount);
        }
        // A source of 0 is left out like every other zero numeric field.
        int source = materialFeature.source;
        if (source != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 243), source);
        }
        // Null or empty rule ids are not written.
        String ruleId = materialFeature.ruleId;
        if (ruleId != null && !ruleId.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 5), materialFeature.ruleId);
        }
        return json;
    }

    @Override
    public final void fillFromJson(JsonModel model, JSONObject json) {
        // The cast throws ClassCastException for any other model type.
        parseJson((AdInfo.AdMaterialInfo.MaterialFeature) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((AdInfo.AdMaterialInfo.MaterialFeature) model, json);
    }
}
