/*
 * Converts a model holding three string lists and one int between itself and a JSONObject. Reading
 * rebuilds each list from a JSON array and the int from optInt. Writing puts all three lists
 * unconditionally and the int only when it is not zero.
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

public final class ky implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((com.kwad.sdk.core.g.a.a_2)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((com.kwad.sdk.core.g.a.a_2)model, json);
   }

   private static void a(com.kwad.sdk.core.g.a.a_2 model, JSONObject json) {
      if (json == null) {
         return;
      }

      // Each list is replaced before its array is read, so a missing key leaves it empty, not
      // null.
      model.aHt = new ArrayList();
      JSONArray array = json.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 184));
      int i;
      if (array != null) {
         for(i = 0; i < array.length(); ++i) {
            // opt(i) is cast straight to String. A number or nested object in the array throws
            // ClassCastException, and the fields after it are not read.
            model.aHt.add((String)array.opt(i));
         }
      }

      // optInt gives 0 for a missing or non-numeric value, which b then treats as unset and leaves
      // out.
      model.aHu = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 118));
      model.aHv = new ArrayList();
      JSONArray secondArray = json.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 44));
      if (secondArray != null) {
         for(i = 0; i < secondArray.length(); ++i) {
            model.aHv.add((String)secondArray.opt(i));
         }
      }

      model.aHw = new ArrayList();
      array = json.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 165));
      if (array != null) {
         for(i = 0; i < array.length(); ++i) {
            model.aHw.add((String)array.opt(i));
         }
      }

   }

   private static JSONObject b(com.kwad.sdk.core.g.a.a_2 model, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 193), model.aHt);
      if (model.aHu != 0) {
         z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 117), model.aHu);
      }

      z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 55), model.aHv);
      z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 122), model.aHw);
      return result;
   }
}
