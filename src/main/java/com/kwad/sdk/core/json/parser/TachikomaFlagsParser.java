/*
 * Reads and writes the single enabled flag of a TKData. It defaults to false when the key is
 * missing and is written only when true.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.components.core.webview.tachikoma.model.TKData;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaFlagsParser implements JsonConverter {
  @Override
  public final void parseJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    parseFields((TKData)jsonmodel, jsonobject);
  }
  
  @Override
  public final JSONObject toJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    return toJsonFields((TKData)jsonmodel, jsonobject);
  }
  private static void parseFields(final TKData tkData, final JSONObject jsonobject) {
    if (jsonobject == null) {
      return;
    }
    // optBoolean also accepts the strings "true" and "false" in any case, so "TRUE" sets the flag.
    tkData.enabled = jsonobject.optBoolean(NativeStringDecoder.decode(new byte[]{},199));
  }
  
  private static JSONObject toJsonFields(final TKData tkData, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // A false flag produces no key, which parses back to false.
    if (tkData.enabled) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{},170), tkData.enabled);
    }
    return jsonObject;
  }
}
