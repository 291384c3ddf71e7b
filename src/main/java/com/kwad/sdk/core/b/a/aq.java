/*
 * Reads and writes AdInfo.AdSplashInfo as JSON through the d_2 pair of methods, which cast the b_2
 * argument and delegate to private static a, which parses into the existing model, and b, which
 * serializes into a given or new JSONObject. Parsing does nothing when the object is null.
 * Otherwise it overwrites every field, using decoded numeric defaults for some ints, 0, false or
 * "" for the rest, and a fresh CutRuleInfo parsed from the nested object. Writing always emits the
 * fields read with a decoded default and emits the others only when they differ from 0, false,
 * null or "".
 */
package com.kwad.sdk.core.b.a;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class aq implements d_2 {
  @Override
  public final void a(b_2 jsonModel, JSONObject jSONObject) {
    a(
        (AdInfo.AdSplashInfo) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
    return b(
        (AdInfo.AdSplashInfo) jsonModel, jSONObject);
  }

  private static void a(
      AdInfo.AdSplashInfo adSplashInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // Each decoded default is a string turned into an int by new Integer before optInt runs, so a
    // non-numeric text would throw NumberFormatException even when the key is present.
    adSplashInfo.logoPosition =
        jSONObject.optInt(
            StringDecoder.decode(new byte[]{}, 249),
            new Integer(DecryptStringKt.decodeString(new byte[] {}, 144)).intValue());
    adSplashInfo.mute =
        jSONObject.optInt(
            StringDecoder.decode(new byte[]{}, 74),
            new Integer(StringDecoder.decode(new byte[]{}, 173)).intValue());
    adSplashInfo.skipType = jSONObject.optInt(StringDecoder.decode(new byte[]{}, 42));
    // optString gives "" for an absent key but the text "null" for a JSON null, and a literal
    // "null" string gives the same text. The check maps both to "", so the writer, which skips
    // empty strings, leaves the key out.
    adSplashInfo.skipTips = jSONObject.optString(StringDecoder.decode(new byte[]{}, 165));
    if (JSONObject.NULL.toString().equals(adSplashInfo.skipTips)) {
      adSplashInfo.skipTips = "";
    }
    adSplashInfo.speakerMuteIconUrl =
        jSONObject.optString(StringDecoder.decode(new byte[]{}, 134));
    if (JSONObject.NULL.toString().equals(adSplashInfo.speakerMuteIconUrl)) {
      adSplashInfo.speakerMuteIconUrl = "";
    }
    adSplashInfo.speakerIconUrl =
        jSONObject.optString(DecryptStringKt.decodeString(new byte[] {}, 138));
    if (JSONObject.NULL.toString().equals(adSplashInfo.speakerIconUrl)) {
      adSplashInfo.speakerIconUrl = "";
    }
    adSplashInfo.imageDisplaySecond =
        jSONObject.optInt(
            DecryptStringKt.decodeString(new byte[] {}, 175),
            new Integer(DecryptStringKt.decodeString(new byte[] {}, 25)).intValue());
    adSplashInfo.videoDisplaySecond =
        jSONObject.optInt(
            StringDecoder.decode(new byte[]{}, 146),
            new Integer(StringDecoder.decode(new byte[]{}, 194)).intValue());
    adSplashInfo.countdownShow =
        jSONObject.optInt(DecryptStringKt.decodeString(new byte[] {}, 91));
    adSplashInfo.fullScreenClickSwitch =
        jSONObject.optInt(DecryptStringKt.decodeString(new byte[] {}, 38));
    adSplashInfo.skipButtonPosition =
        jSONObject.optInt(StringDecoder.decode(new byte[]{}, 97));
    adSplashInfo.splashShowClickButtonSwitch =
        jSONObject.optInt(StringDecoder.decode(new byte[]{}, 34), new Integer(DecryptStringKt.decodeString(new byte[] {}, 101)).intValue());
    adSplashInfo.skipSecond =
        jSONObject.optInt(DecryptStringKt.decodeString(new byte[] {}, 251));
    adSplashInfo.impressionStatisticalChangeSwitch =
        jSONObject.optBoolean(DecryptStringKt.decodeString(new byte[] {}, 85));
    adSplashInfo.impressionLimitSize =
        jSONObject.optDouble(StringDecoder.decode(new byte[]{}, 81));
    // CutRuleInfo is always newly created, so any earlier instance is dropped; parseJson receives
    // null when the key is absent or holds a non-object.
    adSplashInfo.cutRuleInfo = new AdInfo.CutRuleInfo();
    adSplashInfo.cutRuleInfo.parseJson(
        jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, 159)));
  }

  private static JSONObject b(
      AdInfo.AdSplashInfo adSplashInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 246), adSplashInfo.logoPosition);
    z.putValue(jSONObject, StringDecoder.decode(new byte[]{}, 97), adSplashInfo.mute);
    // Example: skipType 0, as read from a missing key, is omitted, while skipType 2 is written.
    // The reader then returns 0 and 2 again, so conditional writes keep the round trip exact.
    if (adSplashInfo.skipType != 0) {
      z.putValue(jSONObject, StringDecoder.decode(new byte[]{}, 22), adSplashInfo.skipType);
    }
    String str = adSplashInfo.skipTips;
    // A null or empty string is omitted; reading back the missing key yields "", so null becomes
    // "" after a round trip.
    if (str != null && !str.equals("")) {
        z.putValue(jSONObject, StringDecoder.decode(new byte[]{}, 103), adSplashInfo.skipTips);
    }
    String str2 = adSplashInfo.speakerMuteIconUrl;
    if (str2 != null && !str2.equals("")) {
      z.putValue(jSONObject, StringDecoder.decode(new byte[]{}, 196), adSplashInfo.speakerMuteIconUrl);
    }
    String str3 = adSplashInfo.speakerIconUrl;
    if (str3 != null && !str3.equals("")) {
        z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 131), adSplashInfo.speakerIconUrl);
    }
    // Fields parsed with a decoded default are written unconditionally, because an omitted key
    // would reload as that default rather than the stored value.
    z.putValue(jSONObject, StringDecoder.decode(new byte[]{}, 188), adSplashInfo.imageDisplaySecond);
    z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 85), adSplashInfo.videoDisplaySecond);
    if (adSplashInfo.countdownShow != 0) {
      z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 148), adSplashInfo.countdownShow);
    }
    if (adSplashInfo.fullScreenClickSwitch != 0) {
        z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 153), adSplashInfo.fullScreenClickSwitch);
    }
    if (adSplashInfo.skipButtonPosition != 0) {
        z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 210), adSplashInfo.skipButtonPosition);
    }
    z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 170), adSplashInfo.splashShowClickButtonSwitch);
    if (adSplashInfo.skipSecond != 0) {
        z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 208), adSplashInfo.skipSecond);
    }
    if (adSplashInfo.impressionStatisticalChangeSwitch) {
        z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 151), adSplashInfo.impressionStatisticalChangeSwitch);
    }
    if (adSplashInfo.impressionLimitSize != 0.0d) {
        z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 161), adSplashInfo.impressionLimitSize);
    }
    // cutRuleInfo goes to z.a without the null or default check the scalar fields get above.
    z.a(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 160), adSplashInfo.cutRuleInfo);
    return jSONObject;
  }
}
