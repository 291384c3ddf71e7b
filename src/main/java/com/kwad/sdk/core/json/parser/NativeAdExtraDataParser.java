/*
 * Converts the two booleans and two ints of a NativeAdExtraDataImpl to and from flat JSON. Parsing
 * overwrites all four fields and falls back to false or 0 when a key is missing or holds the wrong
 * type. Serialization writes only values that differ from those defaults, so a default field
 * round-trips as an absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class NativeAdExtraDataParser implements JsonConverter {
  @Override
  public final void parseJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    parseFields((NativeAdExtraDataImpl)jsonmodel, jsonobject);
  }
  
  @Override
  public final JSONObject toJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    return toJsonFields((NativeAdExtraDataImpl)jsonmodel, jsonobject);
  }

  private static void parseFields(final NativeAdExtraDataImpl nativeAdExtraDataImpl, final JSONObject jsonobject) {
    if (jsonobject == null) {
      return;
    }
    // optBoolean accepts a boolean or the strings "true" and "false" in any case; anything else
    // gives false.
    nativeAdExtraDataImpl.enableShake = jsonobject.optBoolean(NativeStringDecoder.decode(new byte[]{},175));
    nativeAdExtraDataImpl.enableRotate = jsonobject.optBoolean(NativeStringDecoder.decode(new byte[]{},174));
    nativeAdExtraDataImpl.showLiveStatus = jsonobject.optInt(DecryptStringKt.decodeString(new byte[]{}, 0));
    nativeAdExtraDataImpl.showLiveStyle = jsonobject.optInt(DecryptStringKt.decodeString(new byte[]{}, 223));
  }
  
  private static JSONObject toJsonFields(final NativeAdExtraDataImpl nativeAdExtraDataImpl, JSONObject jsonObject) {
    // When the caller supplies an object, keys are added to it; otherwise a new one is started.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (nativeAdExtraDataImpl.enableShake) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{},142), nativeAdExtraDataImpl.enableShake);
    }
    if (nativeAdExtraDataImpl.enableRotate) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{},131), nativeAdExtraDataImpl.enableRotate);
    }
    // A status of 0 is treated as unset and skipped. Any nonzero value, negatives included, is
    // written.
    if (nativeAdExtraDataImpl.showLiveStatus != 0) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{},148), nativeAdExtraDataImpl.showLiveStatus);
    }
    if (nativeAdExtraDataImpl.showLiveStyle != 0) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{},134), nativeAdExtraDataImpl.showLiveStyle);
    }
    return jsonObject;
  }
}
