/*
 * Maps a CrashInfo crash record to and from a flat JSON object: parseJson copies two integer
 * fields and seven string fields out of the object, and toJson writes them back, skipping any that
 * still hold a default value. Both entry points cast the model to CrashInfo and hand off to a
 * private static helper, so the class keeps no state and one instance can serve any number of
 * calls. Every JSON key is produced at call time by one of two string decoders rather than written
 * as a literal.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.model.CrashInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class CrashInfoParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Passing any model other than a CrashInfo fails with a ClassCastException at this cast,
        // before any field is touched.
        readFields((CrashInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((CrashInfo) jsonModel, jSONObject);
    }

    private static void readFields(CrashInfo crashInfo, JSONObject jSONObject) {
        // A null object returns at once and leaves every field of crashInfo as it was, so the
        // model keeps its earlier values instead of being reset.
        if (jSONObject == null) {
            return;
        }
        // optInt yields 0 when the key is missing or its value can't be read as a number, so an
        // absent errorType and an explicit 0 look the same.
        crashInfo.errorType = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 253));
        crashInfo.errorMessage = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 146));
        // optString turns a JSON null value into the text "null", which this check maps back to an
        // empty string; a real string "null" is emptied the same way. Each string field below
        // repeats this pattern.
        if (JSONObject.NULL.toString().equals(crashInfo.errorMessage)) {
            crashInfo.errorMessage = "";
        }
        crashInfo.stackTrace = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 39));
        if (JSONObject.NULL.toString().equals(crashInfo.stackTrace)) {
            crashInfo.stackTrace = "";
        }
        crashInfo.sdkType = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 146));
        crashInfo.threadName = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 92));
        if (JSONObject.NULL.toString().equals(crashInfo.threadName)) {
            crashInfo.threadName = "";
        }
        crashInfo.pageName = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 4));
        if (JSONObject.NULL.toString().equals(crashInfo.pageName)) {
            crashInfo.pageName = "";
        }
        crashInfo.version = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 43));
        if (JSONObject.NULL.toString().equals(crashInfo.version)) {
            crashInfo.version = "";
        }
        crashInfo.deviceId = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 84));
        if (JSONObject.NULL.toString().equals(crashInfo.deviceId)) {
            crashInfo.deviceId = "";
        }
        crashInfo.buildId = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 48));
        if (JSONObject.NULL.toString().equals(crashInfo.buildId)) {
            crashInfo.buildId = "";
        }
    }

    private static JSONObject writeFields(CrashInfo crashInfo, JSONObject jSONObject) {
        // A caller-supplied object is filled and returned; only a null target gets a fresh
        // JSONObject, so the result is never null.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero counts as unset and is left out; reading the object back, optInt gives 0 for the
        // missing key, so an errorType of 0 survives the round trip.
        if (crashInfo.errorType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 51), crashInfo.errorType);
        }
        // Null and empty strings are both omitted, and a later read yields "" for the missing key,
        // so a null field comes back as "" rather than null.
        if (!(crashInfo.errorMessage == null || crashInfo.errorMessage.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 107), crashInfo.errorMessage);
        }
        if (!(crashInfo.stackTrace == null || crashInfo.stackTrace.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 218), crashInfo.stackTrace);
        }
        if (crashInfo.sdkType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 193), crashInfo.sdkType);
        }
        if (!(crashInfo.threadName == null || crashInfo.threadName.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 153), crashInfo.threadName);
        }
        if (!(crashInfo.pageName == null || crashInfo.pageName.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 244), crashInfo.pageName);
        }
        if (!(crashInfo.version == null || crashInfo.version.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 56), crashInfo.version);
        }
        if (!(crashInfo.deviceId == null || crashInfo.deviceId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 127), crashInfo.deviceId);
        }
        if (!(crashInfo.buildId == null || crashInfo.buildId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 14), crashInfo.buildId);
        }
        return jSONObject;
    }
}
