/*
 * Converts between RewardMonitorInfo objects and JSONObjects as a JsonConverter. fromJson and
 * toJson only cast the model and hand off to the private readInfo and writeInfo. readInfo assigns
 * each field it handles from an optInt, optLong, optBoolean or optString lookup, so an absent key
 * sets that field to 0, false or the empty string. writeInfo adds a key only for a nonzero number,
 * a true flag or a non-empty string, and returns the object it filled. Each JSON key comes from a
 * decodeString call made where the key is used, not from a stored constant.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.monitor.RewardMonitorInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes {@link RewardMonitorInfo} fields from and to JSON.
 * Only non-default values are written.
 */
public final class RewardMonitorInfoJson implements JsonConverter {
    /**
     * Casts the model to RewardMonitorInfo, so passing any other JsonModel throws
     * ClassCastException before any field is read.
     */
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        readInfo((RewardMonitorInfo) jsonModel, jsonObject);
    }

    /**
     * Casts like fromJson and returns whatever writeInfo returns: the caller's object when one is
     * given, otherwise a newly created one.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeInfo((RewardMonitorInfo) jsonModel, jsonObject);
    }

    /**
     * A null JSON object returns at once and leaves every field of the model unchanged. Otherwise
     * each listed field is overwritten, even when its key is missing, so reading into a reused
     * model clears values from an earlier read instead of keeping them.
     */
    private static void readInfo(RewardMonitorInfo rewardMonitorInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt falls back to 0 for a missing key or a value it cannot convert. A numeric string
        // such as "5" is coerced to 5, and a fractional number such as 3.7 is truncated to 3.
        rewardMonitorInfo.loadType = jsonObject.optInt(DecryptStringKt.decodeString(new byte[0], 217));
        rewardMonitorInfo.loadStatus = jsonObject.optInt(DecryptStringKt.decodeString(new byte[0], 80));
        rewardMonitorInfo.adCount = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[0], 83));
        // Durations, sizes and ids use optLong, so values above the int range are kept rather than
        // truncated. A missing key still yields 0.
        rewardMonitorInfo.loadDataDuration = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[0], 115));
        rewardMonitorInfo.downloadDuration = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[0], 222));
        rewardMonitorInfo.totalDuration = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[0], 248));
        rewardMonitorInfo.downloadType = jsonObject.optInt(DecryptStringKt.decodeString(new byte[0], 169));
        rewardMonitorInfo.downloadSize = jsonObject.optLong(DecryptStringKt.decodeString(new byte[0], 239));
        rewardMonitorInfo.creativeId = jsonObject.optLong(DecryptStringKt.decodeString(new byte[0], 94));
        // optString returns the empty string when the key is absent, so videoUrl is never left
        // null by this read.
        rewardMonitorInfo.videoUrl = jsonObject.optString(DecryptStringKt.decodeString(new byte[0], 75));
        // optString yields the text "null" for a JSON null value
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.videoUrl)) {
            rewardMonitorInfo.videoUrl = "";
        }
        rewardMonitorInfo.videoDuration = jsonObject.optLong(DecryptStringKt.decodeString(new byte[0], 73));
        rewardMonitorInfo.dataLoadInterval = jsonObject.optLong(DecryptStringKt.decodeString(new byte[0], 67));
        rewardMonitorInfo.dataDownloadInterval = jsonObject.optLong(DecryptStringKt.decodeString(new byte[0], 214));
        rewardMonitorInfo.adSceneType = jsonObject.optInt(DecryptStringKt.decodeString(new byte[0], 28));
        rewardMonitorInfo.renderDuration = jsonObject.optLong(DecryptStringKt.decodeString(new byte[0], 97));
        rewardMonitorInfo.currentDuration = jsonObject.optLong(DecryptStringKt.decodeString(new byte[0], 204));
        rewardMonitorInfo.pageStatus = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[0], 235));
        // The same missing-key and "null" handling as for videoUrl applies to subStage and to
        // every later string field.
        rewardMonitorInfo.subStage = jsonObject.optString(NativeStringDecoder.decodeString(new byte[0], 163));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.subStage)) {
            rewardMonitorInfo.subStage = "";
        }
        rewardMonitorInfo.launchFrom = jsonObject.optString(DecryptStringKt.decodeString(new byte[0], 194));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.launchFrom)) {
            rewardMonitorInfo.launchFrom = "";
        }
        rewardMonitorInfo.rewardType = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[0], 130));
        rewardMonitorInfo.taskType = jsonObject.optInt(DecryptStringKt.decodeString(new byte[0], 247));
        rewardMonitorInfo.taskStep = jsonObject.optInt(DecryptStringKt.decodeString(new byte[0], 119));
        rewardMonitorInfo.posId = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[0], 82));
        rewardMonitorInfo.materialType = jsonObject.optInt(DecryptStringKt.decodeString(new byte[0], 170));
        rewardMonitorInfo.materialRenderType = jsonObject.optString(DecryptStringKt.decodeString(new byte[0], 205));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.materialRenderType)) {
            rewardMonitorInfo.materialRenderType = "";
        }
        rewardMonitorInfo.operationType = jsonObject.optInt(DecryptStringKt.decodeString(new byte[0], 175));
        rewardMonitorInfo.tkRenderType = jsonObject.optInt(DecryptStringKt.decodeString(new byte[0], 50));
        rewardMonitorInfo.callbackType = jsonObject.optString(NativeStringDecoder.decodeString(new byte[0], 204));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.callbackType)) {
            rewardMonitorInfo.callbackType = "";
        }
        // optBoolean yields false for a missing key or a value it cannot read as a boolean, which
        // matches the default writeInfo leaves out.
        rewardMonitorInfo.enableRewardLayoutOptimise = jsonObject.optBoolean(NativeStringDecoder.decodeString(new byte[0], 207));
        rewardMonitorInfo.enableFullscreenLayoutOptimise = jsonObject.optBoolean(NativeStringDecoder.decodeString(new byte[0], 68));
        rewardMonitorInfo.rewardTaskType = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[0], 254));
        rewardMonitorInfo.fraudVerifyType = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[0], 47));
        rewardMonitorInfo.fraudVerifyCode = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[0], 191));
        // interceptReason is the last field read. After this block the model holds a value for
        // every field the method handles, and none of its strings is null.
        rewardMonitorInfo.interceptReason = jsonObject.optString(DecryptStringKt.decodeString(new byte[0], 126));
        if (JSONObject.NULL.toString().equals(rewardMonitorInfo.interceptReason)) {
            rewardMonitorInfo.interceptReason = "";
        }
    }

    /**
     * Fills the given object in place when it is not null, so keys already present in it stay
     * unless one of the writes below replaces them. A null argument gets a fresh empty JSONObject
     * instead.
     */
    private static JSONObject writeInfo(RewardMonitorInfo rewardMonitorInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Only exactly 0 is skipped, so negative values are still written. For example, loadType 0
        // produces no key, while loadType -1 is written. A reader that uses optInt turns the
        // missing key back into 0.
        if (rewardMonitorInfo.loadType != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 23), rewardMonitorInfo.loadType);
        }
        if (rewardMonitorInfo.loadStatus != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 162), rewardMonitorInfo.loadStatus);
        }
        if (rewardMonitorInfo.adCount != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 37), rewardMonitorInfo.adCount);
        }
        // Long fields use the same rule as int fields: 0L is left out and every other value,
        // including negative durations, is passed to JsonUtils.putValue.
        if (rewardMonitorInfo.loadDataDuration != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 96), rewardMonitorInfo.loadDataDuration);
        }
        if (rewardMonitorInfo.downloadDuration != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 116), rewardMonitorInfo.downloadDuration);
        }
        if (rewardMonitorInfo.totalDuration != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 88), rewardMonitorInfo.totalDuration);
        }
        if (rewardMonitorInfo.downloadType != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 15), rewardMonitorInfo.downloadType);
        }
        if (rewardMonitorInfo.downloadSize != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 212), rewardMonitorInfo.downloadSize);
        }
        if (rewardMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 118), rewardMonitorInfo.creativeId);
        }
        // The field is read into a local so the null check and the empty check test the same
        // reference. A null or empty videoUrl adds no key, and readInfo maps a missing key back to
        // the empty string.
        String videoUrl = rewardMonitorInfo.videoUrl;
        if (videoUrl != null && !videoUrl.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 16), rewardMonitorInfo.videoUrl);
        }
        if (rewardMonitorInfo.videoDuration != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 212), rewardMonitorInfo.videoDuration);
        }
        if (rewardMonitorInfo.dataLoadInterval != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 0), rewardMonitorInfo.dataLoadInterval);
        }
        if (rewardMonitorInfo.dataDownloadInterval != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 63), rewardMonitorInfo.dataDownloadInterval);
        }
        if (rewardMonitorInfo.adSceneType != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 225), rewardMonitorInfo.adSceneType);
        }
        if (rewardMonitorInfo.renderDuration != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 203), rewardMonitorInfo.renderDuration);
        }
        if (rewardMonitorInfo.currentDuration != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 205), rewardMonitorInfo.currentDuration);
        }
        if (rewardMonitorInfo.pageStatus != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 173), rewardMonitorInfo.pageStatus);
        }
        // subStage follows the same rule as videoUrl: it is written only when it is non-null and
        // not empty.
        String subStage = rewardMonitorInfo.subStage;
        if (subStage != null && !subStage.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 58), rewardMonitorInfo.subStage);
        }
        String launchFrom = rewardMonitorInfo.launchFrom;
        if (launchFrom != null && !launchFrom.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 18), rewardMonitorInfo.launchFrom);
        }
        if (rewardMonitorInfo.rewardType != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 137), rewardMonitorInfo.rewardType);
        }
        if (rewardMonitorInfo.taskType != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 122), rewardMonitorInfo.taskType);
        }
        if (rewardMonitorInfo.taskStep != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 226), rewardMonitorInfo.taskStep);
        }
        if (rewardMonitorInfo.posId != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 33), rewardMonitorInfo.posId);
        }
        if (rewardMonitorInfo.materialType != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 78), rewardMonitorInfo.materialType);
        }
        // materialRenderType uses the same non-null, non-empty rule, so the empty string that
        // readInfo stores for a JSON null is never written out.
        String materialRenderType = rewardMonitorInfo.materialRenderType;
        if (materialRenderType != null && !materialRenderType.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 248), rewardMonitorInfo.materialRenderType);
        }
        if (rewardMonitorInfo.operationType != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 73), rewardMonitorInfo.operationType);
        }
        if (rewardMonitorInfo.tkRenderType != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 125), rewardMonitorInfo.tkRenderType);
        }
        String callbackType = rewardMonitorInfo.callbackType;
        if (callbackType != null && !callbackType.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 79), rewardMonitorInfo.callbackType);
        }
        // Boolean flags are written only when true. A false flag adds no key, and optBoolean on
        // the reading side turns a missing key back into false.
        if (rewardMonitorInfo.enableRewardLayoutOptimise) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 80), rewardMonitorInfo.enableRewardLayoutOptimise);
        }
        if (rewardMonitorInfo.enableFullscreenLayoutOptimise) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 226), rewardMonitorInfo.enableFullscreenLayoutOptimise);
        }
        if (rewardMonitorInfo.rewardTaskType != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 164), rewardMonitorInfo.rewardTaskType);
        }
        if (rewardMonitorInfo.fraudVerifyType != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 24), rewardMonitorInfo.fraudVerifyType);
        }
        if (rewardMonitorInfo.fraudVerifyCode != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 207), rewardMonitorInfo.fraudVerifyCode);
        }
        // interceptReason is the last string field and uses the same non-null, non-empty check
        // before it is added.
        String interceptReason = rewardMonitorInfo.interceptReason;
        if (interceptReason != null && !interceptReason.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 81), rewardMonitorInfo.interceptReason);
        }
        // Returns the same instance that was filled, so a caller that supplied an object can
        // ignore the return value, while a caller that passed null must use it.
        return jsonObject;
    }
}
