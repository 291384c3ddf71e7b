/*
 * Reads and writes the single message string of a JsMessageParam. Both directions treat the empty
 * string as "no message": parsing maps a missing key to it, and serialization never writes it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.components.core.webview.jshandler.JsMessageHandler.JsMessageParam;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class JsMessageParser implements JsonConverter {
  @Override
  public final void parseJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    parseFields((JsMessageParam)jsonmodel, jsonobject);
  }
  
  @Override
  public final JSONObject toJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    return toJsonFields((JsMessageParam)jsonmodel, jsonobject);
  }

  private static void parseFields(final JsMessageParam jsMessageParam, final JSONObject jsonobject) {
    if (jsonobject == null) {
      return;
    }
    // optString yields "" for a missing key and the text "null" for a JSON null; the next check
    // folds that text into "".
    jsMessageParam.message = jsonobject.optString(DecryptStringKt.decodeString(new byte[]{}, 249));
    if (JSONObject.NULL.toString().equals(jsMessageParam.message)) {
      jsMessageParam.message = "";
    }
  }

  private static JSONObject toJsonFields(final JsMessageParam jsMessageParam, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Null or empty messages are skipped. So input whose message is JSON null parses to "" and
    // then serializes with no message key at all.
    if (jsMessageParam.message != null && !jsMessageParam.message.equals("")) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 108), jsMessageParam.message);
    }
    return jsonObject;
  }
}
