/*
 * Reads and writes the single int field abJ of a bf.a model as a JSON number. A zero value is not
 * written, and a missing key reads back as 0 through optInt.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class lb implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((com.kwad.components.core.webview.jshandler.bf.a)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((com.kwad.components.core.webview.jshandler.bf.a)model, json);
   }

   private static void a(com.kwad.components.core.webview.jshandler.bf.a model, JSONObject json) {
      if (json == null) {
         return;
      }

      // A null json returns earlier and keeps the current abJ instead of resetting it to 0.
      model.abJ = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 50));
   }

   private static JSONObject b(com.kwad.components.core.webview.jshandler.bf.a model, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      if (model.abJ != 0) {
         z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 245), model.abJ);
      }

      return result;
   }
}
