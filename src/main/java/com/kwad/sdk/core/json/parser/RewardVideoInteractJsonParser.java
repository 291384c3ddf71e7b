/*
 * Maps an AdMatrixInfo.RewardVideoInteractInfo to and from org.json. parseJson copies values from
 * a JSONObject onto an existing model, and writeJson adds the model's fields to a given or new
 * JSONObject. Both public methods only cast the JsonModel and pass it to the private static
 * helpers, so all field rules live in parseFields and toJson. The text "null" read for a string
 * becomes an empty string. The nested styleInfo is handled by its own parseJson and by
 * JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class RewardVideoInteractJsonParser
  implements JsonConverter
{
  /**
   * Overwrites the model's fields in place. With a null object it returns at once and leaves every
   * field as it was.
   */
  private static void parseFields(AdMatrixInfo.RewardVideoInteractInfo paramRewardVideoInteractInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramRewardVideoInteractInfo.templateId = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 87));
    // optString returns the text "null" for a JSON null, and also for a literal "null" string.
    // This maps that case to "", which matches the empty result for an absent key.
    if (JSONObject.NULL.toString().equals(paramRewardVideoInteractInfo.templateId)) {
      paramRewardVideoInteractInfo.templateId = "";
    }
    // When the key is absent or not numeric, the fallback is the decoded string parsed as a
    // decimal int. If that text is not a number, the Integer constructor throws
    // NumberFormatException, and parsing stops with the earlier fields already set.
    paramRewardVideoInteractInfo.showTime = paramJSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 40), new Integer(DecryptStringKt.decodeString(new byte[0], 231)).intValue());
    paramRewardVideoInteractInfo.duration = paramJSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 220), new Integer(NativeStringDecoder.decodeString(new byte[0], 66)).intValue());
    paramRewardVideoInteractInfo.rewardTime = paramJSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 199), new Integer(DecryptStringKt.decodeString(new byte[0], 169)).intValue());
    paramRewardVideoInteractInfo.intervalShow = paramJSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 84), new Integer(DecryptStringKt.decodeString(new byte[0], 187)).intValue());
    paramRewardVideoInteractInfo.dayMaxLimit = paramJSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 180), new Integer(DecryptStringKt.decodeString(new byte[0], 19)).intValue());
    // style has no explicit fallback, so an absent key gives 0, which toJson treats as unset.
    paramRewardVideoInteractInfo.style = paramJSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 145));
    paramRewardVideoInteractInfo.successfulMsg = paramJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 32));
    if (JSONObject.NULL.toString().equals(paramRewardVideoInteractInfo.successfulMsg)) {
      paramRewardVideoInteractInfo.successfulMsg = "";
    }
    paramRewardVideoInteractInfo.errorMsg = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 103));
    if (JSONObject.NULL.toString().equals(paramRewardVideoInteractInfo.errorMsg)) {
      paramRewardVideoInteractInfo.errorMsg = "";
    }
    // A fresh StyleInfo replaces any earlier one on every parse. optJSONObject passes null when
    // the key is missing or not an object, and StyleInfo.parseJson decides what that means.
    paramRewardVideoInteractInfo.styleInfo = new AdMatrixInfo.StyleInfo();
    paramRewardVideoInteractInfo.styleInfo.parseJson(paramJSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[0], 113)));
  }
  
  /**
   * Writes into the caller's object when one is given, so its other keys remain, and returns that
   * same instance. Otherwise it builds a new object.
   */
  private static JSONObject toJson(AdMatrixInfo.RewardVideoInteractInfo paramRewardVideoInteractInfo, JSONObject paramJSONObject)
  {
    Object localObject = paramJSONObject;
    if (paramJSONObject == null) {
      localObject = new JSONObject();
    }
    // Null or empty strings are left out, so an id that parsed to "" from a missing or null value
    // is not written back.
    if ((paramRewardVideoInteractInfo.templateId != null) && (!paramRewardVideoInteractInfo.templateId.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 191), paramRewardVideoInteractInfo.templateId);
    }
    // These five ints are written even when 0, unlike style below, which is skipped at 0.
    JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 114), paramRewardVideoInteractInfo.showTime);
    JsonUtils.putValue((JSONObject)localObject, DecryptStringKt.decodeString(new byte[0], 116), paramRewardVideoInteractInfo.duration);
    JsonUtils.putValue((JSONObject)localObject, DecryptStringKt.decodeString(new byte[0], 91), paramRewardVideoInteractInfo.rewardTime);
    JsonUtils.putValue((JSONObject)localObject, DecryptStringKt.decodeString(new byte[0], 232), paramRewardVideoInteractInfo.intervalShow);
    JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 140), paramRewardVideoInteractInfo.dayMaxLimit);
    if (paramRewardVideoInteractInfo.style != 0) {
      JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 78), paramRewardVideoInteractInfo.style);
    }
    if ((paramRewardVideoInteractInfo.successfulMsg != null) && (!paramRewardVideoInteractInfo.successfulMsg.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 59), paramRewardVideoInteractInfo.successfulMsg);
    }
    if ((paramRewardVideoInteractInfo.errorMsg != null) && (!paramRewardVideoInteractInfo.errorMsg.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, DecryptStringKt.decodeString(new byte[0], 231), paramRewardVideoInteractInfo.errorMsg);
    }
    JsonUtils.putJsonModel((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 124), paramRewardVideoInteractInfo.styleInfo);
    return (JSONObject)localObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // The cast throws ClassCastException if a different model type is passed.
    parseFields((AdMatrixInfo.RewardVideoInteractInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject writeJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((AdMatrixInfo.RewardVideoInteractInfo)paramJsonModel, paramJSONObject);
  }
}
