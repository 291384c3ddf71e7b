/*
 * Reads and writes a request model with three int fields (adStyle, taskType and count) plus a long
 * aGg, as JSON numbers. Each field is written only when non-zero and read with optInt or optLong,
 * so a zero field is absent from the output and comes back as 0.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class la implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((com.kwad.sdk.core.request.model.f)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((com.kwad.sdk.core.request.model.f)model, json);
   }

   private static void a(com.kwad.sdk.core.request.model.f model, JSONObject json) {
      if (json == null) {
         return;
      }

      model.adStyle = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 101));
      model.taskType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 182));
      model.count = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 255));
      // optLong keeps the full 64-bit range, whereas optInt would cut a large value to 32 bits.
      model.aGg = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 183));
   }

   private static JSONObject b(com.kwad.sdk.core.request.model.f model, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      if (model.adStyle != 0) {
         z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 180), model.adStyle);
      }

      if (model.taskType != 0) {
         z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 128), model.taskType);
      }

      if (model.count != 0) {
         z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 249), model.count);
      }

      // The zero test uses 0L because aGg is a long, so a value of 5 is written and 0 is skipped.
      if (model.aGg != 0L) {
         z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 105), model.aGg);
      }

      return result;
   }
}
