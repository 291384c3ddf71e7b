/*
 * Binds AdMatrixInfo.InterstitialCardInfo to JSON, including two nested objects. Parsing creates
 * fresh AdInteractionInfo and CycleAggregateInfo instances and lets each one parse its own
 * sub-object, then reads closeAfterClick. Building hands the nested objects and the flag to z.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class gc implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((AdMatrixInfo.InterstitialCardInfo)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((AdMatrixInfo.InterstitialCardInfo)model, json);
   }

   private static void a(AdMatrixInfo.InterstitialCardInfo info, JSONObject json) {
      // Both nested fields are replaced with new instances on every parse, even when their key is
      // missing; in that case optJSONObject passes null to parseJson.
      if (json != null) {
         (info.interactionInfo = new AdMatrixInfo.AdInteractionInfo())
               .parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[0], 68)));
         (info.cycleAggregateInfo = new AdMatrixInfo.CycleAggregateInfo())
               .parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[0], 19)));
         // The default for closeAfterClick comes from a decoded string run through new
         // Boolean(String), which is true only for text equal to true, ignoring case.
         info.closeAfterClick = json.optBoolean(DecryptStringKt.decodeString(new byte[0], 107), new Boolean(NativeStringDecoder.decodeString(new byte[0], 91)).booleanValue());
      }
   }

   private static JSONObject b(AdMatrixInfo.InterstitialCardInfo info, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      // Unlike the other serializers, nothing here is skipped by value: the nested objects go to
      // z.a and the flag to z.putValue even when they are null or false.
      z.a(json, DecryptStringKt.decodeString(new byte[0], 56), info.interactionInfo);
      z.a(json, NativeStringDecoder.decodeString(new byte[0], 72), info.cycleAggregateInfo);
      z.putValue(json, DecryptStringKt.decodeString(new byte[0], 126), info.closeAfterClick);
      return json;
   }
}
