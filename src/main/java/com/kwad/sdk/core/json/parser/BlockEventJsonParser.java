/*
 * Serializes a BlockEvent to and from a JSONObject: durations, thresholds, two context strings and
 * a list of stack samples. parseJson and toJson cast the model and delegate to private static
 * helpers, and each nested BlockEventInfo entry is parsed by its own parseJson. Two long fields
 * fall back to decoded numeric defaults when missing, and unlike the other scalar fields they are
 * written even when zero. Strings that read back as the JSON null text become empty, and empty
 * strings are left out on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent.BlockEventInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.text.crypto.StringDecryptor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BlockEventJsonParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((BlockEvent) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((BlockEvent) jsonModel, jSONObject);
    }

    private static void readFromJson(BlockEvent blockEvent, JSONObject jSONObject) {
        if (jSONObject != null) {
            blockEvent.blockDuration = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 158));
            // When the key is absent, the default is the decoded text parsed by new Long. If that
            // text is not a valid long, NumberFormatException is thrown and the rest of the read
            // does not run.
            blockEvent.blockTimeThreshold = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 150), new Long(NativeStringDecoder.decodeString(new byte[0], 24)).longValue());
            blockEvent.blockLoopInterval = jSONObject.optLong(StringDecryptor.decodeString(new byte[0], 35), new Long(NativeStringDecoder.decodeString(new byte[0], 109)).longValue());
            blockEvent.calcBlockOverhead = jSONObject.optLong(StringDecryptor.decodeString(new byte[0], 121));
            // optString returns "" for a missing key, but a JSON null value comes back as the text
            // "null". The check below maps that text to "", so callers see one empty value for
            // both cases.
            blockEvent.currentActivity = jSONObject.optString(StringDecryptor.decodeString(new byte[0], 250));
            if (JSONObject.NULL.toString().equals(blockEvent.currentActivity)) {
                blockEvent.currentActivity = "";
            }
            blockEvent.processName = jSONObject.optString(StringDecryptor.decodeString(new byte[0], 20));
            if (JSONObject.NULL.toString().equals(blockEvent.processName)) {
                blockEvent.processName = "";
            }
            // A new list replaces any previous samples on every read, even when the array key is
            // absent, so parsing never appends to old entries.
            blockEvent.stackTraceSample = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decodeString(new byte[0], 27));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    BlockEventInfo blockEventInfo = new BlockEventInfo();
                    // optJSONObject returns null for an element that is not an object, and that
                    // null is handed to BlockEventInfo.parseJson. Each array index adds one entry
                    // once parseJson returns.
                    blockEventInfo.parseJson(optJSONArray.optJSONObject(i));
                    blockEvent.stackTraceSample.add(blockEventInfo);
                }
            }
        }
    }

    private static JSONObject writeToJson(BlockEvent blockEvent, JSONObject jSONObject) {
        // A null target yields a new object; a supplied object is filled in place and returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (blockEvent.blockDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 12), blockEvent.blockDuration);
        }
        // The threshold and the loop interval are written with no check, so a zero value still
        // appears in the output, unlike blockDuration above.
        JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 118), blockEvent.blockTimeThreshold);
        JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 165), blockEvent.blockLoopInterval);
        if (blockEvent.calcBlockOverhead != 0) {
            JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 57), blockEvent.calcBlockOverhead);
        }
        // Null and empty strings are both omitted, so reading the resulting JSON gives "" for the
        // field, not null.
        if (!(blockEvent.currentActivity == null || blockEvent.currentActivity.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 186), blockEvent.currentActivity);
        }
        if (!(blockEvent.processName == null || blockEvent.processName.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 123), blockEvent.processName);
        }
        // The sample list is handed to JsonUtils.putValue as it is, with no null or empty check
        // here.
        JsonUtils.putValue(jSONObject, StringDecryptor.decodeString(new byte[0], 91), blockEvent.stackTraceSample);
        return jSONObject;
    }
}
