/*
 * Converts a cycle-aggregation config, a boolean switch and an int interval, to and from JSON. It
 * uses the same cast-and-delegate pattern: a fills the model from a JSONObject and b writes it
 * out. Default values are never written, so a round trip through b and then a restores the same
 * values.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;

import org.json.JSONObject;

/**
 * Reads and writes {@link AdGlobalConfigInfo.CycleAggregationInfo} as JSON.
 */
public final class di implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject object) {
        a((AdGlobalConfigInfo.CycleAggregationInfo) model, object);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject object) {
        return b((AdGlobalConfigInfo.CycleAggregationInfo) model, object);
    }

    private static void a(AdGlobalConfigInfo.CycleAggregationInfo info, JSONObject object) {
        if (object == null) {
            return;
        }
        // A missing or non-boolean value reads as false; optInt below gives 0 when the key is
        // missing, and a fractional number such as 2.7 is truncated to 2.
        info.cycleAggregationSwitch = object.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 158));
        info.cycleAggregationInterval = object.optInt(NativeStringDecoder.decodeString(new byte[]{}, 159));
    }

    private static JSONObject b(AdGlobalConfigInfo.CycleAggregationInfo info, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // Only true is written, and only a non-zero interval; false and 0 are left out and come
        // back as defaults on read.
        if (info.cycleAggregationSwitch) {
            com.kwad.sdk.utils.z.putValue(object,
                    NativeStringDecoder.decodeString(new byte[]{}, 149), info.cycleAggregationSwitch);
        }
        if (info.cycleAggregationInterval != 0) {
            com.kwad.sdk.utils.z.putValue(object,
                    NativeStringDecoder.decodeString(new byte[]{}, 166), info.cycleAggregationInterval);
        }
        return object;
    }
}
