/*
 * Reads and writes the single FraudDataInfo held in field yt of the reward model. It takes the
 * value from a nested JSON object and hands the nested parsing to FraudDataInfo.parseJson.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.ad.reward.model.RewardFraudVerifyRespInfo;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.z;

import org.json.JSONObject;

public final class kx implements d_2 {
   @Override
   public final void a(b_2 model, JSONObject json) {
      a((com.kwad.components.ad.reward.k.r.a)model, json);
   }

   @Override
   public final JSONObject b(b_2 model, JSONObject json) {
      return b((com.kwad.components.ad.reward.k.r.a)model, json);
   }

   private static void a(com.kwad.components.ad.reward.k.r.a data, JSONObject json) {
      if (json == null) {
         return;
      }

      // yt is replaced by a new instance on every non-null parse, even when the nested object is
      // missing and optJSONObject gives null.
      data.yt = new RewardFraudVerifyRespInfo.FraudDataInfo();
      data.yt.parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 231)));
   }

   private static JSONObject b(com.kwad.components.ad.reward.k.r.a data, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      z.a(result, NativeStringDecoder.decodeString(new byte[]{}, 184), data.yt);
      return result;
   }
}
