/*
 * Reads and writes the cardSwitch flag and the showTime value of
 * AdMatrixInfo.InstalledActivateInfo against a JSONObject. The public d_2 overrides cast the model
 * and hand it to the private static a (parse) and b (build) helpers.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class fz implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((AdMatrixInfo.InstalledActivateInfo)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((AdMatrixInfo.InstalledActivateInfo)model, json);
   }

   private static void a(AdMatrixInfo.InstalledActivateInfo info, JSONObject json) {
      // A null json leaves both fields as they were rather than resetting them.
      if (json != null) {
         info.cardSwitch = json.optBoolean(DecryptStringKt.decodeString(new byte[0], 127));
         info.showTime = json.optLong(DecryptStringKt.decodeString(new byte[0], 188));
      }
   }

   private static JSONObject b(AdMatrixInfo.InstalledActivateInfo info, JSONObject json) {
      if (json == null) {
         json = new JSONObject();
      }

      // Only a true flag and a nonzero showTime are written, because false and 0 are what the
      // reader assigns anyway when a key is absent.
      if (info.cardSwitch) {
         z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 242), info.cardSwitch);
      }

      if (info.showTime != 0L) {
         z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 162), info.showTime);
      }

      return json;
   }
}
