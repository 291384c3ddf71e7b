/*
 * Reads and writes CrashMonitorSettings: four string lists, a list of nested MonitorInfo configs,
 * two crash counters, a sample rate and a flags value. parseJson and toJson cast the model and
 * call private static helpers. Each list is recreated on read, so parsing replaces earlier content
 * instead of merging with it. The counters and the sample rate get decoded numeric defaults when
 * absent and are always written, whereas flags defaults to 0 and is written only when nonzero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.online.monitor.config.CrashMonitorSettings;
import com.kwad.sdk.crash.online.monitor.config.MonitorInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.text.crypto.StringDecryptor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MonitorInfoJsonParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((CrashMonitorSettings) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((CrashMonitorSettings) jsonModel, jSONObject);
    }

    private static void readFromJson(CrashMonitorSettings crashMonitorSettings, JSONObject jSONObject) {
        if (jSONObject != null) {
            JSONArray optJSONArray;
            int i;
            // The list is replaced before the key is looked up, so a missing array leaves an empty
            // list, not null.
            crashMonitorSettings.whiteList = new ArrayList();
            JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecryptor.decodeString(new byte[0], 206));
            if (optJSONArray2 != null) {
                for (i = 0; i < optJSONArray2.length(); i++) {
                    // The cast expects string elements: a number, an object or a JSON null element
                    // (JSONObject.NULL) throws ClassCastException and stops the read.
                    crashMonitorSettings.whiteList.add((String) optJSONArray2.opt(i));
                }
            }
            crashMonitorSettings.blackList = new ArrayList();
            optJSONArray = jSONObject.optJSONArray(StringDecryptor.decodeString(new byte[0], 120));
            if (optJSONArray != null) {
                for (i = 0; i < optJSONArray.length(); i++) {
                    crashMonitorSettings.blackList.add((String) optJSONArray.opt(i));
                }
            }
            crashMonitorSettings.ignoreList = new ArrayList();
            optJSONArray = jSONObject.optJSONArray(NativeStringDecoder.decodeString(new byte[0], 22));
            if (optJSONArray != null) {
                for (i = 0; i < optJSONArray.length(); i++) {
                    crashMonitorSettings.ignoreList.add((String) optJSONArray.opt(i));
                }
            }
            crashMonitorSettings.allowList = new ArrayList();
            optJSONArray = jSONObject.optJSONArray(NativeStringDecoder.decodeString(new byte[0], 177));
            if (optJSONArray != null) {
                for (i = 0; i < optJSONArray.length(); i++) {
                    crashMonitorSettings.allowList.add((String) optJSONArray.opt(i));
                }
            }
            crashMonitorSettings.appConfigList = new ArrayList();
            optJSONArray = jSONObject.optJSONArray(NativeStringDecoder.decodeString(new byte[0], 151));
            if (optJSONArray != null) {
                for (i = 0; i < optJSONArray.length(); i++) {
                    MonitorInfo monitorInfo = new MonitorInfo();
                    // Each array index adds one MonitorInfo once its parseJson returns, and a
                    // non-object element reaches parseJson as null from optJSONObject.
                    monitorInfo.parseJson(optJSONArray.optJSONObject(i));
                    crashMonitorSettings.appConfigList.add(monitorInfo);
                }
            }
            // The fallback is the decoded text parsed by new Integer, which throws
            // NumberFormatException if that text is not an integer. optInt also returns this
            // fallback when the value is present but cannot be coerced to an int.
            crashMonitorSettings.maxCrashCount = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 106), new Integer(NativeStringDecoder.decodeString(new byte[0], 163)).intValue());
            crashMonitorSettings.currentCrashCount = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 226), new Integer(NativeStringDecoder.decodeString(new byte[0], 211)).intValue());
            // The double default works the same way through new Double, and a present numeric
            // string such as "0.5" is coerced to 0.5.
            crashMonitorSettings.sampleRate = jSONObject.optDouble(StringDecryptor.decodeString(new byte[0], 184), new Double(StringDecryptor.decodeString(new byte[0], 251)).doubleValue());
            // No explicit default is given, so a missing flags key reads as 0.
            crashMonitorSettings.flags = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 165));
        }
    }

    private static JSONObject writeToJson(CrashMonitorSettings crashMonitorSettings, JSONObject jSONObject) {
        // A null target starts a new object; otherwise the caller's object is filled in place and
        // returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // All five lists are written whatever they contain and are handed to JsonUtils.putValue as
        // they are.
        JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 195), crashMonitorSettings.whiteList);
        JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 191), crashMonitorSettings.blackList);
        JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 52), crashMonitorSettings.ignoreList);
        JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 237), crashMonitorSettings.allowList);
        JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 169), crashMonitorSettings.appConfigList);
        // The counters and the sample rate are written with no check, so a zero value is kept in
        // the output, and on the next read the defaults are not used.
        JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 246), crashMonitorSettings.maxCrashCount);
        JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 48), crashMonitorSettings.currentCrashCount);
        JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 170), crashMonitorSettings.sampleRate);
        // Flags are written only when nonzero, which matches the 0 default on read.
        if (crashMonitorSettings.flags != 0) {
            JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 220), crashMonitorSettings.flags);
        }
        return jSONObject;
    }
}
