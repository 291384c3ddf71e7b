/*
 * Converts a coupon activity configuration to and from a JSONObject as its JsonConverter.
 * parseJson and toJson only cast the model and pass it to the private static parseFields and
 * writeFields. A model of any other type makes that cast throw ClassCastException. Parsing copies
 * ints and strings straight from the object and builds fresh nested TemplateConfig and
 * ActivityInfo models, each of which parses its own sub-object. Writing emits scalars only when
 * they differ from their defaults, but always hands the three nested models to JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.StringDecoder;
import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes {@link SdkConfigData.CouponActiveConfig} as JSON.
 */
public final class CouponActiveConfigParser implements JsonConverter {
    @Override
    public void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((SdkConfigData.CouponActiveConfig) jsonModel, jsonObject);
    }

    @Override
    public JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((SdkConfigData.CouponActiveConfig) jsonModel, jsonObject);
    }

    private static void parseFields(SdkConfigData.CouponActiveConfig couponActiveConfig, JSONObject jsonObject) {
        // A null source returns at once and leaves every field of the model as it was, including
        // nested models from an earlier parse.
        if (jsonObject == null) {
            return;
        }
        // optInt yields 0 when the key is absent or not numeric, so a missing value reads the same
        // as an explicit 0.
        couponActiveConfig.popUpShowTimeSeconds = jsonObject.optInt(StringDecoder.decodeString(new byte[]{}, 177));
        couponActiveConfig.title = jsonObject.optString(StringDecoder.decodeString(new byte[]{}, 192));
        // optString returns "" for an absent key but the text of JSONObject.NULL for an explicit
        // JSON null; comparing against that text turns both cases into an empty title, and the two
        // checks below do the same for their fields.
        if (JSONObject.NULL.toString().equals(couponActiveConfig.title)) {
            couponActiveConfig.title = "";
        }
        couponActiveConfig.secondTitle = jsonObject.optString(StringDecoder.decodeString(new byte[]{}, 248));
        if (JSONObject.NULL.toString().equals(couponActiveConfig.secondTitle)) {
            couponActiveConfig.secondTitle = "";
        }
        couponActiveConfig.bottomTitle = jsonObject.optString(StringDecoder.decodeString(new byte[]{}, 114));
        if (JSONObject.NULL.toString().equals(couponActiveConfig.bottomTitle)) {
            couponActiveConfig.bottomTitle = "";
        }
        couponActiveConfig.videoThreshold = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 75));
        couponActiveConfig.videoSeconds = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 32));
        // A new TemplateConfig replaces any earlier instance on every parse, so the field is
        // non-null afterwards; its parseJson receives null when the key is missing or does not
        // hold an object.
        couponActiveConfig.couponOpenConfig = new TemplateConfig();
        couponActiveConfig.couponOpenConfig.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 48)));
        couponActiveConfig.couponInfoConfig = new TemplateConfig();
        couponActiveConfig.couponInfoConfig.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 64)));
        // Like the two template configs, the activity info is rebuilt on each parse and fills
        // itself from the nested object.
        couponActiveConfig.activityInfo = new ActivityInfo();
        couponActiveConfig.activityInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decodeString(new byte[]{}, 116)));
    }

    private static JSONObject writeFields(SdkConfigData.CouponActiveConfig couponActiveConfig, JSONObject jsonObject) {
        // When the caller passes an object, fields are written into it and its other keys stay;
        // otherwise a new object is created and returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero is treated as unset and left out, matching the 0 that optInt gives on the read side
        // when a key is missing.
        if (couponActiveConfig.popUpShowTimeSeconds != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 178), couponActiveConfig.popUpShowTimeSeconds);
        }
        String str;
        str = couponActiveConfig.title;
        // A null or empty title writes nothing, so a title that was read from a JSON null or an
        // absent key produces no key on output.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 33), couponActiveConfig.title);
        }
        str = couponActiveConfig.secondTitle;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decodeString(new byte[]{}, 111), couponActiveConfig.secondTitle);
        }
        str = couponActiveConfig.bottomTitle;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 119), couponActiveConfig.bottomTitle);
        }
        if (couponActiveConfig.videoThreshold != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decodeString(new byte[]{}, 166), couponActiveConfig.videoThreshold);
        }
        if (couponActiveConfig.videoSeconds != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 113), couponActiveConfig.videoSeconds);
        }
        // The nested models are passed without a null check; what appears for a null model is
        // decided inside JsonUtils.putModel.
        JsonUtils.putModel(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 87), couponActiveConfig.couponOpenConfig);
        JsonUtils.putModel(jsonObject, StringDecoder.decodeString(new byte[]{},
                244), couponActiveConfig.couponInfoConfig);
        JsonUtils.putModel(jsonObject, DecryptStringKt.decodeString(new byte[]{},
                192), couponActiveConfig.activityInfo);
        return jsonObject;
    }
}
