/*
 * Maps an advertiser model (id, several text fields, a follow flag and a count) to and from a
 * JSONObject for the JsonConverter interface. The public overrides cast the JsonModel and delegate
 * to private static helpers. parseJson reads each key with a default-returning opt-getter and
 * turns JSON nulls in strings into empty text. toJson writes only fields that differ from those
 * defaults. As a result, output from toJson parsed again gives the same field values, and
 * default-valued fields take no space. Keys come from decoder calls at run time.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdvertiserInfoJsonParser implements JsonConverter {
    /**
     * Nothing is touched when the object is null. Otherwise all nine fields are reassigned, and a
     * missing key sets its field to the opt-getter default: 0, false or "".
     */
    private static void parseJson(AdInfo.AdvertiserInfo advertiserInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        advertiserInfo.userId = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 197));
        advertiserInfo.userName = jSONObject.optString(DecryptStringKt.decryptString(new byte[]{}, 249));
        // A JSON null read through optString arrives as the four-letter text "null". Resetting it
        // to "" keeps it from being shown or re-sent as a real name. The same step follows every
        // string field below.
        if (JSONObject.NULL.toString().equals(advertiserInfo.userName)) {
            advertiserInfo.userName = "";
        }
        advertiserInfo.rawUserName = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 100));
        if (JSONObject.NULL.toString().equals(advertiserInfo.rawUserName)) {
            advertiserInfo.rawUserName = "";
        }
        advertiserInfo.userGender = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 24));
        if (JSONObject.NULL.toString().equals(advertiserInfo.userGender)) {
            advertiserInfo.userGender = "";
        }
        advertiserInfo.portraitUrl = jSONObject.optString(DecryptStringKt.decryptString(new byte[]{}, 219));
        if (JSONObject.NULL.toString().equals(advertiserInfo.portraitUrl)) {
            advertiserInfo.portraitUrl = "";
        }
        advertiserInfo.adAuthorText = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 57));
        if (JSONObject.NULL.toString().equals(advertiserInfo.adAuthorText)) {
            advertiserInfo.adAuthorText = "";
        }
        advertiserInfo.authorIconGuide = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 79));
        if (JSONObject.NULL.toString().equals(advertiserInfo.authorIconGuide)) {
            advertiserInfo.authorIconGuide = "";
        }
        // optBoolean yields false when the key is absent or its value is not a boolean or boolean
        // text.
        advertiserInfo.followed = jSONObject.optBoolean(DecryptStringKt.decryptString(new byte[]{}, 27));
        // optInt yields 0 when the key is absent or its value cannot be read as a number, for
        // example a non-numeric string.
        advertiserInfo.fansCount = jSONObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 200));
        advertiserInfo.brief = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 210));
        if (JSONObject.NULL.toString().equals(advertiserInfo.brief)) {
            advertiserInfo.brief = "";
        }
    }

    /**
     * When given an existing object it adds to it and returns that same instance, otherwise a
     * fresh one. Each field is checked against its default before writing, so a model holding only
     * defaults yields an object with no new keys.
     */
    private static JSONObject toJson(AdInfo.AdvertiserInfo advertiserInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (advertiserInfo.userId != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decryptString(new byte[]{}, 147), advertiserInfo.userId);
        }
        if (!(advertiserInfo.userName == null || advertiserInfo.userName.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 57), advertiserInfo.userName);
        }
        if (!(advertiserInfo.rawUserName == null || advertiserInfo.rawUserName.equals(""))) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decryptString(new byte[]{}, 104), advertiserInfo.rawUserName);
        }
        if (!(advertiserInfo.userGender == null || advertiserInfo.userGender.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 155), advertiserInfo.userGender);
        }
        if (!(advertiserInfo.portraitUrl == null || advertiserInfo.portraitUrl.equals(""))) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decryptString(new byte[]{}, 34), advertiserInfo.portraitUrl);
        }
        if (!(advertiserInfo.adAuthorText == null || advertiserInfo.adAuthorText.equals(""))) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decryptString(new byte[]{}, 133), advertiserInfo.adAuthorText);
        }
        if (!(advertiserInfo.authorIconGuide == null || advertiserInfo.authorIconGuide.equals(""))) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decryptString(new byte[]{}, 99), advertiserInfo.authorIconGuide);
        }
        // Only true is written. A false flag is left out, and parsing that output gives false
        // again through the optBoolean default.
        if (advertiserInfo.followed) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 52), advertiserInfo.followed);
        }
        // A count of 0 is omitted, and reading it back gives 0 through the optInt default, so the
        // value survives either way.
        if (advertiserInfo.fansCount != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 24), advertiserInfo.fansCount);
        }
        if (!(advertiserInfo.brief == null || advertiserInfo.brief.equals(""))) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 67), advertiserInfo.brief);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // An unchecked cast: any other JsonModel subclass throws ClassCastException here.
        parseJson((AdInfo.AdvertiserInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.AdvertiserInfo) jsonModel, jSONObject);
    }
}
