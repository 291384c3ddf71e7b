/*
 * Converts an SDKInitMsg between its fields and a JSONObject for the JsonConverter interface;
 * parseJson and toJson only cast the model and call the private helpers. The message carries two
 * long timings, an error text, and several integer counters and markers. Reading overwrites every
 * field, using 0 or an empty string for absent keys, except initStatus, whose fallback is computed
 * from a decoded string. Writing drops zeros and empty text but always emits initStatus.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.commercial.model.SDKInitMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SdkInitMsgParser implements JsonConverter {
    private static void parseSdkInitMsg(SDKInitMsg sDKInitMsg, JSONObject jSONObject) {
        // A null source leaves the message unchanged.
        if (jSONObject == null) {
            return;
        }
        // optLong returns 0 for a missing or non-numeric value, and 0 is also the value toJson
        // treats as absent.
        sDKInitMsg.launchIntervalTime = jSONObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 192));
        sDKInitMsg.totalDurationTime = jSONObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 46));
        // new Integer(String) throws NumberFormatException if its text is not a decimal integer.
        // The fallback is evaluated before optInt runs, even when the key is present.
        sDKInitMsg.initStatus = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 132), new Integer(NativeStringDecoder.decodeString(new byte[]{}, 69)).intValue());
        sDKInitMsg.errorReason = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 212));
        // A JSON null arrives from optString as the text "null" and is normalised to an empty
        // string.
        if (JSONObject.NULL.toString().equals(sDKInitMsg.errorReason)) {
            sDKInitMsg.errorReason = "";
        }
        sDKInitMsg.initCount = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 209));
        sDKInitMsg.initProcess = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 64));
        sDKInitMsg.initThread = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 110));
        sDKInitMsg.intDynamicSDK = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 50));
        sDKInitMsg.intBuildNumber = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 30));
    }

    private static JSONObject toSdkInitMsgJson(SDKInitMsg sDKInitMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            // A supplied target is filled in place and returned; otherwise a fresh object is used.
            jSONObject = new JSONObject();
        }
        if (sDKInitMsg.launchIntervalTime != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 66), sDKInitMsg.launchIntervalTime);
        }
        if (sDKInitMsg.totalDurationTime != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 133), sDKInitMsg.totalDurationTime);
        }
        // Unlike the other numeric fields, initStatus is written even when it is 0, so a zero
        // status stays distinct from a missing key.
        JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 132), sDKInitMsg.initStatus);
        if (sDKInitMsg.errorReason != null && !sDKInitMsg.errorReason.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 121), sDKInitMsg.errorReason);
        }
        // Counters and markers equal to 0 are omitted, matching the 0 that optInt gives back for a
        // missing key.
        if (sDKInitMsg.initCount != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 189), sDKInitMsg.initCount);
        }
        if (sDKInitMsg.initProcess != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 101), sDKInitMsg.initProcess);
        }
        if (sDKInitMsg.initThread != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 217), sDKInitMsg.initThread);
        }
        if (sDKInitMsg.intDynamicSDK != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 78), sDKInitMsg.intDynamicSDK);
        }
        if (sDKInitMsg.intBuildNumber != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 54), sDKInitMsg.intBuildNumber);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseSdkInitMsg((SDKInitMsg) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toSdkInitMsgJson((SDKInitMsg) jsonModel, jSONObject);
    }
}
