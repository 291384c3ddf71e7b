/*
 * Converts the single showHeaderBar flag of AdMatrixInfo.ActivityMiddlePageInfo between the object
 * and a JSONObject; a parses and b builds.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class g implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((AdMatrixInfo.ActivityMiddlePageInfo)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((AdMatrixInfo.ActivityMiddlePageInfo)model, json);
   }

   private static void a(AdMatrixInfo.ActivityMiddlePageInfo info, JSONObject json) {
      if (json != null) {
         // optBoolean gives false for a missing key, and also for a value it cannot read as a
         // boolean.
         info.showHeaderBar = json.optBoolean(DecryptStringKt.decodeString(new byte[0], 225));
      }
   }

   /**
    * Passing null makes b start from a fresh JSONObject; otherwise the caller's object is filled
    * in and returned. The flag is added only when it is true.
    */
   private static JSONObject b(AdMatrixInfo.ActivityMiddlePageInfo info, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      if (info.showHeaderBar) {
         z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 238), info.showHeaderBar);
      }

      return json;
   }
}
