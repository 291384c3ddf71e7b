/*
 * Converts the fields of an ad log params builder to and from JSON. The fields are status, result
 * code, retry count, batch size, error message, max retry, timeout, timestamp and an enabled flag.
 * The JsonConverter methods cast the model to AdLogParamsBuilder and delegate to private static
 * readFields and writeFields. Reading uses plain optInt, optLong, optString and optBoolean with no
 * explicit defaults, so absent keys become 0, 0L, empty text or false. Writing drops exactly those
 * values and a null message, and emits every other field.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.adlog.report.AdLogParamsBuilder;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdLogStatusInfoParser implements JsonConverter {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      readFields((AdLogParamsBuilder)model, json);
   }
   
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeFields((AdLogParamsBuilder)model, json);
   }
   
   private static void readFields(AdLogParamsBuilder info, JSONObject json) {
      // A null object leaves the builder's fields untouched; nothing is reset.
      if (json == null) {
      }
      else {
         info.status = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 159));
         info.resultCode = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 117));
         info.retryCount = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 243));
         info.batchSize = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 101));
         // optString returns "" for an absent key and may return "null" for a JSON null. The next
         // check turns that "null" into "" as well.
         info.errorMessage = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 103));
         if (JSONObject.NULL.toString().equals(info.errorMessage)) {
            info.errorMessage = "";
         }

         info.maxRetry = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 65));
         info.timeout = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 197));
         // The timestamp is read with optLong, which gives 0L when the key is missing or not
         // numeric.
         info.timestamp = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 215));
         info.enabled = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 60));
      }

   }
   
   private static JSONObject writeFields(AdLogParamsBuilder info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Each integer is written only when non-zero. For example, status 5 adds a key, while status
      // 0 adds nothing.
      if (info.status != 0) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 82), info.status);
      }

      if (info.resultCode != 0) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 77), info.resultCode);
      }

      if (info.retryCount != 0) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 204), info.retryCount);
      }

      if (info.batchSize != 0) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 166), info.batchSize);
      }

      // The message is skipped when null or empty, matching the "" that readFields stores for a
      // missing or "null" value.
      if (info.errorMessage != null && !info.errorMessage.equals("")) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 130), info.errorMessage);
      }

      if (info.maxRetry != 0) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 53), info.maxRetry);
      }

      if (info.timeout != 0) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 14), info.timeout);
      }

      // The timestamp is compared against 0L because it is a long. A timestamp of 0 therefore
      // never appears in the output.
      if (info.timestamp != 0L) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 238), info.timestamp);
      }

      // The flag is written only when true. False is also what optBoolean returns for a missing
      // key.
      if (info.enabled) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 61), info.enabled);
      }

      return result;
   }
}
