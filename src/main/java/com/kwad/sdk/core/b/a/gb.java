/*
 * Moves the jH (long) and jI (int) fields of com.kwad.components.ad.interstitial.d.a between the
 * object and a JSONObject. The d_2 methods cast the model and then delegate to static helpers,
 * which check nothing beyond whether json is null.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class gb implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((com.kwad.components.ad.interstitial.d.a)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((com.kwad.components.ad.interstitial.d.a)model, json);
   }

   private static void a(com.kwad.components.ad.interstitial.d.a record, JSONObject json) {
      if (json != null) {
         // Absent keys give 0 for both fields.
         record.jH = json.optLong(NativeStringDecoder.decodeString(new byte[0], 137));
         record.jI = json.optInt(DecryptStringKt.decodeString(new byte[0], 33));
      }
   }

   /**
    * Entries are built only for nonzero fields. An all-zero record returns the json unchanged, or
    * an empty new object when null was passed.
    */
   private static JSONObject b(com.kwad.components.ad.interstitial.d.a record, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      if (record.jH != 0L) {
         z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 183), record.jH);
      }

      if (record.jI != 0) {
         z.putValue(json, DecryptStringKt.decodeString(new byte[0], 16), record.jI);
      }

      return json;
   }
}
