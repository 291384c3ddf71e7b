/*
 * Maps a MonitorInfo record of seven strings, the app id, package name, version name, OS version,
 * device model, SDK version and extra info, to and from a JSON object. parseJson reads each field
 * with optString and turns a JSON null into "", and toJson writes back only fields that are
 * non-null and non-empty. Both methods cast the model and call private static helpers, so no state
 * is shared between calls and the two directions can be used in any order.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.online.monitor.config.MonitorInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class MonitorInfoParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // A model of any other type fails here with a ClassCastException.
        readFields((MonitorInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((MonitorInfo) jsonModel, jSONObject);
    }

    private static void readFields(MonitorInfo monitorInfo, JSONObject jSONObject) {
        // With no source object the method returns before touching anything, leaving all seven
        // fields at their current values.
        if (jSONObject == null) {
            return;
        }
        monitorInfo.appId = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 174));
        // optString returns the text "null" for a JSON null; replacing it with "" means a read
        // never stores that literal, and a genuine "null" string is cleared too. The same check
        // follows each field below.
        if (JSONObject.NULL.toString().equals(monitorInfo.appId)) {
            monitorInfo.appId = "";
        }
        monitorInfo.pkgName = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 118));
        if (JSONObject.NULL.toString().equals(monitorInfo.pkgName)) {
            monitorInfo.pkgName = "";
        }
        monitorInfo.versionName = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 188));
        if (JSONObject.NULL.toString().equals(monitorInfo.versionName)) {
            monitorInfo.versionName = "";
        }
        monitorInfo.osVersion = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 10));
        if (JSONObject.NULL.toString().equals(monitorInfo.osVersion)) {
            monitorInfo.osVersion = "";
        }
        monitorInfo.deviceModel = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 108));
        if (JSONObject.NULL.toString().equals(monitorInfo.deviceModel)) {
            monitorInfo.deviceModel = "";
        }
        monitorInfo.sdkVersion = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 181));
        if (JSONObject.NULL.toString().equals(monitorInfo.sdkVersion)) {
            monitorInfo.sdkVersion = "";
        }
        monitorInfo.extraInfo = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 19));
        if (JSONObject.NULL.toString().equals(monitorInfo.extraInfo)) {
            monitorInfo.extraInfo = "";
        }
    }

    private static JSONObject writeFields(MonitorInfo monitorInfo, JSONObject jSONObject) {
        // A caller-supplied object is filled and returned as is; only a null target gets a fresh
        // JSONObject.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty values are skipped: a model with only appId and pkgName set yields an
        // object with two keys, and reading it back gives "" for the other five fields.
        if (!(monitorInfo.appId == null || monitorInfo.appId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 4), monitorInfo.appId);
        }
        if (!(monitorInfo.pkgName == null || monitorInfo.pkgName.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 231), monitorInfo.pkgName);
        }
        if (!(monitorInfo.versionName == null || monitorInfo.versionName.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 188), monitorInfo.versionName);
        }
        if (!(monitorInfo.osVersion == null || monitorInfo.osVersion.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 151), monitorInfo.osVersion);
        }
        if (!(monitorInfo.deviceModel == null || monitorInfo.deviceModel.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 119), monitorInfo.deviceModel);
        }
        if (!(monitorInfo.sdkVersion == null || monitorInfo.sdkVersion.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 124), monitorInfo.sdkVersion);
        }
        if (!(monitorInfo.extraInfo == null || monitorInfo.extraInfo.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 64), monitorInfo.extraInfo);
        }
        return jSONObject;
    }
}
