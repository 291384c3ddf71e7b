/*
 * Maps the four text fields of a TKAdLiveShopItemInfo (item id, image URL, title and price) to and
 * from a JSONObject. Reading fills each field with optString, which gives "" for a missing key.
 * Writing puts only the fields that are neither null nor empty, so a round trip keeps empty fields
 * empty.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class kw implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((TKAdLiveShopItemInfo)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((TKAdLiveShopItemInfo)model, json);
   }

   private static void a(TKAdLiveShopItemInfo info, JSONObject json) {
      if (json == null) {
         return;
      }

      info.itemId = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 68));
      // A JSON null comes back from optString as the text "null". It is turned into "" here and in
      // each check below, so a literal "null" string value is lost as well.
      if (JSONObject.NULL.toString().equals(info.itemId)) {
         info.itemId = "";
      }

      info.imageUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 125));
      if (JSONObject.NULL.toString().equals(info.imageUrl)) {
         info.imageUrl = "";
      }

      info.title = json.optString(DecryptStringKt.decodeString(new byte[]{}, 59));
      if (JSONObject.NULL.toString().equals(info.title)) {
         info.title = "";
      }

      info.price = json.optString(DecryptStringKt.decodeString(new byte[]{}, 233));
      if (JSONObject.NULL.toString().equals(info.price)) {
         info.price = "";
      }

   }

   private static JSONObject b(TKAdLiveShopItemInfo info, JSONObject json) {
      // When json is given, the fields are written into that same object and it is returned. Only
      // a null json gets a new object.
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      if (info.itemId != null && !info.itemId.equals("")) {
         z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 219), info.itemId);
      }

      if (info.imageUrl != null && !info.imageUrl.equals("")) {
         z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 97), info.imageUrl);
      }

      if (info.title != null && !info.title.equals("")) {
         z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 92), info.title);
      }

      if (info.price != null && !info.price.equals("")) {
         z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 192), info.price);
      }

      return result;
   }
}
