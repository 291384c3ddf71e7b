/*
 * Reads and writes a ThreadDelayConfig's delay threshold, report limit and interval, which are two
 * ints and a long. Parsing does nothing on a null object; otherwise it overwrites all three
 * fields, using 0 for missing keys. Building writes only non-zero values into the given object, or
 * into a new JSONObject, and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.threads.ThreadDelayConfig;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ThreadDelayConfigParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseThreadDelayConfig((ThreadDelayConfig) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildThreadDelayJson((ThreadDelayConfig) jsonModel, jsonObject);
    }

    private static void parseThreadDelayConfig(ThreadDelayConfig threadDelayConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        threadDelayConfig.delayThreshold = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 113));
        threadDelayConfig.reportLimit = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 203));
        // The interval is read as a long while the other two fields are ints. A threshold or limit
        // outside the int range is narrowed by optInt, but the interval keeps its full value.
        threadDelayConfig.interval = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 92));
    }

    private static JSONObject buildThreadDelayJson(ThreadDelayConfig threadDelayConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // An absent key parses as 0, so skipping zeros here still lets a write-then-parse cycle
        // restore the same values.
        if (threadDelayConfig.delayThreshold != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 29), threadDelayConfig.delayThreshold);
        }
        if (threadDelayConfig.reportLimit != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 75), threadDelayConfig.reportLimit);
        }
        if (threadDelayConfig.interval != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 201), threadDelayConfig.interval);
        }
        return jsonObject;
    }
}
