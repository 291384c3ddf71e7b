/*
 * Copies a PlayEndInfo model to and from an org.json object: two int fields, type and
 * showLandingPage3, plus two nested models for the web card and the end top tool bar. The public
 * methods cast the generic model, then parse or write through the private static pair. The nested
 * models delegate to their own parseJson or to JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import app.util.codec.StringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class PlayEndInfoConverter
  implements JsonConverter
{
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseJson((AdStyleInfo.PlayEndInfo) paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((AdStyleInfo.PlayEndInfo) paramJsonModel, paramJSONObject);
  }
  
  private static void parseJson(AdStyleInfo.PlayEndInfo paramPlayEndInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    // Both ints read as 0 when the key is missing or the value is not numeric.
    paramPlayEndInfo.type = paramJSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 176));
    paramPlayEndInfo.showLandingPage3 = paramJSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 150));
    // A new nested instance is created on every parse, even if the sub-object is absent and
    // optJSONObject yields null.
    paramPlayEndInfo.adWebCardInfo = new AdStyleInfo.PlayEndInfo.AdWebCardInfo();
    paramPlayEndInfo.adWebCardInfo.parseJson(paramJSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[0], 83)));
    paramPlayEndInfo.endTopToolBarInfo = new AdStyleInfo.PlayEndInfo.EndTopToolBarInfo();
    paramPlayEndInfo.endTopToolBarInfo.parseJson(paramJSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[0], 211)));
  }
  
  private static JSONObject toJson(AdStyleInfo.PlayEndInfo paramPlayEndInfo, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // Zero ints are left out of the output; parsing reads them back as 0, so the round trip holds.
    if (paramPlayEndInfo.type != 0) {
      JsonUtils.putValue(localJSONObject, StringDecoder.decode(new byte[0], 251), paramPlayEndInfo.type);
    }
    if (paramPlayEndInfo.showLandingPage3 != 0) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 240), paramPlayEndInfo.showLandingPage3);
    }
    JsonUtils.putModel(localJSONObject, StringDecoder.decode(new byte[0], 244), paramPlayEndInfo.adWebCardInfo);
    JsonUtils.putModel(localJSONObject, DecryptStringKt.decodeString(new byte[0], 85), paramPlayEndInfo.endTopToolBarInfo);
    return localJSONObject;
  }
}
