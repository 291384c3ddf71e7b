/*
 * Reads and writes the single integer card-type field of an ad's live type info. It casts the
 * model and delegates to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public final class AdLiveTypeInfoParser implements JsonConverter {
   
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      readFields((AdInfo.AdLiveTypeInfo)model, json);
   }
   
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeFields((AdInfo.AdLiveTypeInfo)model, json);
   }
   
   private static void readFields(AdInfo.AdLiveTypeInfo info, JSONObject json) {
      // A null object leaves actionbarCardType untouched.
      if (json == null) {
      }
      else {
         // A missing or non-numeric value reads as 0.
         info.actionbarCardType = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 92));
      }

   }
   
   private static JSONObject writeFields(AdInfo.AdLiveTypeInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // A value of 0 is not written, and 0 is also what optInt returns when the key is missing.
      if (info.actionbarCardType != 0) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 21), info.actionbarCardType);
      }

      return result;
   }
}
