/*
 * Converts SdkVersionChecker.SdkCheckResult to and from a JSONObject for the JsonConverter
 * interface, with parseJson and toJson casting the model and delegating to the private helpers.
 * The result holds an integer classFound marker plus version and identifier strings. Reading fills
 * them with 0 or empty-string defaults, and writing omits those same default values.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.sdkcheck.SdkVersionChecker;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SdkVersionInfoParser implements JsonConverter {
    private static void parseSdkVersionInfo(SdkVersionChecker.SdkCheckResult sdkCheckResult, JSONObject jSONObject) {
        // No source object means no change to the result.
        if (jSONObject == null) {
            return;
        }
        sdkCheckResult.classFound = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 109));
        sdkCheckResult.sdkVersion = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 179));
        // optString reports a JSON null as the text "null", which is normalised to an empty string
        // like a missing key.
        if (JSONObject.NULL.toString().equals(sdkCheckResult.sdkVersion)) {
            sdkCheckResult.sdkVersion = "";
        }
        sdkCheckResult.sdkIdentifier = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 153));
        if (JSONObject.NULL.toString().equals(sdkCheckResult.sdkIdentifier)) {
            sdkCheckResult.sdkIdentifier = "";
        }
    }

    private static JSONObject toSdkVersionInfoJson(SdkVersionChecker.SdkCheckResult sdkCheckResult, JSONObject jSONObject) {
        // The caller's object, when given, is filled in place and returned; otherwise a fresh one
        // is used.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A classFound of 0 is not written, so it cannot be told apart from an absent entry.
        if (sdkCheckResult.classFound != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 193), sdkCheckResult.classFound);
        }
        if (sdkCheckResult.sdkVersion != null && !sdkCheckResult.sdkVersion.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 23), sdkCheckResult.sdkVersion);
        }
        if (sdkCheckResult.sdkIdentifier != null && !sdkCheckResult.sdkIdentifier.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 37), sdkCheckResult.sdkIdentifier);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseSdkVersionInfo((SdkVersionChecker.SdkCheckResult) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toSdkVersionInfoJson((SdkVersionChecker.SdkCheckResult) jsonModel, jSONObject);
    }
}
