/*
 * Converts the conversion settings of an ad between org.json objects and the fields of
 * AdInfo.AdConversionInfo. The JsonConverter entry points parseJson and toJson cast the model and
 * hand it to the private readFrom or writeTo. readFrom assigns every field it handles through the
 * opt* getters, so a missing key falls back to an empty string, zero, false or a decoded default,
 * and it rebuilds the nested list and models from fresh instances. writeTo fills a given or new
 * JSONObject and returns it, leaving nested lists and models to JsonUtils. Every key is produced
 * at run time by a NativeStringDecoder or DecryptStringKt call.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes {@link AdInfo.AdConversionInfo} as JSON; empty strings and unset values are
 * left out when writing.
 */
public final class AdConversionInfoParser implements JsonConverter {
    /**
     * Leaves the model untouched when json is null; otherwise each handled field is replaced, so
     * values from an earlier parse don't survive even when their key is now missing.
     */
    private static void readFrom(AdInfo.AdConversionInfo adConversionInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        adConversionInfo.h5Url = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 240));
        // A value whose text equals that of JSONObject.NULL, the string "null", is turned into ""
        // so a literal null in the JSON reads the same as an absent key; a real string "null" is
        // emptied too, and the same check follows each string field below.
        if (JSONObject.NULL.toString().equals(adConversionInfo.h5Url)) {
            adConversionInfo.h5Url = "";
        }
        // optInt gives 0 for a missing or non-numeric value, the same 0 that writeTo treats as
        // unset and leaves out.
        adConversionInfo.h5Type = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 156));
        adConversionInfo.deeplinkUrl = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 214));
        if (JSONObject.NULL.toString().equals(adConversionInfo.deeplinkUrl)) {
            adConversionInfo.deeplinkUrl = "";
        }
        // The new list is set before the array is looked up, so a missing or non-array key leaves
        // an empty list, never null or the items from an earlier parse.
        adConversionInfo.deeplinkConf = new ArrayList();
        JSONArray deeplinkArray = json.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 86));
        if (deeplinkArray != null) {
            // One item is added per array index, in order; optJSONObject(i) yields null for an
            // element that is not an object, and that null still goes to parseJson and the item is
            // still added.
            for (int i = 0; i < deeplinkArray.length(); i++) {
                AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo = new AdInfo.AdConversionInfo.DeeplinkItemInfo();
                deeplinkItemInfo.parseJson(deeplinkArray.optJSONObject(i));
                adConversionInfo.deeplinkConf.add(deeplinkItemInfo);
            }
        }
        adConversionInfo.deeplinkExtra = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 110));
        if (JSONObject.NULL.toString().equals(adConversionInfo.deeplinkExtra)) {
            adConversionInfo.deeplinkExtra = "";
        }
        adConversionInfo.adExt = json.optString(DecryptStringKt.decodeString(new byte[]{}, 137));
        if (JSONObject.NULL.toString().equals(adConversionInfo.adExt)) {
            adConversionInfo.adExt = "";
        }
        adConversionInfo.appSecondConfirmationSwitch = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 28));
        adConversionInfo.h5SecondConfirmationSwitch = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 107));
        adConversionInfo.appDownloadUrl = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 249));
        if (JSONObject.NULL.toString().equals(adConversionInfo.appDownloadUrl)) {
            adConversionInfo.appDownloadUrl = "";
        }
        adConversionInfo.marketUrl = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 170));
        if (JSONObject.NULL.toString().equals(adConversionInfo.marketUrl)) {
            adConversionInfo.marketUrl = "";
        }
        adConversionInfo.supportThirdDownload = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 113));
        // The fallback is built with new Integer(String) from a decoded string before the lookup,
        // so it is parsed on every read and a non-numeric result would throw NumberFormatException
        // out of readFrom; the same holds for the fallbacks passed to the optInt and optLong calls
        // near the end.
        adConversionInfo.retryH5TimeStep = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 135), new Integer(DecryptStringKt.decodeString(new byte[]{}, 218)).intValue());
        adConversionInfo.playableUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 132));
        if (JSONObject.NULL.toString().equals(adConversionInfo.playableUrl)) {
            adConversionInfo.playableUrl = "";
        }
        // The style info is always a fresh instance, and parseJson gets null when the key is
        // absent or not an object; smallAppJumpInfo below is filled the same way.
        adConversionInfo.playableStyleInfo = new AdInfo.PlayableStyleInfo();
        adConversionInfo.playableStyleInfo.parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 93)));
        adConversionInfo.liveServiceToken = json.optString(DecryptStringKt.decodeString(new byte[]{}, 70));
        if (JSONObject.NULL.toString().equals(adConversionInfo.liveServiceToken)) {
            adConversionInfo.liveServiceToken = "";
        }
        adConversionInfo.liveVisitorId = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 237));
        adConversionInfo.smallAppJumpInfo = new AdInfo.SmallAppJumpInfo();
        adConversionInfo.smallAppJumpInfo.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 155)));
        adConversionInfo.webUriSourceType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 173));
        adConversionInfo.callbackUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 155));
        if (JSONObject.NULL.toString().equals(adConversionInfo.callbackUrl)) {
            adConversionInfo.callbackUrl = "";
        }
        adConversionInfo.callbackUrlInfo = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 8));
        if (JSONObject.NULL.toString().equals(adConversionInfo.callbackUrlInfo)) {
            adConversionInfo.callbackUrlInfo = "";
        }
        adConversionInfo.blockCallbackIfSpam = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 114));
        adConversionInfo.needDeeplinkReplaceAdapta = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 163));
        adConversionInfo.interceptH5JumpAppMkt = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 249));
        adConversionInfo.interceptH5JumpTimeOut = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 25), new Integer(NativeStringDecoder.decodeString(new byte[]{}, 102)).intValue());
        adConversionInfo.h5DeeplinkLimitedTimeMs = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 173), new Integer(NativeStringDecoder.decodeString(new byte[]{}, 211)).intValue());
        adConversionInfo.playableDeeplinkLimitedTimeMs = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 104), new Integer(DecryptStringKt.decodeString(new byte[]{}, 134)).intValue());
        adConversionInfo.isSupportKeepPlaying = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 165));
        adConversionInfo.keepPlayingBackOffTime = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 178), new Long(NativeStringDecoder.decodeString(new byte[]{}, 150)).longValue());
    }

    private static JSONObject writeTo(AdInfo.AdConversionInfo adConversionInfo, JSONObject json) {
        // A null target gets a new object; otherwise the caller's object is filled in place and
        // that same instance is returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (adConversionInfo.h5Url != null && !adConversionInfo.h5Url.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 80), adConversionInfo.h5Url);
        }
        if (adConversionInfo.h5Type != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 2), adConversionInfo.h5Type);
        }
        if (adConversionInfo.deeplinkUrl != null && !adConversionInfo.deeplinkUrl.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 14), adConversionInfo.deeplinkUrl);
        }
        // The deeplink list is handed to JsonUtils with no null or empty check, unlike the string
        // fields around it.
        JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 155), adConversionInfo.deeplinkConf);
        if (adConversionInfo.deeplinkExtra != null && !adConversionInfo.deeplinkExtra.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 125), adConversionInfo.deeplinkExtra);
        }
        if (adConversionInfo.adExt != null && !adConversionInfo.adExt.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 5), adConversionInfo.adExt);
        }
        // Booleans are written only when true; in readFrom optBoolean yields false for a missing
        // key.
        if (adConversionInfo.appSecondConfirmationSwitch) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 63), adConversionInfo.appSecondConfirmationSwitch);
        }
        if (adConversionInfo.h5SecondConfirmationSwitch) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 91), adConversionInfo.h5SecondConfirmationSwitch);
        }
        if (adConversionInfo.appDownloadUrl != null && !adConversionInfo.appDownloadUrl.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 242), adConversionInfo.appDownloadUrl);
        }
        if (adConversionInfo.marketUrl != null && !adConversionInfo.marketUrl.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 138), adConversionInfo.marketUrl);
        }
        if (adConversionInfo.supportThirdDownload != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 182), adConversionInfo.supportThirdDownload);
        }
        // Written even when zero, unlike h5Type and the other plain ints; in readFrom this field
        // takes a decoded fallback rather than 0 when its key is missing, as do the timeout and
        // limit values and keepPlayingBackOffTime near the end, which are also always written.
        JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 89), adConversionInfo.retryH5TimeStep);
        if (adConversionInfo.playableUrl != null && !adConversionInfo.playableUrl.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 20), adConversionInfo.playableUrl);
        }
        // Nested models go through putJsonModel with no null check here; smallAppJumpInfo below is
        // written the same way.
        JsonUtils.putJsonModel(json, DecryptStringKt.decodeString(new byte[]{}, 169), adConversionInfo.playableStyleInfo);
        if (adConversionInfo.liveServiceToken != null && !adConversionInfo.liveServiceToken.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 154), adConversionInfo.liveServiceToken);
        }
        if (adConversionInfo.liveVisitorId != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 224), adConversionInfo.liveVisitorId);
        }
        JsonUtils.putJsonModel(json, NativeStringDecoder.decodeString(new byte[]{}, 57), adConversionInfo.smallAppJumpInfo);
        if (adConversionInfo.webUriSourceType != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 72), adConversionInfo.webUriSourceType);
        }
        if (adConversionInfo.callbackUrl != null && !adConversionInfo.callbackUrl.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 86), adConversionInfo.callbackUrl);
        }
        if (adConversionInfo.callbackUrlInfo != null && !adConversionInfo.callbackUrlInfo.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 62), adConversionInfo.callbackUrlInfo);
        }
        if (adConversionInfo.blockCallbackIfSpam) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 171), adConversionInfo.blockCallbackIfSpam);
        }
        if (adConversionInfo.needDeeplinkReplaceAdapta) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 223), adConversionInfo.needDeeplinkReplaceAdapta);
        }
        if (adConversionInfo.interceptH5JumpAppMkt) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 57), adConversionInfo.interceptH5JumpAppMkt);
        }
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 145), adConversionInfo.interceptH5JumpTimeOut);
        JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 147), adConversionInfo.h5DeeplinkLimitedTimeMs);
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 135), adConversionInfo.playableDeeplinkLimitedTimeMs);
        if (adConversionInfo.isSupportKeepPlaying) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 240), adConversionInfo.isSupportKeepPlaying);
        }
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 38), adConversionInfo.keepPlayingBackOffTime);
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if the model is not an AdInfo.AdConversionInfo.
        readFrom((AdInfo.AdConversionInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        // Returns the object from writeTo, which is json itself unless json was null.
        return writeTo((AdInfo.AdConversionInfo) jsonModel, json);
    }
}
