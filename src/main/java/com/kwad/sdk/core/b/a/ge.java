/*
 * Maps the renderType, monitorIndex and materialUrl fields of InterstitialRealTimeInfo between the
 * object and a JSONObject. Reading normalizes materialUrl to text, which is empty when the key is
 * absent or holds JSON null. Writing leaves out zero numbers and a null or empty URL.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.ad.interstitial.report.realtime.model.InterstitialRealTimeInfo;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ge implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((InterstitialRealTimeInfo)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((InterstitialRealTimeInfo)model, json);
   }

   private static void a(InterstitialRealTimeInfo info, JSONObject json) {
      if (json != null) {
         info.renderType = json.optLong(NativeStringDecoder.decodeString(new byte[0], 138));
         info.monitorIndex = json.optLong(NativeStringDecoder.decodeString(new byte[0], 25));
         // optString returns an empty string for a missing key, so only a present key can leave a
         // non-empty URL.
         info.materialUrl = json.optString(NativeStringDecoder.decodeString(new byte[0], 37));
         // optString yields the text "null" for a JSON null value
         if (JSONObject.NULL.toString().equals(info.materialUrl)) {
            // Any value that reads as the four-character text null becomes empty here, whether it
            // came from a JSON null or from that literal string.
            info.materialUrl = "";
         }
      }
   }

   private static JSONObject b(InterstitialRealTimeInfo info, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      if (info.renderType != 0L) {
         z.putValue(json, DecryptStringKt.decodeString(new byte[0], 169), info.renderType);
      }

      if (info.monitorIndex != 0L) {
         z.putValue(json, DecryptStringKt.decodeString(new byte[0], 158), info.monitorIndex);
      }

      // A parsed URL is never null, but the field can be null when it was set elsewhere or left
      // untouched because a was given a null json.
      if (info.materialUrl != null && !info.materialUrl.equals("")) {
         z.putValue(json, DecryptStringKt.decodeString(new byte[0], 80), info.materialUrl);
      }

      return json;
   }
}
