/*
 * Converts between an AdInfo.AdBaseInfo model and its JSON form, one field at a time. parseJson
 * reads each key with the lenient opt* getters, so a missing or mistyped key gives 0, an empty
 * string or false instead of throwing. toJson writes the same fields back and skips most of those
 * that hold such default values. Every JSON key name comes at run time from one of two decoder
 * calls, each given an empty byte array and an integer. Nested parts (image size, AB parameters,
 * H5 config) go to their own model objects, which parsing creates anew each time.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.StringDecryptor.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of models and callers. Both interface
 * methods only cast and delegate to the static helpers below.
 */
public final class AdBaseInfoParser implements JsonConverter {
    /**
     * Casts the generic model to AdInfo.AdBaseInfo, so passing any other JsonModel type throws
     * ClassCastException before any field is read.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseAdBaseInfo((AdInfo.AdBaseInfo) jsonModel, jsonObject);
    }

    /**
     * Uses the same cast as parseJson. Returns what the builder returns: the passed object filled
     * in, or a new object when the caller passes null.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildAdBaseJson((AdInfo.AdBaseInfo) jsonModel, jSONObject);
    }

    /**
     * Overwrites each listed field of the model in a fixed order. A field whose key is absent from
     * the JSON gets the opt* default, or the supplied fallback for the cache settings, and does
     * not keep its previous value. Only the AB parameter block catches exceptions, so a failure
     * partway through leaves the earlier fields updated and the later ones unchanged.
     */
    private static void parseAdBaseInfo(AdInfo.AdBaseInfo jsonInfo, JSONObject jSONObject) {
        // A null source leaves the whole model untouched, including the list and nested objects
        // that are otherwise replaced below.
        if (jSONObject == null) {
            return;
        }
        // optLong and optInt return 0 when the key is missing or its value cannot be coerced to a
        // number. They accept numeric strings, so a value of "12" is read as 12.
        jsonInfo.creativeId = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 206));
        jsonInfo.adSourceType = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 242));
        jsonInfo.liveStreamId = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 111));
        // optString turns a JSON null into the text "null", so this check maps it back to an empty
        // string, and every string field below repeats the pattern. A real string value "null" is
        // cleared too, while a missing key already gives an empty string.
        if (JSONObject.NULL.toString().equals(jsonInfo.liveStreamId)) {
            jsonInfo.liveStreamId = "";
        }
        jsonInfo.roiType = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 220));
        jsonInfo.liveDisplayWatchingCount = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 144));
        jsonInfo.universeLiveType = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 112));
        jsonInfo.viewCount = jSONObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 135));
        jsonInfo.sdkExtraData = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 41));
        if (JSONObject.NULL.toString().equals(jsonInfo.sdkExtraData)) {
            jsonInfo.sdkExtraData = "";
        }
        jsonInfo.adDescription = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 24));
        if (JSONObject.NULL.toString().equals(jsonInfo.adDescription)) {
            jsonInfo.adDescription = "";
        }
        jsonInfo.installAppLabel = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 191));
        if (JSONObject.NULL.toString().equals(jsonInfo.installAppLabel)) {
            jsonInfo.installAppLabel = "";
        }
        jsonInfo.openAppLabel = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 34));
        if (JSONObject.NULL.toString().equals(jsonInfo.openAppLabel)) {
            jsonInfo.openAppLabel = "";
        }
        jsonInfo.adMarkIcon = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 108));
        if (JSONObject.NULL.toString().equals(jsonInfo.adMarkIcon)) {
            jsonInfo.adMarkIcon = "";
        }
        jsonInfo.adGrayMarkIcon = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 81));
        if (JSONObject.NULL.toString().equals(jsonInfo.adGrayMarkIcon)) {
            jsonInfo.adGrayMarkIcon = "";
        }
        jsonInfo.adSourceDescription = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 239));
        if (JSONObject.NULL.toString().equals(jsonInfo.adSourceDescription)) {
            jsonInfo.adSourceDescription = "";
        }
        jsonInfo.adOperationType = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 18));
        jsonInfo.adActionDescription = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 166));
        if (JSONObject.NULL.toString().equals(jsonInfo.adActionDescription)) {
            jsonInfo.adActionDescription = "";
        }
        jsonInfo.adActionBarColor = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 98));
        if (JSONObject.NULL.toString().equals(jsonInfo.adActionBarColor)) {
            jsonInfo.adActionBarColor = "";
        }
        jsonInfo.adShowDuration = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 228));
        jsonInfo.appName = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 80));
        if (JSONObject.NULL.toString().equals(jsonInfo.appName)) {
            jsonInfo.appName = "";
        }
        jsonInfo.realAppName = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 117));
        if (JSONObject.NULL.toString().equals(jsonInfo.realAppName)) {
            jsonInfo.realAppName = "";
        }
        jsonInfo.appIconUrl = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 192));
        if (JSONObject.NULL.toString().equals(jsonInfo.appIconUrl)) {
            jsonInfo.appIconUrl = "";
        }
        jsonInfo.appPackageName = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 48));
        if (JSONObject.NULL.toString().equals(jsonInfo.appPackageName)) {
            jsonInfo.appPackageName = "";
        }
        // Read with optInt, so a fractional score such as 4.5 is truncated to 4 rather than
        // rounded.
        jsonInfo.appScore = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 203));
        jsonInfo.appDownloadCountDesc = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 198));
        if (JSONObject.NULL.toString().equals(jsonInfo.appDownloadCountDesc)) {
            jsonInfo.appDownloadCountDesc = "";
        }
        jsonInfo.appCategory = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 182));
        if (JSONObject.NULL.toString().equals(jsonInfo.appCategory)) {
            jsonInfo.appCategory = "";
        }
        jsonInfo.appVersion = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 30));
        if (JSONObject.NULL.toString().equals(jsonInfo.appVersion)) {
            jsonInfo.appVersion = "";
        }
        jsonInfo.corporationName = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 19));
        if (JSONObject.NULL.toString().equals(jsonInfo.corporationName)) {
            jsonInfo.corporationName = "";
        }
        // Sizes and counts use optLong, so values beyond the int range survive, whereas fields
        // read with optInt would lose the high bits.
        jsonInfo.packageSize = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 236));
        // The list is replaced on every parse, so images from an earlier parse never pile up. It
        // stays empty when the array key is missing or its value is not an array.
        jsonInfo.appImageUrl = new ArrayList();
        JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 85));
        if (jSONArrayOptJSONArray != null) {
            for (int i = 0; i < jSONArrayOptJSONArray.length(); i++) {
                // Each element is cast to String. A number, a nested object or a JSON null element
                // is not a String, throws ClassCastException and leaves every field after this
                // loop unparsed.
                jsonInfo.appImageUrl.add((String) jSONArrayOptJSONArray.opt(i));
            }
        }
        // A new size object is created even when the nested key is absent. In that case
        // optJSONObject hands it null, and how it treats null is decided by its own parseJson.
        jsonInfo.appImageSize = new AdInfo.MaterialSize();
        jsonInfo.appImageSize.parseJson(jSONObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 20)));
        jsonInfo.appDescription = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 211));
        if (JSONObject.NULL.toString().equals(jsonInfo.appDescription)) {
            jsonInfo.appDescription = "";
        }
        // Stored as an int rather than a boolean, so any nonzero value counts as set when it is
        // written back below.
        jsonInfo.enableSkipAd = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 74));
        // The four cache settings use the two-argument opt* form. Their fallback is a decoded
        // string parsed into a number, used when the key is missing or not numeric. That fallback
        // parse runs on every call, and a fallback text that is not a valid number throws
        // NumberFormatException.
        jsonInfo.adCacheSwitch = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 138), new Integer(DecryptStringKt.decodeString(new byte[]{}, 218)).intValue());
        jsonInfo.adCacheSecond = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 42), new Long(DecryptStringKt.decodeString(new byte[]{}, 149)).longValue());
        jsonInfo.adCacheStrategy = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 238), new Integer(DecryptStringKt.decodeString(new byte[]{}, 58)).intValue());
        jsonInfo.adCacheSize = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 217), new Integer(DecryptStringKt.decodeString(new byte[]{}, 185)).intValue());
        jsonInfo.adRolloutSize = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 232));
        jsonInfo.skipSecond = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 25));
        jsonInfo.ecpm = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 18));
        jsonInfo.videoPlayedNS = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 119));
        if (JSONObject.NULL.toString().equals(jsonInfo.videoPlayedNS)) {
            jsonInfo.videoPlayedNS = "";
        }
        jsonInfo.videoPlayedNSConfig = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 155));
        if (JSONObject.NULL.toString().equals(jsonInfo.videoPlayedNSConfig)) {
            jsonInfo.videoPlayedNSConfig = "";
        }
        jsonInfo.productName = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 82));
        if (JSONObject.NULL.toString().equals(jsonInfo.productName)) {
            jsonInfo.productName = "";
        }
        // A fresh ABParams is assigned before parsing, so the field is non-null from this point
        // on, even if the parse below fails.
        ABParams aBParams = jsonInfo.mABParams = new ABParams();
        // The AB parameters arrive as a JSON document embedded in a string value. When the key is
        // missing, optString gives an empty string and the JSONObject constructor throws. The
        // exception is swallowed, the ABParams keeps its constructed defaults, and parsing
        // continues with the next field.
        try {
            aBParams.parseJson(new JSONObject(jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 26))));
        } catch (Exception e2) {
        }
        jsonInfo.showUrl = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 15));
        if (JSONObject.NULL.toString().equals(jsonInfo.showUrl)) {
            jsonInfo.showUrl = "";
        }
        jsonInfo.clickUrl = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 59));
        if (JSONObject.NULL.toString().equals(jsonInfo.clickUrl)) {
            jsonInfo.clickUrl = "";
        }
        jsonInfo.convUrl = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 174));
        if (JSONObject.NULL.toString().equals(jsonInfo.convUrl)) {
            jsonInfo.convUrl = "";
        }
        jsonInfo.adAttributeType = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 80));
        // Like the image size, the H5 config is recreated on every parse and receives null when
        // its key is absent.
        jsonInfo.apiExpParam = new AdInfo.H5Config();
        jsonInfo.apiExpParam.parseJson(jSONObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 218)));
        jsonInfo.taskType = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 28));
        jsonInfo.campaignType = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 128));
        jsonInfo.itemType = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 78));
        jsonInfo.industryFirstLevelId = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 210));
        // optBoolean is false when the key is missing. It also accepts the strings "true" and
        // "false" in any letter case.
        jsonInfo.extraClickReward = jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 193));
        jsonInfo.enableClientProofreadTime = jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 153));
    }

    /**
     * Writes the model into the given object, adding or replacing keys and leaving any other keys
     * already present. Most fields are written only when they differ from what parsing gives an
     * absent key, which keeps the output small.
     */
    private static JSONObject buildAdBaseJson(AdInfo.AdBaseInfo jsonInfo, JSONObject jSONObject) {
        // A null target is allowed: a new object is created and returned, so callers must use the
        // return value rather than their own argument.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Numeric fields are written only when nonzero. For example, creativeId 0 adds no key, and
        // an absent key reads back as 0 through optLong's default.
        if (jsonInfo.creativeId != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 97), jsonInfo.creativeId);
        }
        if (jsonInfo.adSourceType != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 225), jsonInfo.adSourceType);
        }
        // String fields are skipped when null or empty. This also covers the empty strings that
        // parsing stores in place of a JSON null.
        if (jsonInfo.liveStreamId != null && !jsonInfo.liveStreamId.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 57), jsonInfo.liveStreamId);
        }
        if (jsonInfo.roiType != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 170), jsonInfo.roiType);
        }
        if (jsonInfo.liveDisplayWatchingCount != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 132), jsonInfo.liveDisplayWatchingCount);
        }
        if (jsonInfo.universeLiveType != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 97), jsonInfo.universeLiveType);
        }
        if (jsonInfo.viewCount != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 189), jsonInfo.viewCount);
        }
        if (jsonInfo.sdkExtraData != null && !jsonInfo.sdkExtraData.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 236), jsonInfo.sdkExtraData);
        }
        if (jsonInfo.adDescription != null && !jsonInfo.adDescription.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 240), jsonInfo.adDescription);
        }
        if (jsonInfo.installAppLabel != null && !jsonInfo.installAppLabel.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 136), jsonInfo.installAppLabel);
        }
        if (jsonInfo.openAppLabel != null && !jsonInfo.openAppLabel.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 37), jsonInfo.openAppLabel);
        }
        if (jsonInfo.adMarkIcon != null && !jsonInfo.adMarkIcon.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 178), jsonInfo.adMarkIcon);
        }
        if (jsonInfo.adGrayMarkIcon != null && !jsonInfo.adGrayMarkIcon.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 77), jsonInfo.adGrayMarkIcon);
        }
        if (jsonInfo.adSourceDescription != null && !jsonInfo.adSourceDescription.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 255), jsonInfo.adSourceDescription);
        }
        if (jsonInfo.adOperationType != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 189), jsonInfo.adOperationType);
        }
        if (jsonInfo.adActionDescription != null && !jsonInfo.adActionDescription.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 23), jsonInfo.adActionDescription);
        }
        if (jsonInfo.adActionBarColor != null && !jsonInfo.adActionBarColor.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 161), jsonInfo.adActionBarColor);
        }
        if (jsonInfo.adShowDuration != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 205), jsonInfo.adShowDuration);
        }
        if (jsonInfo.appName != null && !jsonInfo.appName.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 195), jsonInfo.appName);
        }
        if (jsonInfo.realAppName != null && !jsonInfo.realAppName.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 58), jsonInfo.realAppName);
        }
        if (jsonInfo.appIconUrl != null && !jsonInfo.appIconUrl.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 77), jsonInfo.appIconUrl);
        }
        if (jsonInfo.appPackageName != null && !jsonInfo.appPackageName.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 165), jsonInfo.appPackageName);
        }
        if (jsonInfo.appScore != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 184), jsonInfo.appScore);
        }
        if (jsonInfo.appDownloadCountDesc != null && !jsonInfo.appDownloadCountDesc.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 208), jsonInfo.appDownloadCountDesc);
        }
        if (jsonInfo.appCategory != null && !jsonInfo.appCategory.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 118), jsonInfo.appCategory);
        }
        if (jsonInfo.appVersion != null && !jsonInfo.appVersion.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 117), jsonInfo.appVersion);
        }
        if (jsonInfo.corporationName != null && !jsonInfo.corporationName.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 205), jsonInfo.corporationName);
        }
        if (jsonInfo.packageSize != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 92), jsonInfo.packageSize);
        }
        // The image list and size object are written with no check. What happens with a null list
        // or model is up to JsonUtils.
        JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 120), jsonInfo.appImageUrl);
        JsonUtils.putJsonModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 210), jsonInfo.appImageSize);
        if (jsonInfo.appDescription != null && !jsonInfo.appDescription.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 59), jsonInfo.appDescription);
        }
        // The int flag is omitted at 0, which a later optInt read of an absent key reproduces.
        if (jsonInfo.enableSkipAd != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 1), jsonInfo.enableSkipAd);
        }
        // The four cache settings are always written, even when zero. Parsing gives these keys a
        // decoded fallback rather than 0, so dropping a zero would make it read back as that
        // fallback, unless the two happen to be equal.
        JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 214), jsonInfo.adCacheSwitch);
        JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 237), jsonInfo.adCacheSecond);
        JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 96), jsonInfo.adCacheStrategy);
        JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 127), jsonInfo.adCacheSize);
        if (jsonInfo.adRolloutSize != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 33), jsonInfo.adRolloutSize);
        }
        if (jsonInfo.skipSecond != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 56), jsonInfo.skipSecond);
        }
        if (jsonInfo.ecpm != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 151), jsonInfo.ecpm);
        }
        if (jsonInfo.videoPlayedNS != null && !jsonInfo.videoPlayedNS.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 244), jsonInfo.videoPlayedNS);
        }
        if (jsonInfo.videoPlayedNSConfig != null && !jsonInfo.videoPlayedNSConfig.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 10), jsonInfo.videoPlayedNSConfig);
        }
        if (jsonInfo.productName != null && !jsonInfo.productName.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 153), jsonInfo.productName);
        }
        // Written as the string form of the AB parameters' JSON, matching how parsing reads this
        // value as a string and parses it again. mABParams is dereferenced directly, so the model
        // must have been parsed, or had that field set, before this call.
        JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 77), jsonInfo.mABParams.toJson().toString());
        if (jsonInfo.showUrl != null && !jsonInfo.showUrl.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 150), jsonInfo.showUrl);
        }
        if (jsonInfo.clickUrl != null && !jsonInfo.clickUrl.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 174), jsonInfo.clickUrl);
        }
        if (jsonInfo.convUrl != null && !jsonInfo.convUrl.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 107), jsonInfo.convUrl);
        }
        if (jsonInfo.adAttributeType != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 240), jsonInfo.adAttributeType);
        }
        // The H5 config, like the image size, is passed on whether or not it holds anything.
        JsonUtils.putJsonModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 11), jsonInfo.apiExpParam);
        if (jsonInfo.taskType != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 32), jsonInfo.taskType);
        }
        if (jsonInfo.campaignType != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 14), jsonInfo.campaignType);
        }
        if (jsonInfo.itemType != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 140), jsonInfo.itemType);
        }
        if (jsonInfo.industryFirstLevelId != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 20), jsonInfo.industryFirstLevelId);
        }
        // Boolean flags appear only when true. A false flag is left out, which matches
        // optBoolean's default for a missing key.
        if (jsonInfo.extraClickReward) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 205), jsonInfo.extraClickReward);
        }
        if (jsonInfo.enableClientProofreadTime) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 92), jsonInfo.enableClientProofreadTime);
        }
        // Returns the object that was filled: either the caller's, or the one created at the start
        // when the argument was null.
        return jSONObject;
    }
}
