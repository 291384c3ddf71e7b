/*
 * Converts a CrashMonitorInfo to and from JSON. The only field, monitorSettings, is a nested
 * model: parsing hands it to that model's own parseJson, and writing passes it to
 * JsonUtils.putJsonModel under a decoded key. The public JsonConverter methods cast the generic
 * model and pass it to the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.crash.online.monitor.config.CrashMonitorInfo;
import com.kwad.sdk.crash.online.monitor.config.CrashMonitorSettings;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class CrashMonitorInfoParser implements JsonConverter {
  @Override
  public final void parseJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    parseFields((CrashMonitorInfo)jsonmodel, jsonobject);
  }
  
  @Override
  public final JSONObject toJson(final JsonModel jsonmodel, final JSONObject jsonobject) {
    return toJsonFields((CrashMonitorInfo)jsonmodel, jsonobject);
  }
  private static void parseFields(CrashMonitorInfo crashMonitorInfo, final JSONObject jsonobject) {
    if (jsonobject == null) {
      return;
    }
    // A fresh CrashMonitorSettings replaces any earlier one whenever the input is non-null. This
    // happens even when the nested key is missing and optJSONObject yields null.
    crashMonitorInfo.monitorSettings = new CrashMonitorSettings();
    crashMonitorInfo.monitorSettings.parseJson(jsonobject.optJSONObject(DecryptStringKt.decodeString(new byte[]{},109)));
  }
  
  private static JSONObject toJsonFields(final CrashMonitorInfo crashMonitorInfo, JSONObject jsonObject) {
    // When the target is null a new JSONObject is made, so callers can pass null and use the
    // returned object.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    JsonUtils.putJsonModel(jsonObject, DecryptStringKt.decodeString(new byte[]{},115), crashMonitorInfo.monitorSettings);
    return jsonObject;
  }
}
