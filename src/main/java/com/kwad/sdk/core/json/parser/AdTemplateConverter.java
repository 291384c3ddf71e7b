/*
 * Converts AdTemplate objects to and from JSON for the JsonConverter interface: parseJson hands
 * off to fillFromJson, which reads each field out of a JSONObject, and toJson hands off to
 * buildJson, which writes them back. Every JSON key is produced by a decodeString call on
 * DecryptStringKt or NativeStringDecoder. Reading uses the org.json opt methods, so an absent key
 * yields 0, false, empty text or a stated fallback. Nested models are created fresh and filled by
 * their own parseJson. Writing skips most fields that hold their default value, but passes the
 * nested models to putModel every time.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.internal.api.SceneImpl;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of templates; all the work is in the two
 * static helpers below.
 */
public final class AdTemplateConverter implements JsonConverter {
    /**
     * Overwrites each listed field of the template from the JSON, field by field, in a fixed
     * order; fields not listed here keep whatever value the template already had.
     */
    private static void fillFromJson(AdTemplate adTemplate, JSONObject json) {
        // A null object returns at once and leaves the template completely unchanged, including
        // its lists and nested models.
        if (json == null) {
            return;
        }
        // optString returns empty text for an absent key, but for an explicit JSON null it returns
        // the text of JSONObject.NULL, so the next check turns that back into empty text; a real
        // string value equal to that text is emptied too.
        adTemplate.mOriginJString = json.optString(DecryptStringKt.decodeString(new byte[]{}, 193));
        if (JSONObject.NULL.toString().equals(adTemplate.mOriginJString)) {
            adTemplate.mOriginJString = "";
        }
        adTemplate.posId = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 3));
        adTemplate.adStyle = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 136));
        adTemplate.type = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 197));
        adTemplate.subType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 22));
        adTemplate.defaultType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 118));
        adTemplate.contentType = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 2));
        // A new list replaces any earlier one, so parsing the same template twice does not append
        // to entries left over from the first parse.
        adTemplate.adInfoList = new ArrayList();
        JSONArray adInfoArray = json.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 63));
        if (adInfoArray != null) {
            // Empty or absent arrays leave the list empty but not null.
            for (int i = 0; i < adInfoArray.length(); i++) {
                AdInfo adInfo = new AdInfo();
                // optJSONObject returns null for an entry that is not an object; an AdInfo is
                // still created and added for it, so the list length always equals the array
                // length.
                adInfo.parseJson(adInfoArray.optJSONObject(i));
                adTemplate.adInfoList.add(adInfo);
            }
        }
        adTemplate.impAdExtra = json.optString(DecryptStringKt.decodeString(new byte[]{}, 177));
        if (JSONObject.NULL.toString().equals(adTemplate.impAdExtra)) {
            adTemplate.impAdExtra = "";
        }
        adTemplate.llsid = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 79));
        adTemplate.mIsFromContent = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 191));
        adTemplate.extra = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 98));
        if (JSONObject.NULL.toString().equals(adTemplate.extra)) {
            adTemplate.extra = "";
        }
        adTemplate.mUniqueId = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 91));
        if (JSONObject.NULL.toString().equals(adTemplate.mUniqueId)) {
            adTemplate.mUniqueId = "";
        }
        adTemplate.mBidEcpm = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 97));
        // The scene object is replaced, not reused, and its parseJson receives null when the key
        // is missing or not an object.
        adTemplate.mAdScene = new SceneImpl();
        adTemplate.mAdScene.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 87)));
        adTemplate.realShowType = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 138));
        adTemplate.mInitVoiceStatus = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 173));
        adTemplate.mMediaPlayerType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 231));
        // Like the scene, a new status object is created on every parse and filled from the nested
        // object under its key.
        adTemplate.mVideoPlayerStatus = new VideoPlayerStatus();
        adTemplate.mVideoPlayerStatus.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 91)));
        // The fallback is parsed from decoded text with new Long, on every call whether or not the
        // key is present; text that is not a valid long throws NumberFormatException before
        // optLong runs.
        adTemplate.mOutClickTimeParam = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 7), new Long(DecryptStringKt.decodeString(new byte[]{}, 149)).longValue());
        // Same pattern as the previous field: a long fallback parsed from decoded text is used
        // when the key is absent or not a number.
        adTemplate.mVisibleTimeParam = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 161), new Long(NativeStringDecoder.decodeString(new byte[]{}, 165)).longValue());
        adTemplate.mIsLeftSlipStatus = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 23));
        adTemplate.mPhotoResponseType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 53));
        // Page info follows the same replace-then-fill pattern as the other nested models.
        adTemplate.mPageInfo = new PageInfo();
        adTemplate.mPageInfo.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 118)));
        // new Boolean(String) gives true only when the text equals "true" ignoring case and false
        // for anything else, including null, so this fallback never throws.
        adTemplate.mIsForceJumpLandingPage = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 207), new Boolean(NativeStringDecoder.decodeString(new byte[]{}, 247)).booleanValue());
        adTemplate.mIsAudioEnable = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 131));
        adTemplate.mRewardVerifyCalled = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 236));
        adTemplate.isWebViewDownload = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 96));
        adTemplate.watched = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 161));
        adTemplate.swipeAngle = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 40));
        adTemplate.converted = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 57));
        // Same fallback rule as the landing-page flag: decoded text other than "true" in any case
        // makes the default false.
        adTemplate.fromCache = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 158), new Boolean(NativeStringDecoder.decodeString(new byte[]{}, 78)).booleanValue());
        // The timing fields here and below read as 0 when absent, which buildJson treats as not
        // set.
        adTemplate.requestStartTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 95));
        adTemplate.loadDataTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 249));
        adTemplate.showStartTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 184));
        adTemplate.addStartTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 235));
        adTemplate.showTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 64));
        adTemplate.notNetworkRequest = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 68));
        adTemplate.downloadDuration = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 113));
        adTemplate.adLoadTotalTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 10));
        adTemplate.adShowStartTimeStamp = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 233));
        // Status info and the pre-cache config below are each rebuilt from their nested objects on
        // every parse.
        adTemplate.mAdStatusInfo = new AdStatusInfo();
        adTemplate.mAdStatusInfo.parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 214)));
        adTemplate.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
        adTemplate.adVideoPreCacheConfig.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 208)));
        adTemplate.isNativeRewardPreview = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 95));
        adTemplate.mInstallApkFromSDK = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 14));
        adTemplate.mInstallApkFormUser = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 239));
        adTemplate.mClickOpenAppStore = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 64));
        // Both trace strings get the same null-text cleanup as the other string fields.
        adTemplate.mDataLoadTraceElement = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 198));
        if (JSONObject.NULL.toString().equals(adTemplate.mDataLoadTraceElement)) {
            adTemplate.mDataLoadTraceElement = "";
        }
        adTemplate.mDataCacheTraceElement = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 44));
        if (JSONObject.NULL.toString().equals(adTemplate.mDataCacheTraceElement)) {
            adTemplate.mDataCacheTraceElement = "";
        }
        // Integer parsing of the decoded fallback throws NumberFormatException if the text is not
        // a valid int; otherwise optInt uses it when the key is absent or not a number.
        adTemplate.downLoadType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 27), new Integer(DecryptStringKt.decodeString(new byte[]{}, 41)).intValue());
    }

    /**
     * Writes the template into the given object, or into a new one when it is null, and returns
     * that same object so callers can chain or reuse it.
     */
    private static JSONObject buildJson(AdTemplate adTemplate, JSONObject json) {
        // When a caller passes an object, it is modified in place; keys already in it that are not
        // written here are left as they were.
        JSONObject result = json == null ? new JSONObject() : json;
        String originJString = adTemplate.mOriginJString;
        // Strings are written only when non-null and non-empty, so the empty text that
        // fillFromJson substitutes for JSON null produces no key at all.
        if (originJString != null && !originJString.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 120), adTemplate.mOriginJString);
        }
        // Numbers are skipped only when exactly zero; a negative id such as -5 is still written.
        if (adTemplate.posId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 133), adTemplate.posId);
        }
        if (adTemplate.adStyle != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 23), adTemplate.adStyle);
        }
        if (adTemplate.type != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 41), adTemplate.type);
        }
        if (adTemplate.subType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 121), adTemplate.subType);
        }
        if (adTemplate.defaultType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 234), adTemplate.defaultType);
        }
        if (adTemplate.contentType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 251), adTemplate.contentType);
        }
        // The list is passed to putValue every time, even when it is empty or null.
        com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 203), adTemplate.adInfoList);
        String impAdExtra = adTemplate.impAdExtra;
        if (impAdExtra != null && !impAdExtra.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 49), adTemplate.impAdExtra);
        }
        if (adTemplate.llsid != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 18), adTemplate.llsid);
        }
        // Boolean flags like this one are written only when true; false produces no key, which the
        // opt reads in fillFromJson turn back into false.
        if (adTemplate.mIsFromContent) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 65), adTemplate.mIsFromContent);
        }
        String extra = adTemplate.extra;
        if (extra != null && !extra.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 248), adTemplate.extra);
        }
        String uniqueId = adTemplate.mUniqueId;
        if (uniqueId != null && !uniqueId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 9), adTemplate.mUniqueId);
        }
        if (adTemplate.mBidEcpm != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 188), adTemplate.mBidEcpm);
        }
        // Nested models go through putModel unconditionally, so their handling of null or empty
        // content rests with putModel.
        com.kwad.sdk.utils.JsonUtils.putModel(result, DecryptStringKt.decodeString(new byte[]{}, 218), adTemplate.mAdScene);
        if (adTemplate.realShowType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 13), adTemplate.realShowType);
        }
        if (adTemplate.mInitVoiceStatus != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 139), adTemplate.mInitVoiceStatus);
        }
        if (adTemplate.mMediaPlayerType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 156), adTemplate.mMediaPlayerType);
        }
        com.kwad.sdk.utils.JsonUtils.putModel(result, NativeStringDecoder.decodeString(new byte[]{}, 35), adTemplate.mVideoPlayerStatus);
        // Written even when zero, unlike the other numbers: fillFromJson reads this field with a
        // parsed fallback rather than 0, so keeping an explicit value in the output matters here.
        com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 40), adTemplate.mOutClickTimeParam);
        // Written unconditionally for the same reason as the click-time value: its read also has a
        // parsed fallback.
        com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 177), adTemplate.mVisibleTimeParam);
        if (adTemplate.mIsLeftSlipStatus != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 216), adTemplate.mIsLeftSlipStatus);
        }
        if (adTemplate.mPhotoResponseType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 18), adTemplate.mPhotoResponseType);
        }
        com.kwad.sdk.utils.JsonUtils.putModel(result, NativeStringDecoder.decodeString(new byte[]{}, 245), adTemplate.mPageInfo);
        // Written even when false, since its read in fillFromJson takes a decoded fallback instead
        // of plain false.
        com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 37), adTemplate.mIsForceJumpLandingPage);
        if (adTemplate.mIsAudioEnable) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 192), adTemplate.mIsAudioEnable);
        }
        if (adTemplate.mRewardVerifyCalled) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 24), adTemplate.mRewardVerifyCalled);
        }
        if (adTemplate.isWebViewDownload) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 7), adTemplate.isWebViewDownload);
        }
        if (adTemplate.watched) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 119), adTemplate.watched);
        }
        if (adTemplate.swipeAngle != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 172), adTemplate.swipeAngle);
        }
        if (adTemplate.converted) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 200), adTemplate.converted);
        }
        // Always written, including false, because fillFromJson reads this flag with a decoded
        // fallback rather than the plain false default.
        com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 84), adTemplate.fromCache);
        if (adTemplate.requestStartTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 9), adTemplate.requestStartTime);
        }
        if (adTemplate.loadDataTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 38), adTemplate.loadDataTime);
        }
        if (adTemplate.showStartTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 33), adTemplate.showStartTime);
        }
        if (adTemplate.addStartTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 202), adTemplate.addStartTime);
        }
        if (adTemplate.showTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 172), adTemplate.showTime);
        }
        if (adTemplate.notNetworkRequest) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 156), adTemplate.notNetworkRequest);
        }
        if (adTemplate.downloadDuration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 252), adTemplate.downloadDuration);
        }
        if (adTemplate.adLoadTotalTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 50), adTemplate.adLoadTotalTime);
        }
        if (adTemplate.adShowStartTimeStamp != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 53), adTemplate.adShowStartTimeStamp);
        }
        // Status info and the pre-cache config are both handed to putModel whatever their content.
        com.kwad.sdk.utils.JsonUtils.putModel(result, DecryptStringKt.decodeString(new byte[]{}, 38), adTemplate.mAdStatusInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(result, DecryptStringKt.decodeString(new byte[]{}, 83), adTemplate.adVideoPreCacheConfig);
        if (adTemplate.isNativeRewardPreview) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 46), adTemplate.isNativeRewardPreview);
        }
        if (adTemplate.mInstallApkFromSDK) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 36), adTemplate.mInstallApkFromSDK);
        }
        if (adTemplate.mInstallApkFormUser) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 22), adTemplate.mInstallApkFormUser);
        }
        if (adTemplate.mClickOpenAppStore) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 128), adTemplate.mClickOpenAppStore);
        }
        String dataLoadTraceElement = adTemplate.mDataLoadTraceElement;
        if (dataLoadTraceElement != null && !dataLoadTraceElement.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 149), adTemplate.mDataLoadTraceElement);
        }
        String dataCacheTraceElement = adTemplate.mDataCacheTraceElement;
        if (dataCacheTraceElement != null && !dataCacheTraceElement.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 213), adTemplate.mDataCacheTraceElement);
        }
        // Always written, even when zero, matching the parsed integer fallback used when this
        // field is read.
        com.kwad.sdk.utils.JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 13), adTemplate.downLoadType);
        return result;
    }

    /**
     * The cast throws ClassCastException for any JsonModel that is not an AdTemplate; a null json
     * leaves the model untouched.
     */
    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((AdTemplate) jsonModel, json);
    }

    /**
     * Same cast rule as parseJson; a null json makes buildJson return a new object instead of
     * filling one.
     */
    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildJson((AdTemplate) jsonModel, json);
    }
}
