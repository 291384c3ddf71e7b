/*
 * Converts com.kwad.components.ad.interstitial.c.b, which holds a long hi and the ints jF and jG,
 * to and from a JSONObject. a fills the fields from a parsed object, and b appends only the
 * nonzero ones, so the write side never emits a 0 entry.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class gd implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((com.kwad.components.ad.interstitial.c.b)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((com.kwad.components.ad.interstitial.c.b)model, json);
   }

   private static void a(com.kwad.components.ad.interstitial.c.b record, JSONObject json) {
      if (json != null) {
         // Each field is set independently, so a json holding only the jG key gives hi 0, jF 0 and
         // jG its value.
         record.hi = json.optLong(DecryptStringKt.decodeString(new byte[0], 228));
         record.jF = json.optInt(DecryptStringKt.decodeString(new byte[0], 62));
         record.jG = json.optInt(DecryptStringKt.decodeString(new byte[0], 142));
      }
   }

   /**
    * The three checks are independent; for hi 0, jF 2 and jG 0, only the jF entry is added.
    */
   private static JSONObject b(com.kwad.components.ad.interstitial.c.b record, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      if (record.hi != 0L) {
         z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 59), record.hi);
      }

      if (record.jF != 0) {
         z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 34), record.jF);
      }

      if (record.jG != 0) {
         z.putValue(json, DecryptStringKt.decodeString(new byte[0], 99), record.jG);
      }

      return json;
   }
}
