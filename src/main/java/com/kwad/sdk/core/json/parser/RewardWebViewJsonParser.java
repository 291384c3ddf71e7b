/*
 * Serialises a RewardWebViewInfo to and from a JSONObject: five strings plus status, durationMs
 * and timeType. parseJson and writeJson cast the JsonModel and call parseFields or toJson, which
 * hold all field handling. Reading has no explicit defaults, so missing fields become "" or 0.
 * Writing skips exactly those "" and 0 values, so a field parsed from an absent key is not emitted
 * again.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.ad.reward.monitor.RewardWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class RewardWebViewJsonParser
  implements JsonConverter
{
  /**
   * Fills the model in place. Null input leaves every field unchanged.
   */
  private static void parseFields(RewardWebViewInfo paramRewardWebViewInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramRewardWebViewInfo.event = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 15));
    // Every string field goes through this step. optString returns "null" for a JSON null, and
    // that is replaced with "" so null and absent read alike.
    if (JSONObject.NULL.toString().equals(paramRewardWebViewInfo.event)) {
      paramRewardWebViewInfo.event = "";
    }
    paramRewardWebViewInfo.status = paramJSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 59));
    paramRewardWebViewInfo.url = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 162));
    if (JSONObject.NULL.toString().equals(paramRewardWebViewInfo.url)) {
      paramRewardWebViewInfo.url = "";
    }
    paramRewardWebViewInfo.source = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 253));
    if (JSONObject.NULL.toString().equals(paramRewardWebViewInfo.source)) {
      paramRewardWebViewInfo.source = "";
    }
    paramRewardWebViewInfo.sceneId = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 139));
    if (JSONObject.NULL.toString().equals(paramRewardWebViewInfo.sceneId)) {
      paramRewardWebViewInfo.sceneId = "";
    }
    paramRewardWebViewInfo.pageType = paramJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 252));
    if (JSONObject.NULL.toString().equals(paramRewardWebViewInfo.pageType)) {
      paramRewardWebViewInfo.pageType = "";
    }
    // durationMs is read as a long, so values beyond the int range are kept. An absent key gives
    // 0L.
    paramRewardWebViewInfo.durationMs = paramJSONObject.optLong(DecryptStringKt.decodeString(new byte[0], 204));
    paramRewardWebViewInfo.timeType = paramJSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 154));
  }
  
  /**
   * Returns the passed object with keys added, or a new object when null is given.
   */
  private static JSONObject toJson(RewardWebViewInfo paramRewardWebViewInfo, JSONObject paramJSONObject)
  {
    Object localObject = paramJSONObject;
    if (paramJSONObject == null) {
      localObject = new JSONObject();
    }
    // Every write is guarded: null or empty strings and zero numbers are omitted. A model holding
    // only defaults therefore adds no keys, and yields an empty object when none was passed in.
    if ((paramRewardWebViewInfo.event != null) && (!paramRewardWebViewInfo.event.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 70), paramRewardWebViewInfo.event);
    }
    if (paramRewardWebViewInfo.status != 0) {
      JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 254), paramRewardWebViewInfo.status);
    }
    if ((paramRewardWebViewInfo.url != null) && (!paramRewardWebViewInfo.url.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 229), paramRewardWebViewInfo.url);
    }
    if ((paramRewardWebViewInfo.source != null) && (!paramRewardWebViewInfo.source.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 61), paramRewardWebViewInfo.source);
    }
    if ((paramRewardWebViewInfo.sceneId != null) && (!paramRewardWebViewInfo.sceneId.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, DecryptStringKt.decodeString(new byte[0], 18), paramRewardWebViewInfo.sceneId);
    }
    if ((paramRewardWebViewInfo.pageType != null) && (!paramRewardWebViewInfo.pageType.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 128), paramRewardWebViewInfo.pageType);
    }
    // The check is only against 0L, so a negative duration is still written.
    if (paramRewardWebViewInfo.durationMs != 0L) {
      JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 135), paramRewardWebViewInfo.durationMs);
    }
    if (paramRewardWebViewInfo.timeType != 0) {
      JsonUtils.putValue((JSONObject)localObject, NativeStringDecoder.decodeString(new byte[0], 95), paramRewardWebViewInfo.timeType);
    }
    return (JSONObject)localObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // Throws ClassCastException if the model is not a RewardWebViewInfo.
    parseFields((RewardWebViewInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject writeJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((RewardWebViewInfo)paramJsonModel, paramJSONObject);
  }
}
