/*
 * Reads and writes the acceleration int and enableShake flag of an AdInfo.NativeAdShakeInfo.
 * Parsing uses org.json defaults, so a missing key becomes 0 or false. Serialization omits exactly
 * those defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class NativeAdShakeInfoParser implements JsonConverter {
  @Override
  public final void parseJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    parseFields((AdInfo.NativeAdShakeInfo)jsonmodel, jsonobject);
  }
  
  @Override
  public final JSONObject toJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    return toJsonFields((AdInfo.NativeAdShakeInfo)jsonmodel, jsonobject);
  }
  
  private static void parseFields(final AdInfo.NativeAdShakeInfo nativeAdShakeInfo, final JSONObject jsonobject) {
    if (jsonobject == null) {
      return;
    }
    // optInt truncates a fractional number, so 2.9 becomes 2, and it returns 0 for a missing or
    // non-numeric value.
    nativeAdShakeInfo.acceleration = jsonobject.optInt(NativeStringDecoder.decode(new byte[]{},94));
    nativeAdShakeInfo.enableShake = jsonobject.optBoolean(NativeStringDecoder.decode(new byte[]{},102));
  }
  
  private static JSONObject toJsonFields(final AdInfo.NativeAdShakeInfo nativeAdShakeInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Zero acceleration is left out. For example, a model with acceleration 5 and enableShake
    // false yields exactly one key.
    if (nativeAdShakeInfo.acceleration != 0) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{},176), nativeAdShakeInfo.acceleration);
    }
    if (nativeAdShakeInfo.enableShake) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{},177), nativeAdShakeInfo.enableShake);
    }
    return jsonObject;
  }
}
