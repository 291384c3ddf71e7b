/*
 * Converts an AdInfo model to and from an org.json JSONObject for the JsonConverter interface.
 * parseJson and toJson cast the model and hand off to parseAdInfo and buildAdInfoJson. Reading
 * fills scalar fields through the opt getters and gives each nested model a fresh instance that
 * parses its own child object. Writing puts nested models with JsonUtils.putModel and scalars with
 * putValue, skipping scalars that hold 0, false or empty text, which are the values the opt
 * getters return for an absent key. Each key string is produced at call time by a decoder from a
 * byte array and an integer.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;
import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state, so one instance can serve any number of models; all work happens in the two
 * static helpers.
 */
public final class AdInfoConverter implements JsonConverter {
   @Override
   public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
      // The cast throws ClassCastException if a model other than AdInfo is passed in.
      parseAdInfo((AdInfo)jsonModel, jsonObject);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
      // Returns the object that buildAdInfoJson wrote into, which is the caller's own object when
      // one is supplied.
      return buildAdInfoJson((AdInfo)jsonModel, jsonObject);
   }

   /**
    * Overwrites the fields of adInfo in place; the model is not cleared beforehand, so only fields
    * assigned below change.
    */
   private static void parseAdInfo(AdInfo adInfo, JSONObject jsonObject) {
      // With a null source the method returns at once and adInfo keeps every value it already had.
      if (jsonObject != null) {
         // Each nested model is replaced by a new instance before parsing, so nothing from an
         // earlier parse carries over; optJSONObject yields null when the key is absent or not an
         // object, and that null is passed straight to the nested parseJson.
         adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
         adInfo.adBaseInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 89)));
         adInfo.advertiserInfo = new AdInfo.AdvertiserInfo();
         adInfo.advertiserInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 234)));
         adInfo.adConversionInfo = new AdInfo.AdConversionInfo();
         adInfo.adConversionInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 79)));
         adInfo.adMaterialInfo = new AdInfo.AdMaterialInfo();
         adInfo.adMaterialInfo.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 215)));
         // The list is replaced even when the array key is missing, so after a parse it is an
         // empty list rather than null or the old list.
         adInfo.adTrackInfoList = new ArrayList();
         JSONArray jSONArray = jsonObject.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 192));
         if (jSONArray != null) {
            int length = jSONArray.length();

            // Every array slot adds one entry, in array order; a slot that is not an object gives
            // optJSONObject(i) as null, yet the new AdTrackInfo is still added, so a three-element
            // array always yields three entries.
            for(int i = 0; i < length; ++i) {
               AdInfo.AdTrackInfo adTrackInfo = new AdInfo.AdTrackInfo();
               adTrackInfo.parseJson(jSONArray.optJSONObject(i));
               adInfo.adTrackInfoList.add(adTrackInfo);
            }
         }

         adInfo.downloadSafeInfo = new AdInfo.DownloadSafeInfo();
         adInfo.downloadSafeInfo.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 37)));
         adInfo.unDownloadConf = new AdInfo.UnDownloadConf();
         adInfo.unDownloadConf.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 234)));
         // optInt returns 0 for a missing key or a value that cannot be read as a number, so 0
         // also stands for absent here.
         adInfo.status = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 212));
         adInfo.progress = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 244));
         // Byte counts are read as long; a missing key gives 0L.
         adInfo.soFarBytes = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 41));
         adInfo.totalBytes = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 175));
         // optString returns an empty string for a missing key.
         adInfo.downloadFilePath = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 85));
         // A key whose value is JSON null comes back from optString as the text "null", which is
         // the same text JSONObject.NULL.toString() gives, so it is reset to empty; a real string
         // "null" is cleared the same way.
         if (JSONObject.NULL.toString().equals(adInfo.downloadFilePath)) {
            adInfo.downloadFilePath = "";
         }

         adInfo.downloadId = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 23));
         if (JSONObject.NULL.toString().equals(adInfo.downloadId)) {
            adInfo.downloadId = "";
         }

         // The start time is stored as a long; missing gives 0L, and buildAdInfoJson leaves it out
         // when it is 0.
         adInfo.mStartDownloadTime = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 92));
         // optBoolean gives false for a missing key, and the three flags below follow the same
         // default.
         adInfo.isAllowVideoAutoPlay = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 146));
         adInfo.ksUaPattern = jsonObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 209));
         adInfo.unionMark = jsonObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 177));
         adInfo.adPreloadInfo = new AdInfo.AdPreloadInfo();
         adInfo.adPreloadInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 56)));
         adInfo.adSplashInfo = new AdInfo.AdSplashInfo();
         adInfo.adSplashInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 7)));
         adInfo.adBannerInfo = new AdInfo.AdBannerInfo();
         adInfo.adBannerInfo.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 208)));
         adInfo.adDrawInfo = new AdInfo.AdDrawInfo();
         adInfo.adDrawInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 145)));
         adInfo.adStyleInfo = new AdStyleInfo();
         adInfo.adStyleInfo.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 148)));
         // Two separate AdStyleInfo instances are kept, each parsed from its own child object.
         adInfo.adStyleInfo2 = new AdStyleInfo();
         adInfo.adStyleInfo2.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 211)));
         adInfo.adAggregateInfo = new AdInfo.AdAggregateInfo();
         adInfo.adAggregateInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 145)));
         adInfo.adRewardInfo = new AdInfo.AdRewardInfo();
         adInfo.adRewardInfo.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 98)));
         // serverExt gets the same null-text reset as downloadFilePath and downloadId.
         adInfo.serverExt = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 116));
         if (JSONObject.NULL.toString().equals(adInfo.serverExt)) {
            adInfo.serverExt = "";
         }

         adInfo.adStyleConfInfo = new AdInfo.AdStyleConfInfo();
         adInfo.adStyleConfInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 43)));
         adInfo.fullScreenVideoInfo = new AdInfo.FullScreenVideoInfo();
         adInfo.fullScreenVideoInfo.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 99)));
         adInfo.adFeedInfo = new AdInfo.AdFeedInfo();
         adInfo.adFeedInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 113)));
         adInfo.adInsertScreenInfo = new AdInfo.AdInsertScreenInfo();
         adInfo.adInsertScreenInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 236)));
         adInfo.adProductInfo = new AdProductInfo();
         adInfo.adProductInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 161)));
         // ocpcActionType defaults to 0 like the other ints.
         adInfo.ocpcActionType = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 68));
         adInfo.adMatrixInfo = new AdMatrixInfo();
         adInfo.adMatrixInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 239)));
         // trace is read last and gets the same null-text reset, so after a parse all four string
         // fields are non-null.
         adInfo.trace = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 120));
         if (JSONObject.NULL.toString().equals(adInfo.trace)) {
            adInfo.trace = "";
         }
      }

   }

   /**
    * Fills the given object, or a new one if it is null, and returns it; the caller's object is
    * changed in place and keys it already held are overwritten when the same key is put again.
    */
   private static JSONObject buildAdInfoJson(AdInfo adInfo, JSONObject jsonObject) {
      JSONObject jSONObject = jsonObject;
      if (jsonObject == null) {
         jSONObject = new JSONObject();
      }

      JsonUtils.putModel(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 99), adInfo.adBaseInfo);
      JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 71), adInfo.advertiserInfo);
      JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 163), adInfo.adConversionInfo);
      JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 14), adInfo.adMaterialInfo);
      // The track list goes through putValue rather than putModel, since it is a list and not a
      // single model.
      JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 117), adInfo.adTrackInfoList);
      JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 92), adInfo.downloadSafeInfo);
      JsonUtils.putModel(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 73), adInfo.unDownloadConf);
      // A status of 0 is left out; for example status 3 writes the key, while status 0 writes
      // nothing, and optInt on the reading side gives 0 for that absent key.
      if (adInfo.status != 0) {
         JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 38), adInfo.status);
      }

      if (adInfo.progress != 0) {
         JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 90), adInfo.progress);
      }

      // Long fields use 0L as the skip value, matching what optLong returns for a missing key.
      if (adInfo.soFarBytes != 0L) {
         JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 39), adInfo.soFarBytes);
      }

      if (adInfo.totalBytes != 0L) {
         JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 57), adInfo.totalBytes);
      }

      // Strings are written only when non-null and non-empty; a null field and an empty one both
      // produce no key.
      if (adInfo.downloadFilePath != null && !adInfo.downloadFilePath.equals("")) {
         JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 183), adInfo.downloadFilePath);
      }

      if (adInfo.downloadId != null && !adInfo.downloadId.equals("")) {
         JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 119), adInfo.downloadId);
      }

      // Same rule as the other long fields: a start time of 0 is not written.
      if (adInfo.mStartDownloadTime != 0L) {
         JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 220), adInfo.mStartDownloadTime);
      }

      // Flags are written only when true; a false flag is left out, and optBoolean gives false for
      // a missing key.
      if (adInfo.isAllowVideoAutoPlay) {
         JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 41), adInfo.isAllowVideoAutoPlay);
      }

      if (adInfo.ksUaPattern) {
         JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 71), adInfo.ksUaPattern);
      }

      if (adInfo.unionMark) {
         JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 150), adInfo.unionMark);
      }

      // Nested models are handed to putModel without any check here, so how a null model is
      // handled rests with JsonUtils.
      JsonUtils.putModel(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 108), adInfo.adPreloadInfo);
      JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 43), adInfo.adSplashInfo);
      JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 8), adInfo.adBannerInfo);
      JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 173), adInfo.adDrawInfo);
      JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 29), adInfo.adStyleInfo);
      JsonUtils.putModel(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 227), adInfo.adStyleInfo2);
      JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 154), adInfo.adAggregateInfo);
      JsonUtils.putModel(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 41), adInfo.adRewardInfo);
      // serverExt is skipped when null or empty, like the other strings.
      if (adInfo.serverExt != null && !adInfo.serverExt.equals("")) {
         JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 154), adInfo.serverExt);
      }

      JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 167), adInfo.adStyleConfInfo);
      JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 215), adInfo.fullScreenVideoInfo);
      JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 229), adInfo.adFeedInfo);
      JsonUtils.putModel(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 209), adInfo.adInsertScreenInfo);
      JsonUtils.putModel(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 249), adInfo.adProductInfo);
      // ocpcActionType is written only when non-zero.
      if (adInfo.ocpcActionType != 0) {
         JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 182), adInfo.ocpcActionType);
      }

      JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 5), adInfo.adMatrixInfo);
      // trace is the final optional string; once it is handled, the object holds every key this
      // method sets.
      if (adInfo.trace != null && !adInfo.trace.equals("")) {
         JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 124), adInfo.trace);
      }

      // Returns the same instance that was passed in when it was non-null, so callers may use
      // either reference.
      return jSONObject;
   }
}
