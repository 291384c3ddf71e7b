/*
 * Converts AdMatrixInfo.RewardVideoTaskInfo, with one string field and four ints, to and from a
 * JSONObject. The public JsonConverter methods cast the model and hand off to parseFields and
 * toJson. Reading fills the given model in place. Writing adds keys to the supplied or a new
 * JSONObject and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class RewardVideoTaskJsonParser
  implements JsonConverter
{
  /**
   * A null object returns early and leaves the model untouched.
   */
  private static void parseFields(AdMatrixInfo.RewardVideoTaskInfo paramRewardVideoTaskInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramRewardVideoTaskInfo.templateId = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 86));
    // The string "null" that optString yields for a JSON null is turned into "", so a null and a
    // missing key read the same.
    if (JSONObject.NULL.toString().equals(paramRewardVideoTaskInfo.templateId)) {
      paramRewardVideoTaskInfo.templateId = "";
    }
    // Each int falls back to its decoded string parsed as an int when the key is absent or not
    // numeric. A decoded value that is not a number makes the Integer constructor throw
    // NumberFormatException.
    paramRewardVideoTaskInfo.showTime = paramJSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 89), new Integer(NativeStringDecoder.decodeString(new byte[0], 105)).intValue());
    paramRewardVideoTaskInfo.duration = paramJSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 199), new Integer(DecryptStringKt.decodeString(new byte[0], 85)).intValue());
    paramRewardVideoTaskInfo.taskType = paramJSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 146), new Integer(DecryptStringKt.decodeString(new byte[0], 96)).intValue());
    paramRewardVideoTaskInfo.thresholdTime = paramJSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 124), new Integer(NativeStringDecoder.decodeString(new byte[0], 143)).intValue());
  }
  
  private static JSONObject toJson(AdMatrixInfo.RewardVideoTaskInfo paramRewardVideoTaskInfo, JSONObject paramJSONObject)
  {
    Object localObject = paramJSONObject;
    if (paramJSONObject == null) {
      localObject = new JSONObject();
    }
    // templateId is written only when non-null and non-empty. The four ints below are written even
    // when 0, so every written object carries those keys.
    if ((paramRewardVideoTaskInfo.templateId != null) && (!paramRewardVideoTaskInfo.templateId.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, DecryptStringKt.decodeString(new byte[0], 36), paramRewardVideoTaskInfo.templateId);
    }
    JsonUtils.putValue((JSONObject)localObject, DecryptStringKt.decodeString(new byte[0], 191), paramRewardVideoTaskInfo.showTime);
    JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 132), paramRewardVideoTaskInfo.duration);
    JsonUtils.putValue((JSONObject)localObject, DecryptStringKt.decodeString(new byte[0], 23), paramRewardVideoTaskInfo.taskType);
    JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 232), paramRewardVideoTaskInfo.thresholdTime);
    return (JSONObject)localObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // Throws ClassCastException when given any other JsonModel type.
    parseFields((AdMatrixInfo.RewardVideoTaskInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject writeJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((AdMatrixInfo.RewardVideoTaskInfo)paramJsonModel, paramJSONObject);
  }
}
