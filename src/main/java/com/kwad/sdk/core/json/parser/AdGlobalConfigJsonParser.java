/*
 * Converts AdGlobalConfigInfo to and from a JSONObject. Each key is produced at runtime by a
 * decode call. Parsing does nothing for a null object. Otherwise it fills the scalar fields with
 * the org.json opt defaults and builds fresh nested configs that parse their own sub-objects.
 * Writing reuses the given object or creates one, then adds each field through JsonUtils.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdGlobalConfigJsonParser implements JsonConverter {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    // The cast throws ClassCastException for any other JsonModel, so this converter must only be
    // paired with AdGlobalConfigInfo; toJson makes the same assumption.
    parseAdGlobalConfig((AdGlobalConfigInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toAdGlobalConfigJson((AdGlobalConfigInfo) jsonModel, jsonObject);
  }

  private static void parseAdGlobalConfig(
      AdGlobalConfigInfo adGlobalConfigInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // optInt yields 0 when the key is missing or not numeric, and optBoolean below yields false in
    // that case.
    adGlobalConfigInfo.neoPageType = jsonObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 244));
    // Every parse replaces the nested objects with new instances, so earlier contents are
    // discarded. Each one receives the optJSONObject result, which is null when its key is absent.
    adGlobalConfigInfo.neoScanAggregationSceneInfo = new AdGlobalConfigInfo.NeoScanAggregationSceneInfo();
    adGlobalConfigInfo.neoScanAggregationSceneInfo.parseJson(
        jsonObject.optJSONObject(DecryptStringKt.decryptString(new byte[]{}, 202)));
    adGlobalConfigInfo.cycleAggregationInfo = new AdGlobalConfigInfo.CycleAggregationInfo();
    adGlobalConfigInfo.cycleAggregationInfo.parseJson(
        jsonObject.optJSONObject(DecryptStringKt.decryptString(new byte[]{}, 27)));
    adGlobalConfigInfo.uaidEnable =
        jsonObject.optBoolean(DecryptStringKt.decryptString(new byte[]{}, 43));
    adGlobalConfigInfo.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
    adGlobalConfigInfo.adVideoPreCacheConfig.parseJson(jsonObject.optJSONObject(DecryptStringKt.decryptString(new byte[]{}, 84)));
  }

  private static JSONObject toAdGlobalConfigJson(
      AdGlobalConfigInfo adGlobalConfigInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // A zero page type and a false uaidEnable are left out of the output, while the three nested
    // models are always handed to putModel.
    if (adGlobalConfigInfo.neoPageType != 0) {
      JsonUtils.putValue(
          jsonObject, NativeStringDecoder.decode(new byte[]{}, 102), adGlobalConfigInfo.neoPageType);
    }
    JsonUtils.putModel(
        jsonObject, NativeStringDecoder.decode(new byte[]{}, 138), adGlobalConfigInfo.neoScanAggregationSceneInfo);
    JsonUtils.putModel(jsonObject, NativeStringDecoder.decode(new byte[]{}, 13), adGlobalConfigInfo.cycleAggregationInfo);
    if (adGlobalConfigInfo.uaidEnable) {
      JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{}, 96), adGlobalConfigInfo.uaidEnable);
    }
    JsonUtils.putModel(jsonObject, DecryptStringKt.decryptString(new byte[]{}, 191), adGlobalConfigInfo.adVideoPreCacheConfig);
    return jsonObject;
  }
}
