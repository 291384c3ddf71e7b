/*
 * Converts SdkVersionChecker.SdkCheckConfig between its fields and a JSONObject for the
 * JsonConverter interface, with parseJson and toJson casting the model and delegating to the
 * private helpers. The config holds one integer flag and five names read as strings. Reading
 * replaces each field from its key and maps absent keys to 0 or an empty string. Writing skips a
 * zero flag and any null or empty name, so a default config adds nothing to the target object.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.sdkcheck.SdkVersionChecker;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AppEnvInfoParser implements JsonConverter {
    private static void parseAppEnvInfo(SdkVersionChecker.SdkCheckConfig sdkCheckConfig, JSONObject jSONObject) {
        // Returns with the config untouched when there is no source object.
        if (jSONObject == null) {
            return;
        }
        // optInt returns 0 when the key is missing or its value cannot be read as a number, so 0
        // also stands for an absent flag.
        sdkCheckConfig.enableFlag = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 227));
        sdkCheckConfig.sdkClassName = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 54));
        // Each name goes through the same step: a JSON null read by optString comes back as the
        // text "null" and is stored as an empty string instead.
        if (JSONObject.NULL.toString().equals(sdkCheckConfig.sdkClassName)) {
            sdkCheckConfig.sdkClassName = "";
        }
        sdkCheckConfig.probeClassName = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 251));
        if (JSONObject.NULL.toString().equals(sdkCheckConfig.probeClassName)) {
            sdkCheckConfig.probeClassName = "";
        }
        sdkCheckConfig.staticMethodName = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 254));
        if (JSONObject.NULL.toString().equals(sdkCheckConfig.staticMethodName)) {
            sdkCheckConfig.staticMethodName = "";
        }
        sdkCheckConfig.versionMethodName = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 236));
        if (JSONObject.NULL.toString().equals(sdkCheckConfig.versionMethodName)) {
            sdkCheckConfig.versionMethodName = "";
        }
        sdkCheckConfig.identifierMethodName = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 229));
        if (JSONObject.NULL.toString().equals(sdkCheckConfig.identifierMethodName)) {
            sdkCheckConfig.identifierMethodName = "";
        }
    }

    private static JSONObject toAppEnvInfoJson(SdkVersionChecker.SdkCheckConfig sdkCheckConfig, JSONObject jSONObject) {
        // When no target is given, a new object is created; otherwise entries go into the caller's
        // object, which is filled in place and returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is skipped, so on the reading side an absent key and an explicit 0 produce the same
        // config.
        if (sdkCheckConfig.enableFlag != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 98), sdkCheckConfig.enableFlag);
        }
        // Null and empty names are left out, matching the empty-string default used when parsing.
        if (sdkCheckConfig.sdkClassName != null && !sdkCheckConfig.sdkClassName.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 241), sdkCheckConfig.sdkClassName);
        }
        if (sdkCheckConfig.probeClassName != null && !sdkCheckConfig.probeClassName.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 214), sdkCheckConfig.probeClassName);
        }
        if (sdkCheckConfig.staticMethodName != null && !sdkCheckConfig.staticMethodName.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 205), sdkCheckConfig.staticMethodName);
        }
        if (sdkCheckConfig.versionMethodName != null && !sdkCheckConfig.versionMethodName.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 174), sdkCheckConfig.versionMethodName);
        }
        if (sdkCheckConfig.identifierMethodName != null && !sdkCheckConfig.identifierMethodName.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 112), sdkCheckConfig.identifierMethodName);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseAppEnvInfo((SdkVersionChecker.SdkCheckConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toAppEnvInfoJson((SdkVersionChecker.SdkCheckConfig) jsonModel, jSONObject);
    }
}
