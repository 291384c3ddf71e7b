/*
 * Reads and writes AdMatrixInfo.RewardWebTaskCloseInfo, a model with a template id string and an
 * int card type. It does this through the JsonConverter interface, whose methods cast the model
 * and delegate to the two private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class RewardWebTaskCloseJsonParser
  implements JsonConverter
{
  /**
   * Null input returns without change. An absent or non-numeric card type reads as 0 through
   * optInt.
   */
  private static void parseFields(AdMatrixInfo.RewardWebTaskCloseInfo paramRewardWebTaskCloseInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramRewardWebTaskCloseInfo.templateId = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 29));
    // Maps the "null" text that optString gives for a JSON null to "".
    if (JSONObject.NULL.toString().equals(paramRewardWebTaskCloseInfo.templateId)) {
      paramRewardWebTaskCloseInfo.templateId = "";
    }
    paramRewardWebTaskCloseInfo.webConfirmCardType = paramJSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 119));
  }
  
  private static JSONObject toJson(AdMatrixInfo.RewardWebTaskCloseInfo paramRewardWebTaskCloseInfo, JSONObject paramJSONObject)
  {
    Object localObject = paramJSONObject;
    if (paramJSONObject == null) {
      localObject = new JSONObject();
    }
    // An empty id and a zero card type are both omitted. Parsing an object that lacked them and
    // writing it back therefore adds neither key.
    if ((paramRewardWebTaskCloseInfo.templateId != null) && (!paramRewardWebTaskCloseInfo.templateId.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, DecryptStringKt.decodeString(new byte[0], 180), paramRewardWebTaskCloseInfo.templateId);
    }
    if (paramRewardWebTaskCloseInfo.webConfirmCardType != 0) {
      JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 183), paramRewardWebTaskCloseInfo.webConfirmCardType);
    }
    return (JSONObject)localObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // The cast fails with ClassCastException for any other model type.
    parseFields((AdMatrixInfo.RewardWebTaskCloseInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject writeJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((AdMatrixInfo.RewardWebTaskCloseInfo)paramJsonModel, paramJSONObject);
  }
}
