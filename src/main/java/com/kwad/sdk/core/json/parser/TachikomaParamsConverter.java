/*
 * Copies the single boolean enabled flag of TachikomaParams to and from an org.json object,
 * casting the generic JsonModel in the public methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.tachikoma.model.TachikomaParams;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import app.util.codec.StringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class TachikomaParamsConverter
  implements JsonConverter
{
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseJson((TachikomaParams) paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((TachikomaParams) paramJsonModel, paramJSONObject);
  }
  
  private static void parseJson(TachikomaParams paramTachikomaParams, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    // optBoolean yields false when the key is missing or its value is neither a boolean nor the
    // string true or false, so absence means disabled.
    paramTachikomaParams.enabled = paramJSONObject.optBoolean(StringDecoder.decode(new byte[0], 167));
  }
  
  private static JSONObject toJson(TachikomaParams paramTachikomaParams, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // Only true is written. False is omitted and parses back as false, because a missing key reads
    // as false.
    if (paramTachikomaParams.enabled) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 16), paramTachikomaParams.enabled);
    }
    return localJSONObject;
  }
}
