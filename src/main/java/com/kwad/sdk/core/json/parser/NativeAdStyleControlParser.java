/*
 * Reads and writes the enableShake and enableRotate flags of a StatusInfo.NativeAdStyleControl.
 * Parsing overwrites both flags, and serialization writes only the ones that are true.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class NativeAdStyleControlParser implements JsonConverter {
  @Override
  public final void parseJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    parseFields((StatusInfo.NativeAdStyleControl)jsonmodel, jsonobject);
  }
  
  @Override
  public final JSONObject toJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    return toJsonFields((StatusInfo.NativeAdStyleControl)jsonmodel, jsonobject);
  }
  
  private static void parseFields(final StatusInfo.NativeAdStyleControl nativeAdStyleControl, final JSONObject jsonobject) {
    // A null input leaves both flags as they were.
    if (jsonobject == null) {
      return;
    }
    // A missing key, a JSON null or a non-boolean value such as 1 yields false.
    nativeAdStyleControl.enableShake = jsonobject.optBoolean(DecryptStringKt.decodeString(new byte[]{},34));
    nativeAdStyleControl.enableRotate = jsonobject.optBoolean(NativeStringDecoder.decode(new byte[]{},0));
  }
  
  private static JSONObject toJsonFields(final StatusInfo.NativeAdStyleControl nativeAdStyleControl, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // False flags are omitted, so a model with both flags false serializes to an empty object when
    // the target starts empty.
    if (nativeAdStyleControl.enableShake) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 68), nativeAdStyleControl.enableShake);
    }
    if (nativeAdStyleControl.enableRotate) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{},136), nativeAdStyleControl.enableRotate);
    }
    return jsonObject;
  }
}
