/*
 * Converts one live-message item between its model object and a JSON object. The two JsonConverter
 * entry points cast the model and hand off to private static readers and writers. Reading fills
 * the user name and content strings. Writing adds each string only when it has text.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdLiveMessageItemParser implements JsonConverter {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      // Passing a model of any other type makes this cast throw ClassCastException.
      readFields((WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo)model, json);
   }
   
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeFields((WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo)model, json);
   }
   
   private static void readFields(WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo info, JSONObject json) {
      // A null object leaves the item's existing fields as they were.
      if (json == null) {
      }
      else {
         info.userName = json.optString(DecryptStringKt.decodeString(new byte[]{}, 37));
         // If the value comes back as the text "null", as optString can give for a JSON null, it
         // is stored as an empty string instead.
         if (JSONObject.NULL.toString().equals(info.userName)) {
            info.userName = "";
         }

         info.content = json.optString(DecryptStringKt.decodeString(new byte[]{}, 76));
         if (JSONObject.NULL.toString().equals(info.content)) {
            info.content = "";
         }
      }

   }
   
   private static JSONObject writeFields(WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // A null or empty name adds no key; for example, a userName of "" leaves the result without
      // that entry.
      if (info.userName != null && !info.userName.equals("")) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 16), info.userName);
      }

      if (info.content != null && !info.content.equals("")) {
         JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 216), info.content);
      }

      return result;
   }
}
