/*
 * Copies the title text of an AdMatrixInfo.StyleInfo between the model and a JSONObject in both
 * directions. a reads JSON into the model, and b writes the model out.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ku implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      // The cast throws ClassCastException if a model of any other type is passed in.
      a((AdMatrixInfo.StyleInfo)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((AdMatrixInfo.StyleInfo)model, json);
   }

   private static void a(AdMatrixInfo.StyleInfo info, JSONObject json) {
      if (json == null) {
         return;
      }

      info.title = json.optString(DecryptStringKt.decodeString(new byte[]{}, 172));
      // optString gives the text "null" for a JSON null value, so that text is turned into an
      // empty string.
      if (JSONObject.NULL.toString().equals(info.title)) {
         info.title = "";
      }

   }

   private static JSONObject b(AdMatrixInfo.StyleInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      if (info.title != null && !info.title.equals("")) {
         z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 98), info.title);
      }

      return result;
   }
}
