/*
 * Converts a CreativeInfo to and from a JSONObject using keys produced at runtime by decode calls.
 * Parsing leaves the model unchanged for a null object. Writing reuses the given object or creates
 * a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.webview.jshandler.CreativeInfoHandler.CreativeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class CreativeInfoJsonParser implements JsonConverter {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseCreativeInfo((CreativeInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toCreativeInfoJson((CreativeInfo) jsonModel, jsonObject);
  }

  private static void parseCreativeInfo(
      CreativeInfo creativeInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // Each fallback value is built by parsing a decoded string into a Long or Integer. That parse
    // runs on every call, even when the key is present, and a non-numeric result would throw
    // NumberFormatException.
    creativeInfo.creativeId =
        jsonObject.optLong(DecryptStringKt.decryptString(new byte[]{}, 4), new Long(DecryptStringKt.decryptString(new byte[]{}, 15)));
    creativeInfo.adStyle = jsonObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 18), 
    new Integer(NativeStringDecoder.decode(new byte[]{-57,-10}, 45)));
  }

  private static JSONObject toCreativeInfoJson(
      CreativeInfo creativeInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Both fields are written without any zero check, so a zero id or style still appears in the
    // output.
    JsonUtils.putValue(
        jsonObject,
        DecryptStringKt.decryptString(new byte[]{}, 67),
        creativeInfo.creativeId);
    JsonUtils.putValue(jsonObject, DecryptStringKt.decryptString(new byte[]{}, 4), creativeInfo.adStyle);
    return jsonObject;
  }
}
