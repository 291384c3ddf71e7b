/*
 * Maps an AdTrackLog to and from a flat JSONObject of three string fields and twelve int fields.
 * Parsing reads every field, turning missing strings into "" and missing ints into 0. Serialising
 * writes a field only when it differs from those defaults, so a model with all defaults produces
 * no keys and parses back to the same defaults. The JsonConverter overrides cast the JsonModel to
 * AdTrackLog before delegating.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.track.AdTrackLog;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdTrackLogJsonParser implements JsonConverter {

    @Override
    public final void parseFromJson(JsonModel model, JSONObject json) {
        parseFromJson((AdTrackLog) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdTrackLog) model, json);
    }

    /**
     * With a null object the method returns before touching the model, so fields keep their
     * earlier values. With any non-null object, every field is overwritten.
     */
    private static void parseFromJson(AdTrackLog adTrackLog, JSONObject json) {
        if (json == null) {
            return;
        }

        // optString gives "" for a missing key and the text form of other values, so a numeric 12
        // becomes "12".
        adTrackLog.templateId = json.optString(DecryptStringKt.decodeString(new byte[]{}, 124));
        // optString yields the text "null" for a JSON null value
        if (JSONObject.NULL.toString().equals(adTrackLog.templateId)) {
            adTrackLog.templateId = "";
        }
        adTrackLog.sceneId = json.optString(DecryptStringKt.decodeString(new byte[]{}, 158));
        if (JSONObject.NULL.toString().equals(adTrackLog.sceneId)) {
            adTrackLog.sceneId = "";
        }
        // optInt yields 0 when the key is missing or the value cannot be read as a number. A
        // double such as 2.7 is truncated to 2.
        adTrackLog.preLandingPageSwitch = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 61));
        adTrackLog.preLandingPageShowType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 158));
        adTrackLog.adLiveSwitch = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 72));
        adTrackLog.adTkLiveSwitch = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 114));
        adTrackLog.adLiveComponentReady = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 98));
        adTrackLog.serverCheckSwitch = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 12));
        adTrackLog.rewardAdvanceSwitch = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 133));
        adTrackLog.rewardSkipShowTime = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 61));
        adTrackLog.isPlugin = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 168));
        // apiSdkVersion gets the same handling as templateId, so after a parse with a non-null
        // object it is never null.
        adTrackLog.apiSdkVersion = json.optString(DecryptStringKt.decodeString(new byte[]{}, 134));
        if (JSONObject.NULL.toString().equals(adTrackLog.apiSdkVersion)) {
            adTrackLog.apiSdkVersion = "";
        }
        adTrackLog.rewardDetailStatusBarHeight = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 25));
        adTrackLog.rewardDetailCallPositionY = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 94));
        adTrackLog.screenOrientation = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 109));
    }

    /**
     * Returns the caller's object with keys added, or a newly created one when null is passed.
     */
    private static JSONObject toJson(AdTrackLog adTrackLog, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Strings are written only when neither null nor empty. An empty templateId therefore
        // leaves the key absent, and parsing that result gives "" again.
        if (adTrackLog.templateId != null && !adTrackLog.templateId.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 56), adTrackLog.templateId);
        }
        if (adTrackLog.sceneId != null && !adTrackLog.sceneId.equals("")) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 140), adTrackLog.sceneId);
        }
        // Int fields follow the same rule with 0 as the omitted value. For example,
        // preLandingPageSwitch 0 writes nothing, while 1 writes the key with 1.
        if (adTrackLog.preLandingPageSwitch != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 201), adTrackLog.preLandingPageSwitch);
        }
        if (adTrackLog.preLandingPageShowType != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 133), adTrackLog.preLandingPageShowType);
        }
        if (adTrackLog.adLiveSwitch != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 40), adTrackLog.adLiveSwitch);
        }
        if (adTrackLog.adTkLiveSwitch != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 56), adTrackLog.adTkLiveSwitch);
        }
        if (adTrackLog.adLiveComponentReady != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 169), adTrackLog.adLiveComponentReady);
        }
        if (adTrackLog.serverCheckSwitch != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 91), adTrackLog.serverCheckSwitch);
        }
        if (adTrackLog.rewardAdvanceSwitch != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 199), adTrackLog.rewardAdvanceSwitch);
        }
        if (adTrackLog.rewardSkipShowTime != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 75), adTrackLog.rewardSkipShowTime);
        }
        if (adTrackLog.isPlugin != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 62), adTrackLog.isPlugin);
        }
        if (adTrackLog.apiSdkVersion != null && !adTrackLog.apiSdkVersion.equals("")) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 2), adTrackLog.apiSdkVersion);
        }
        if (adTrackLog.rewardDetailStatusBarHeight != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 146), adTrackLog.rewardDetailStatusBarHeight);
        }
        if (adTrackLog.rewardDetailCallPositionY != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 195), adTrackLog.rewardDetailCallPositionY);
        }
        if (adTrackLog.screenOrientation != 0) {
            JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[]{}, 161), adTrackLog.screenOrientation);
        }
        return json;
    }
}
