/*
 * Converts a StatusInfo.NativeAdRequestInfo. Its nested nativeAdStyleControl is parsed by that
 * model's own parseJson and written back through JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class NativeAdRequestInfoParser implements JsonConverter {
  @Override
  public final void parseJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    parseFields((StatusInfo.NativeAdRequestInfo)jsonmodel, jsonobject);
  }
  
  @Override
  public final JSONObject toJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    return toJsonFields((StatusInfo.NativeAdRequestInfo)jsonmodel, jsonobject);
  }
  
  private static void parseFields(StatusInfo.NativeAdRequestInfo nativeAdRequestInfo, final JSONObject jsonobject) {
    // A null input leaves the existing nativeAdStyleControl untouched.
    if (jsonobject == null) {
      return;
    }
    // A new StatusInfo.NativeAdStyleControl is created before parsing. So even an object missing
    // the nested key ends up with a fresh instance rather than the old one.
    nativeAdRequestInfo.nativeAdStyleControl = new StatusInfo.NativeAdStyleControl();
    nativeAdRequestInfo.nativeAdStyleControl.parseJson(jsonobject.optJSONObject(DecryptStringKt.decodeString(new byte[]{},224)));
  }
  
  private static JSONObject toJsonFields(final StatusInfo.NativeAdRequestInfo nativeAdRequestInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // The model is written with no null check, unlike the guarded scalar fields in the other
    // converters.
    JsonUtils.putJsonModel(jsonObject, NativeStringDecoder.decode(new byte[]{}, 58), nativeAdRequestInfo.nativeAdStyleControl);
    return jsonObject;
  }
}
