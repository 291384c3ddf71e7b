/*
 * Converts a ShowFrequency to and from a JSONObject, mapping its show count and last show time to
 * keys produced at runtime by decode calls. Parsing leaves the model unchanged for a null object.
 * Writing reuses the given object or creates a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.frequency.ShowFrequency;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ExtraInfoJsonParser implements JsonConverter {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseFields((ShowFrequency) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonFields((ShowFrequency) jsonModel, jsonObject);
  }

  private static void parseFields(
      ShowFrequency showFrequency, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // optInt and optLong yield 0 when a key is missing or not numeric, so absent data resets both
    // fields to zero.
    showFrequency.showCount = jsonObject.optInt(NativeStringDecoder.decode(new byte[]{}, 44));
    showFrequency.lastShowTime = jsonObject.optLong(DecryptStringKt.decryptString(new byte[]{}, 183));
  }

  private static JSONObject toJsonFields(ShowFrequency showFrequency, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Zero values are omitted, so a model that was never shown produces an empty object when none
    // is passed in.
    if (showFrequency.showCount != 0) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decryptString(new byte[]{}, 118), showFrequency.showCount);
    }
    if (showFrequency.lastShowTime != 0L) {
      JsonUtils.putValue(jsonObject, DecryptStringKt.decryptString(new byte[]{}, 207), showFrequency.lastShowTime);
    }
    return jsonObject;
  }
}
