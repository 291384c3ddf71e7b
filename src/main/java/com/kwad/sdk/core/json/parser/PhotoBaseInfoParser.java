/*
 * Maps a PhotoInfo.BaseInfo to and from an org.json object, reading and writing its counters,
 * texts, flag and watermark settings under keys produced by decodeString calls. fromJson and
 * toJson only cast the model and delegate to readFields and writeFields. Writing omits zero
 * numbers, empty or null strings and a false toolbarDisable, which the opt getters turn back into
 * the same defaults on reading. The two watermark fields are the exception: they are read with
 * decoded defaults and always written.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Converts {@link PhotoInfo.BaseInfo} to and from JSON; keys are stored encoded.
 */
public final class PhotoBaseInfoParser implements JsonConverter {
   @Override
   public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
      readFields((PhotoInfo.BaseInfo)jsonModel, jsonObject);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
      return writeFields((PhotoInfo.BaseInfo)jsonModel, jsonObject);
   }

   /**
    * A null object leaves the info untouched. Otherwise each listed field is overwritten, and an
    * absent key gives 0, false or an empty string.
    */
   private static void readFields(PhotoInfo.BaseInfo info, JSONObject json) {
      if(json != null) {
         info.photoId = json.optLong(DecryptStringKt.decodeString(new byte[0], 56));
         info.sdkExtraData = json.optString(NativeStringDecoder.decodeString(new byte[0], 148));
         // optString yields the text of JSONObject.NULL for a JSON null, so that text, whether it
         // came from a null or a real string, becomes an empty string here and for each string
         // field below.
         if(JSONObject.NULL.toString().equals(info.sdkExtraData)) {
            info.sdkExtraData = "";
         }

         info.title = json.optString(DecryptStringKt.decodeString(new byte[0], 101));
         if(JSONObject.NULL.toString().equals(info.title)) {
            info.title = "";
         }

         info.photoDescribeSize = json.optInt(NativeStringDecoder.decodeString(new byte[0], 182));
         info.photoTitleSize = json.optInt(DecryptStringKt.decodeString(new byte[0], 197));
         info.shareUrl = json.optString(NativeStringDecoder.decodeString(new byte[0], 93));
         if(JSONObject.NULL.toString().equals(info.shareUrl)) {
            info.shareUrl = "";
         }

         // Unlike the other fields, these fallbacks come from decoded text parsed with
         // Integer.valueOf and Long.valueOf. They apply only when the key is absent or not
         // numeric, and the decoded text must be digits or parsing throws NumberFormatException.
         info.waterMarkPosition = json.optInt(NativeStringDecoder.decodeString(new byte[0], 57), Integer.valueOf(NativeStringDecoder.decodeString(new byte[0], 196)).intValue());
         info.waterMarkShowDuration = json.optLong(DecryptStringKt.decodeString(new byte[0], 7), Long.valueOf(DecryptStringKt.decodeString(new byte[0], 69)).longValue());
         info.recoExt = json.optString(NativeStringDecoder.decodeString(new byte[0], 19));
         if(JSONObject.NULL.toString().equals(info.recoExt)) {
            info.recoExt = "";
         }

         info.likeCount = json.optLong(NativeStringDecoder.decodeString(new byte[0], 157));
         info.commentCount = json.optLong(NativeStringDecoder.decodeString(new byte[0], 192));
         info.viewCount = json.optLong(DecryptStringKt.decodeString(new byte[0], 6));
         info.createTime = json.optLong(DecryptStringKt.decodeString(new byte[0], 119));
         info.videoDesc = json.optString(NativeStringDecoder.decodeString(new byte[0], 7));
         if(JSONObject.NULL.toString().equals(info.videoDesc)) {
            info.videoDesc = "";
         }

         info.playTimes = json.optLong(DecryptStringKt.decodeString(new byte[0], 12));
         info.videoUrlCacheTime = json.optLong(NativeStringDecoder.decodeString(new byte[0], 164));
         info.contentSourceType = json.optInt(DecryptStringKt.decodeString(new byte[0], 227));
         // optBoolean gives false for a missing key, which matches writeFields storing the flag
         // only when it is true.
         info.toolbarDisable = json.optBoolean(NativeStringDecoder.decodeString(new byte[0], 202));
      }

   }

   /**
    * Writes into and returns the caller's object when it is non-null, otherwise a new one.
    */
   private static JSONObject writeFields(PhotoInfo.BaseInfo info, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      if(info.photoId != 0L) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 15), info.photoId);
      }

      if(info.sdkExtraData != null && !info.sdkExtraData.equals("")) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 209), info.sdkExtraData);
      }

      if(info.title != null && !info.title.equals("")) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 181), info.title);
      }

      if(info.photoDescribeSize != 0) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 73), info.photoDescribeSize);
      }

      if(info.photoTitleSize != 0) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 197), info.photoTitleSize);
      }

      if(info.shareUrl != null && !info.shareUrl.equals("")) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 169), info.shareUrl);
      }

      // The watermark fields are written even when zero, so a held 0 is stored explicitly and
      // optInt or optLong return it instead of falling back to the decoded default.
      JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 238), info.waterMarkPosition);
      JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 236), info.waterMarkShowDuration);
      if(info.recoExt != null && !info.recoExt.equals("")) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 162), info.recoExt);
      }

      // Counts of 0 are dropped, and readFields restores 0 through optLong's default for the
      // missing key.
      if(info.likeCount != 0L) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 194), info.likeCount);
      }

      if(info.commentCount != 0L) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 24), info.commentCount);
      }

      if(info.viewCount != 0L) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 4), info.viewCount);
      }

      if(info.createTime != 0L) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 75), info.createTime);
      }

      // An empty or null description is left out and reads back as an empty string.
      if(info.videoDesc != null && !info.videoDesc.equals("")) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 110), info.videoDesc);
      }

      if(info.playTimes != 0L) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 154), info.playTimes);
      }

      if(info.videoUrlCacheTime != 0L) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 97), info.videoUrlCacheTime);
      }

      if(info.contentSourceType != 0) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 6), info.contentSourceType);
      }

      // A false flag produces no key, which optBoolean reads back as false.
      if(info.toolbarDisable) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 150), info.toolbarDisable);
      }

      return result;
   }
}
