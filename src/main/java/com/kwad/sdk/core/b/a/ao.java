/*
 * Maps an AdInfo.AdRewardInfo model to and from JSON for the d_2 interface. Its two public methods
 * cast the generic b_2 model and delegate to private static helpers. Reading fills the given model
 * in place from a JSONObject and leaves the model untouched when that object is null. Writing adds
 * fields to the given object, or to a new one, and returns it. Fields read with a decoded fallback
 * are always written; fields that read as 0 or false when absent are written only when set, so a
 * round trip restores the same values.
 */
package com.kwad.sdk.core.b.a;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ao implements d_2 {
  @Override
  public final void a(b_2 jsonModel, JSONObject jSONObject) {
    // The cast throws ClassCastException if any other model type is passed, and the same holds for
    // b below.
    a((AdInfo.AdRewardInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
    return b((AdInfo.AdRewardInfo) jsonModel, jSONObject);
  }

  private static void a(
      AdInfo.AdRewardInfo adRewardInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // A missing key yields the decoded default, which new Integer parses from a string. That parse
    // runs before optInt, so a non-integer text throws NumberFormatException even when the key is
    // present.
    adRewardInfo.skipShowTime =
        jSONObject.optInt(
            DecryptStringKt.decodeString(new byte[] {}, 58),
            new Integer(DecryptStringKt.decodeString(new byte[] {}, 123)).intValue());
    adRewardInfo.rewardTime =
        jSONObject.optInt(
            DecryptStringKt.decodeString(new byte[] {}, 85),
            new Integer(DecryptStringKt.decodeString(new byte[] {}, 88)).intValue());
    adRewardInfo.showLandingPage = jSONObject.optInt(StringDecoder.decode(new byte[]{}, 84));
    adRewardInfo.rewardVideoEndCardSwitch = jSONObject.optBoolean(StringDecoder.decode(new byte[]{}, 240));
    adRewardInfo.recommendAggregateSwitch = jSONObject.optBoolean(StringDecoder.decode(new byte[]{}, 45));
    // Fresh nested objects are always created here, replacing any earlier ones. Each gets
    // optJSONObject's result, which is null when the key is absent or does not hold an object.
    adRewardInfo.callBackStrategyInfo = new AdInfo.CallBackStrategyInfo();
    adRewardInfo.callBackStrategyInfo.parseJson(
        jSONObject.optJSONObject(
            DecryptStringKt.decodeString(new byte[] {}, 61)));
    adRewardInfo.rewardFraudVerifyInfo = new AdInfo.RewardFraudVerifyInfo();
    adRewardInfo.rewardFraudVerifyInfo.parseJson(
        jSONObject.optJSONObject(
            DecryptStringKt.decodeString(new byte[] {}, 65)));
  }

  private static JSONObject b(
      AdInfo.AdRewardInfo adRewardInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    z.putValue(jSONObject, StringDecoder.decode(new byte[]{}, 133), adRewardInfo.skipShowTime);
    z.putValue(jSONObject, StringDecoder.decode(new byte[]{}, 45), adRewardInfo.rewardTime);
    if (adRewardInfo.showLandingPage != 0) {
      z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 238), adRewardInfo.showLandingPage);
    }
    if (adRewardInfo.rewardVideoEndCardSwitch) {
        z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 139), adRewardInfo.rewardVideoEndCardSwitch);
    }
    if (adRewardInfo.recommendAggregateSwitch) {
        z.putValue(jSONObject, StringDecoder.decode(new byte[]{}, 56), adRewardInfo.recommendAggregateSwitch);
    }
    z.a(jSONObject,
        DecryptStringKt.decodeString(new byte[] {}, 232),
        adRewardInfo.callBackStrategyInfo);
    z.a(jSONObject,
        DecryptStringKt.decodeString(new byte[] {}, 243),
        adRewardInfo.rewardFraudVerifyInfo);
    return jSONObject;
  }
}
