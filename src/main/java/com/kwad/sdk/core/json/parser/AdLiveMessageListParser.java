/*
 * Converts a list of live-message items to and from JSON. Reading builds a fresh ArrayList from
 * the array under one decoded key and parses each element through the item model's own parseJson.
 * Writing stores the whole list under a key in a single putValue call. Per-item field handling
 * belongs to the item model, so this class only walks the array.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.base.BaseModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdLiveMessageListParser implements JsonConverter {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      readFields((WebCardRegisterLiveMessageListener.AdLiveMessageInfoList)model, json);
   }
   
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeFields((WebCardRegisterLiveMessageListener.AdLiveMessageInfoList)model, json);
   }
   
   private static void readFields(WebCardRegisterLiveMessageListener.AdLiveMessageInfoList list, JSONObject json) {
      if (json == null) {
      }
      else {
         // The list is replaced on every read with a non-null object, so a missing or non-array
         // key leaves an empty list rather than the previous items.
         list.adLiveMessageInfos = new ArrayList();
         JSONArray array = json.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 201));
         if (array != null) {
            for(int i = 0; i < array.length(); ++i) {
               BaseModel item = new WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo();
               // optJSONObject returns null for an entry that is not an object, and that null is
               // still passed to parseJson. Each iteration adds exactly one item, so the list
               // length equals the array length.
               JSONObject itemJson = array.optJSONObject(i);
               item.parseJson(itemJson);

               ((List)list.adLiveMessageInfos).add(item);
            }
         }
      }

   }
   
   private static JSONObject writeFields(WebCardRegisterLiveMessageListener.AdLiveMessageInfoList list, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // The list is written with no null or empty check, unlike the scalar fields in the other
      // converters.
      JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 5), list.adLiveMessageInfos);
      return result;
   }
}
