/*
 * Converts a live shop item's status, title, link and price between its model and JSON. parseJson
 * and toJson cast the model and delegate to private static readFields and writeFields. Reading
 * treats absent keys as 0 or empty text and turns the text "null" into empty strings. Writing
 * skips a zero status and null or empty strings.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveShopListener;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdLiveShopInfoParser implements JsonConverter {
   
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      readFields((WebCardRegisterLiveShopListener.AdLiveItemShopInfo)model, json);
   }
   
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeFields((WebCardRegisterLiveShopListener.AdLiveItemShopInfo)model, json);
   }
   
   private static void readFields(WebCardRegisterLiveShopListener.AdLiveItemShopInfo info, JSONObject json) {
      if (json == null) {
      }
      else {
         // optInt yields 0 when the key is absent or not numeric, and 0 is also the status value
         // that writeFields omits.
         info.status = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 212));
         info.title = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 143));
         // A value that arrives as the text "null" is stored as "" instead.
         if (JSONObject.NULL.toString().equals(info.title)) {
            info.title = "";
         }

         info.url = json.optString(DecryptStringKt.decodeString(new byte[]{}, 226));
         if (JSONObject.NULL.toString().equals(info.url)) {
            info.url = "";
         }

         info.price = json.optString(DecryptStringKt.decodeString(new byte[]{}, 57));
         if (JSONObject.NULL.toString().equals(info.price)) {
            info.price = "";
         }
      }

   }
   
   private static JSONObject writeFields(WebCardRegisterLiveShopListener.AdLiveItemShopInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // A status of 0 is left out. For example, status 2 adds a key, but 0 adds nothing.
      if (info.status != 0) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 137), info.status);
      }

      // Each string field is written only when it is non-null and non-empty.
      if (info.title != null && !info.title.equals("")) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 205), info.title);
      }

      if (info.url != null && !info.url.equals("")) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 18), info.url);
      }

      if (info.price != null && !info.price.equals("")) {
         JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 220), info.price);
      }

      return result;
   }
}
