/*
 * Converts an AdInfo.NativeAdInfo. Its one nested shakeInfo object is parsed by
 * AdInfo.NativeAdShakeInfo's own parseJson and written back with JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NativeAdInfoParser implements JsonConverter {
  @Override
  public final void parseJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    parseFields((AdInfo.NativeAdInfo)jsonmodel, jsonobject);
  }
  
  @Override
  public final JSONObject toJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    return toJsonFields((AdInfo.NativeAdInfo)jsonmodel, jsonobject);
  }
  
  private static void parseFields(AdInfo.NativeAdInfo nativeAdInfo, final JSONObject jsonobject) {
    if (jsonobject == null) {
      return;
    }
    // A new NativeAdShakeInfo always replaces any earlier one when the input is non-null.
    // optJSONObject returns null if the key is missing or holds a non-object.
    nativeAdInfo.shakeInfo = new AdInfo.NativeAdShakeInfo();
    nativeAdInfo.shakeInfo.parseJson(jsonobject.optJSONObject(NativeStringDecoder.decode(new byte[]{},89)));
  }
  
  private static JSONObject toJsonFields(final AdInfo.NativeAdInfo nativeAdInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // The nested model is passed as is, with no null or empty check here.
    JsonUtils.putJsonModel(jsonObject, NativeStringDecoder.decode(new byte[]{},140), nativeAdInfo.shakeInfo);
    return jsonObject;
  }
}
