/*
 * Maps an AdStyleInfo.AdBrowseInfo, holding two ints and a reward description, to and from a
 * JSONObject. Reading uses the optInt and optString defaults, 0 and "", for missing keys. Writing
 * leaves out zero ints and empty text, so those defaults survive a round trip.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class l implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((AdStyleInfo.AdBrowseInfo)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((AdStyleInfo.AdBrowseInfo)model, json);
   }

   private static void a(AdStyleInfo.AdBrowseInfo info, JSONObject json) {
      if (json == null) {
         return;
      }

      // optInt truncates a fractional number, so 2.9 gives 2, and a text value that does not parse
      // as a number gives 0.
      info.enableAdBrowse = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 86));
      info.adBrowseDuration = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 69));
      info.rewardDescription = json.optString(DecryptStringKt.decodeString(new byte[]{}, 206));
      if (JSONObject.NULL.toString().equals(info.rewardDescription)) {
         info.rewardDescription = "";
      }

   }

   private static JSONObject b(AdStyleInfo.AdBrowseInfo info, JSONObject json) {
      JSONObject result = json;
      // The caller's object is filled in place when given; a null json gets a new one.
      if (json == null) {
         result = new JSONObject();
      }

      if (info.enableAdBrowse != 0) {
         z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 14), info.enableAdBrowse);
      }

      if (info.adBrowseDuration != 0) {
         z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 211), info.adBrowseDuration);
      }

      if (info.rewardDescription != null && !info.rewardDescription.equals("")) {
         z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 107), info.rewardDescription);
      }

      return result;
   }
}
