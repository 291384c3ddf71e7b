/*
 * Converts a model with a name, a boolean flag aUx and a list of com.kwad.sdk.m.a.b.a items to and
 * from a JSONObject. Each list element is built as a new item and filled by its own parseJson.
 * Writing omits an empty name and a false flag but always puts the list.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class kz implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((com.kwad.sdk.m.a.b.b_2)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((com.kwad.sdk.m.a.b.b_2)model, json);
   }

   private static void a(com.kwad.sdk.m.a.b.b_2 model, JSONObject json) {
      if (json == null) {
         return;
      }

      model.name = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 92));
      if (JSONObject.NULL.toString().equals(model.name)) {
         model.name = "";
      }

      // optBoolean gives false when the key is missing, matching the writer, which only puts the
      // flag when it is true.
      model.aUx = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 151));
      model.aUy = new ArrayList();
      JSONArray array = json.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 70));
      if (array != null) {
         for(int i = 0; i < array.length(); ++i) {
            com.kwad.sdk.m.a.b.a item = new com.kwad.sdk.m.a.b.a();
            // A non-object array element reaches parseJson as null. The item is added either way,
            // so the list length equals the array length.
            item.parseJson(array.optJSONObject(i));
            model.aUy.add(item);
         }
      }

   }

   private static JSONObject b(com.kwad.sdk.m.a.b.b_2 model, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      if (model.name != null && !model.name.equals("")) {
         z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 104), model.name);
      }

      if (model.aUx) {
         z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 65), model.aUx);
      }

      z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 48), model.aUy);
      return result;
   }
}
