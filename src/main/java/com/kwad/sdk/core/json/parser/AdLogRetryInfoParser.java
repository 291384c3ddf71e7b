/*
 * Converts an ad log retry record between its model and JSON. The record holds a status, reason
 * text, result code, retry delay and retry count. Private static helpers sit behind the cast
 * JsonConverter methods. Status, reason and result code use zero or empty as unset and are omitted
 * on write. Delay and count take decoded defaults on read and are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.adlog.report.AdLogRetryInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdLogRetryInfoParser implements JsonConverter {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      readFields((AdLogRetryInfo)model, json);
   }
   
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeFields((AdLogRetryInfo)model, json);
   }
   
   private static void readFields(AdLogRetryInfo info, JSONObject json) {
      // A null object leaves every field unchanged.
      if (json == null) {
      }
      else {
         info.status = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 121));
         info.reason = json.optString(DecryptStringKt.decodeString(new byte[]{}, 255));
         // A reason returned as the text "null" becomes "".
         if (JSONObject.NULL.toString().equals(info.reason)) {
            info.reason = "";
         }

         // A missing or non-numeric result code reads as 0.
         info.resultCode = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 174));
         // defaults are parsed from decoded numeric strings
         info.retryDelay = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 137), (new Integer(NativeStringDecoder.decodeString(new byte[]{}, 20))).intValue());
         // The default text is parsed with new Integer, so it must be a decimal integer or this
         // read throws NumberFormatException.
         info.retryCount = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 203), (new Integer(NativeStringDecoder.decodeString(new byte[]{}, 45))).intValue());
      }

   }
   
   private static JSONObject writeFields(AdLogRetryInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // A zero status or result code and a null or empty reason are skipped. For example,
      // resultCode 0 adds no key.
      if (info.status != 0) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 125), info.status);
      }

      if (info.reason != null && !info.reason.equals("")) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 93), info.reason);
      }

      if (info.resultCode != 0) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 245), info.resultCode);
      }

      // These are written without a zero check, so a delay or count of 0 stays in the output. A
      // missing key would otherwise be replaced by the read default.
      JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 201), info.retryDelay);
      JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 198), info.retryCount);
      return result;
   }
}
