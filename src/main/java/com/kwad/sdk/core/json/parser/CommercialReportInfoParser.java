/*
 * Maps a CommercialEvent to and from an org.json object field by field, and every key comes from a
 * decodeString call at run time rather than from a literal. fromJson and toJson only cast the
 * model and hand off to readFields and writeFields, so passing any other JsonModel type throws
 * ClassCastException. Reading fills every listed field from the object. Writing emits a field only
 * when it differs from its zero or empty default, so after a round trip those defaults are absent
 * keys, and they read back as the same defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.commercial.param.CommercialEvent;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Converts {@link CommercialEvent} to and from JSON; keys are stored encoded.
 */
public final class CommercialReportInfoParser implements JsonConverter {
   @Override
   public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
      readFields((CommercialEvent)jsonModel, jsonObject);
   }

   @Override
   public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
      return writeFields((CommercialEvent)jsonModel, jsonObject);
   }

   /**
    * Does nothing on a null object and leaves the event's fields as they were. Otherwise every
    * listed field is overwritten, and a missing key reads as 0 for numbers and as an empty string
    * for text through the opt getters.
    */
   private static void readFields(CommercialEvent event, JSONObject json) {
      if(json != null) {
         event.creativeId = json.optLong(DecryptStringKt.decodeString(new byte[0], 73));
         event.llsid = json.optLong(NativeStringDecoder.decodeString(new byte[0], 218));
         event.posId = json.optLong(DecryptStringKt.decodeString(new byte[0], 103));
         event.templateId = json.optString(NativeStringDecoder.decodeString(new byte[0], 12));
         // optString turns a JSON null into the text of JSONObject.NULL, so this check maps it,
         // and also a real string with that same text, back to an empty string; each string field
         // below follows the same pattern.
         if(JSONObject.NULL.toString().equals(event.templateId)) {
            event.templateId = "";
         }

         event.templateVersion = json.optString(DecryptStringKt.decodeString(new byte[0], 59));
         if(JSONObject.NULL.toString().equals(event.templateVersion)) {
            event.templateVersion = "";
         }

         event.tkPublishType = json.optInt(DecryptStringKt.decodeString(new byte[0], 135));
         event.errorCode = json.optInt(NativeStringDecoder.decodeString(new byte[0], 37));
         event.errorMsg = json.optString(DecryptStringKt.decodeString(new byte[0], 215));
         if(JSONObject.NULL.toString().equals(event.errorMsg)) {
            event.errorMsg = "";
         }

         event.campaignType = json.optInt(NativeStringDecoder.decodeString(new byte[0], 41));
         event.ocpcActionType = json.optInt(DecryptStringKt.decodeString(new byte[0], 29));
         event.industryFirstLevelId = json.optInt(NativeStringDecoder.decodeString(new byte[0], 148));
         event.adOperationType = json.optInt(DecryptStringKt.decodeString(new byte[0], 114));
         event.webUriSourceType = json.optInt(DecryptStringKt.decodeString(new byte[0], 93));
      }

   }

   /**
    * Writes into the caller's object when one is given, mutating and returning it, or into a fresh
    * object when it is null.
    */
   private static JSONObject writeFields(CommercialEvent event, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      // Zero longs are skipped: a creativeId of 0 produces no key, and readFields restores 0 from
      // the missing key through optLong's default.
      if(event.creativeId != 0L) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 169), event.creativeId);
      }

      if(event.llsid != 0L) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 32), event.llsid);
      }

      if(event.posId != 0L) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 52), event.posId);
      }

      // Null and empty strings are both omitted, so a null templateId comes back as an empty
      // string after a round trip.
      if(event.templateId != null && !event.templateId.equals("")) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 89), event.templateId);
      }

      if(event.templateVersion != null && !event.templateVersion.equals("")) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 139), event.templateVersion);
      }

      if(event.tkPublishType != 0) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 168), event.tkPublishType);
      }

      if(event.errorCode != 0) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 159), event.errorCode);
      }

      if(event.errorMsg != null && !event.errorMsg.equals("")) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[0], 193), event.errorMsg);
      }

      if(event.campaignType != 0) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 171), event.campaignType);
      }

      if(event.ocpcActionType != 0) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 170), event.ocpcActionType);
      }

      if(event.industryFirstLevelId != 0) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 110), event.industryFirstLevelId);
      }

      if(event.adOperationType != 0) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 56), event.adOperationType);
      }

      if(event.webUriSourceType != 0) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[0], 30), event.webUriSourceType);
      }

      return result;
   }
}
