/*
 * Copies a PlayDetailInfo model to and from an org.json object: one int type field and six nested
 * models for the web card, top tool bar, action bar, patch ad, common detail and draw ad sections.
 * Parsing builds a new instance of each nested model and lets it read its own sub-object. Writing
 * hands each nested model to JsonUtils.putModel. The public JsonConverter methods cast the generic
 * model to PlayDetailInfo first.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;
import app.util.codec.StringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class PlayDetailInfoConverter
  implements JsonConverter
{
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseJson((AdStyleInfo.PlayDetailInfo) paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((AdStyleInfo.PlayDetailInfo) paramJsonModel, paramJSONObject);
  }
  
  /**
   * Reads only when the object is non-null; otherwise every field keeps its previous value.
   */
  private static void parseJson(AdStyleInfo.PlayDetailInfo paramPlayDetailInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    // optInt gives 0 for a missing or non-numeric value.
    paramPlayDetailInfo.type = paramJSONObject.optInt(StringDecoder.decode(new byte[0], 105));
    // The nested models are always replaced with new instances. optJSONObject hands them null when
    // the sub-key is missing or is not an object, so each model's own parseJson decides what an
    // absent section means.
    paramPlayDetailInfo.detailWebCardInfo = new AdStyleInfo.PlayDetailInfo.DetailWebCardInfo();
    paramPlayDetailInfo.detailWebCardInfo.parseJson(paramJSONObject.optJSONObject(StringDecoder.decode(new byte[0], 4)));
    paramPlayDetailInfo.detailTopToolBarInfo = new AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo();
    paramPlayDetailInfo.detailTopToolBarInfo.parseJson(paramJSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[0], 218)));
    paramPlayDetailInfo.actionBarInfo = new AdStyleInfo.PlayDetailInfo.ActionBarInfo();
    paramPlayDetailInfo.actionBarInfo.parseJson(paramJSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[0], 191)));
    paramPlayDetailInfo.patchAdInfo = new AdStyleInfo.PlayDetailInfo.PatchAdInfo();
    paramPlayDetailInfo.patchAdInfo.parseJson(paramJSONObject.optJSONObject(StringDecoder.decode(new byte[0], 130)));
    paramPlayDetailInfo.detailCommonInfo = new AdStyleInfo.PlayDetailInfo.DetailCommonInfo();
    paramPlayDetailInfo.detailCommonInfo.parseJson(paramJSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[0], 7)));
    paramPlayDetailInfo.drawAdInfo = new AdStyleInfo.PlayDetailInfo.DrawAdInfo();
    paramPlayDetailInfo.drawAdInfo.parseJson(paramJSONObject.optJSONObject(StringDecoder.decode(new byte[0], 85)));
  }
  
  private static JSONObject toJson(AdStyleInfo.PlayDetailInfo paramPlayDetailInfo, JSONObject paramJSONObject)
  {
    // Entries go into the caller's object when one is passed, so this can extend an existing JSON
    // object; otherwise a new one is made and returned.
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // A type of 0 is omitted, which matches parsing, where a missing key reads back as 0.
    if (paramPlayDetailInfo.type != 0) {
      JsonUtils.putValue(localJSONObject, DecryptStringKt.decodeString(new byte[0], 111), paramPlayDetailInfo.type);
    }
    JsonUtils.putModel(localJSONObject, DecryptStringKt.decodeString(new byte[0], 146), paramPlayDetailInfo.detailWebCardInfo);
    JsonUtils.putModel(localJSONObject, DecryptStringKt.decodeString(new byte[0], 28), paramPlayDetailInfo.detailTopToolBarInfo);
    JsonUtils.putModel(localJSONObject, StringDecoder.decode(new byte[0], 176), paramPlayDetailInfo.actionBarInfo);
    JsonUtils.putModel(localJSONObject, DecryptStringKt.decodeString(new byte[0], 239), paramPlayDetailInfo.patchAdInfo);
    JsonUtils.putModel(localJSONObject, StringDecoder.decode(new byte[0], 41), paramPlayDetailInfo.detailCommonInfo);
    JsonUtils.putModel(localJSONObject, DecryptStringKt.decodeString(new byte[0], 246), paramPlayDetailInfo.drawAdInfo);
    return localJSONObject;
  }
}
