/*
 * Serializes a ThreadConfig's pool name, size limits, counts, timing values and reporting values
 * to and from a JSONObject. parseJson casts the model and overwrites every field from the object.
 * It takes 0 for an int or long key that is absent or not numeric, and "" for an absent name.
 * toJson mirrors those defaults: it writes the name only when it is non-empty and each numeric
 * field only when it is non-zero, so a value of 0 and a missing key look the same. The builder
 * fills the caller's object in place, so keys already there are kept or overwritten, not cleared.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.threads.ThreadConfig;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ThreadConfigParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseThreadConfig((ThreadConfig) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildThreadConfigJson((ThreadConfig) jsonModel, jsonObject);
    }

    private static void parseThreadConfig(ThreadConfig threadConfig, JSONObject jsonObject) {
        // With a null object every field keeps its prior value, and nothing is reset.
        if (jsonObject == null) {
            return;
        }
        threadConfig.poolName = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 5));
        if (JSONObject.NULL.toString().equals(threadConfig.poolName)) {
            threadConfig.poolName = "";
        }
        // optInt also accepts numeric strings and truncates doubles, so "4" or 4.7 both give 4;
        // any other value gives 0.
        threadConfig.corePoolSize = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 240));
        threadConfig.maxPoolSize = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 213));
        threadConfig.queueSize = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 53));
        threadConfig.activeCount = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 81));
        // Timing and count fields use optLong, so values beyond the int range are kept rather than
        // narrowed.
        threadConfig.keepAliveTime = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 213));
        threadConfig.taskCount = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 245));
        threadConfig.interval = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 181));
        threadConfig.reportThreshold = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 207));
        threadConfig.delayTime = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 159));
        threadConfig.reportCount = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 7));
    }

    private static JSONObject buildThreadConfigJson(ThreadConfig threadConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String str = threadConfig.poolName;
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 153), threadConfig.poolName);
        }
        // Only exactly 0 is skipped, so negative sizes are still written.
        if (threadConfig.corePoolSize != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 71), threadConfig.corePoolSize);
        }
        if (threadConfig.maxPoolSize != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 102), threadConfig.maxPoolSize);
        }
        if (threadConfig.queueSize != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 45), threadConfig.queueSize);
        }
        if (threadConfig.activeCount != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 252), threadConfig.activeCount);
        }
        if (threadConfig.keepAliveTime != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 99), threadConfig.keepAliveTime);
        }
        if (threadConfig.taskCount != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 94), threadConfig.taskCount);
        }
        if (threadConfig.interval != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 124), threadConfig.interval);
        }
        if (threadConfig.reportThreshold != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 209), threadConfig.reportThreshold);
        }
        if (threadConfig.delayTime != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 20), threadConfig.delayTime);
        }
        if (threadConfig.reportCount != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 135), threadConfig.reportCount);
        }
        // Returns the same object it filled, so a caller that passed its own object can keep
        // adding to the result.
        return jsonObject;
    }
}
