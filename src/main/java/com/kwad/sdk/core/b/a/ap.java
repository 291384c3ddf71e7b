/*
 * Converts AdInfo.AdShowVideoH5Info between model and JSON: the d_2 methods cast the b_2 argument
 * and call private static a for reading and b for writing. Reading assigns all four fields, with
 * optInt giving 0 and optBoolean giving false for absent keys, and does nothing when the object is
 * null. Writing skips each field that holds that same default, so an all-default model yields an
 * empty JSONObject, and reading that back gives the defaults again.
 */
package com.kwad.sdk.core.b.a;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ap implements d_2 {
  @Override
  public final void a(b_2 jsonModel, JSONObject jSONObject) {
    a(
        (AdInfo.AdShowVideoH5Info) jsonModel, jSONObject);
  }

  @Override
  public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
    return b(
        (AdInfo.AdShowVideoH5Info) jsonModel, jSONObject);
  }

  private static void a(
      AdInfo.AdShowVideoH5Info adShowVideoH5Info, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    adShowVideoH5Info.showPageType =
        jSONObject.optInt(
            DecryptStringKt.decodeString(new byte[] {}, 44));
    adShowVideoH5Info.videoAutoLoopAtH5 =
        jSONObject.optBoolean(
            DecryptStringKt.decodeString(new byte[] {}, 0));
    adShowVideoH5Info.videoMutedAtH5 =
        jSONObject.optBoolean(StringDecoder.decode(new byte[]{}, 239));
    adShowVideoH5Info.videoClickAtH5 =
        jSONObject.optBoolean(DecryptStringKt.decodeString(new byte[] {}, 183));
  }

  private static JSONObject b(
      AdInfo.AdShowVideoH5Info adShowVideoH5Info, JSONObject jSONObject) {
    // A null target is replaced by a new object; otherwise entries are added to the caller's
    // object, which is also the one returned.
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    if (adShowVideoH5Info.showPageType != 0) {
        z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 40), adShowVideoH5Info.showPageType);
    }
    if (adShowVideoH5Info.videoAutoLoopAtH5) {
        z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 67), adShowVideoH5Info.videoAutoLoopAtH5);
    }
    if (adShowVideoH5Info.videoMutedAtH5) {
        z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[] {}, 61), adShowVideoH5Info.videoMutedAtH5);
    }
    if (adShowVideoH5Info.videoClickAtH5) {
        z.putValue(jSONObject, StringDecoder.decode(new byte[]{}, 234), adShowVideoH5Info.videoClickAtH5);
    }
    return jSONObject;
  }
}
