/*
 * Serializes com.kwad.components.ad.interstitial.c.a, with its long hi and int jE, to and from a
 * JSONObject. a copies the values in, and b emits only the nonzero ones.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ga implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((com.kwad.components.ad.interstitial.c.a)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((com.kwad.components.ad.interstitial.c.a)model, json);
   }

   private static void a(com.kwad.components.ad.interstitial.c.a record, JSONObject json) {
      // With a non-null json both fields are overwritten, and absent keys set them to 0.
      if (json != null) {
         record.hi = json.optLong(DecryptStringKt.decodeString(new byte[0], 17));
         record.jE = json.optInt(NativeStringDecoder.decodeString(new byte[0], 38));
      }
   }

   /**
    * The object passed in is mutated and returned rather than copied.
    */
   private static JSONObject b(com.kwad.components.ad.interstitial.c.a record, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      if (record.hi != 0L) {
         z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 178), record.hi);
      }

      // A jE of 0 is skipped; for example, hi 7 and jE 0 produce only the hi entry.
      if (record.jE != 0) {
         z.putValue(json, DecryptStringKt.decodeString(new byte[0], 56), record.jE);
      }

      return json;
   }
}
