/*
 * Keeps one config object and three ints from it in static fields shared across the process. The
 * config can be loaded from a nested path in a root JSON, or from a string cached in a key-value
 * store, and the last loaded object can be saved back to a store. Both loads go through
 * s(JSONObject), so an unusable input keeps the earlier state.
 */
package com.bytedance.sdk.openadsdk.core.bz;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class u {

    private static int vf;
    private static int s;
    private static int m;
    private static JSONObject qv;

    public static void vf(JSONObject root) {
        if (root == null) {
            return;
        }
        JSONObject bitSet = root.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 12));
        if (bitSet == null) {
            return;
        }
        // hitSet may be null here, and s(JSONObject) ignores it.
        JSONObject hitSet = bitSet.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 10));
        s(hitSet);
    }

    public static void vf(com.bytedance.sdk.component.qv.vf.s store) {
        // Nothing is saved until a load has succeeded.
        if (store == null || qv == null) {
            return;
        }
        store.vf(NativeStringDecoder.decodeString(new byte[]{}, 4), qv.toString());
    }

    public static void s(com.bytedance.sdk.component.qv.vf.s store) {
        if (store == null) {
            return;
        }
        try {
            // The "" default makes new JSONObject throw JSONException on an empty cache, and the
            // catch leaves state unchanged.
            JSONObject cached = new JSONObject(store.s(NativeStringDecoder.decodeString(new byte[]{}, 250), ""));
            s(cached);
        } catch (JSONException ignored) {
        }
    }

    /**
     * An empty object such as {} is rejected, so it cannot wipe the earlier values.
     */
    private static void s(JSONObject config) {
        if (config == null || config.length() <= 0) {
            return;
        }
        vf = config.optInt(DecryptStringKt.decodeString(new byte[]{}, 78));
        s = config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 62));
        m = config.optInt(NativeStringDecoder.decodeString(new byte[]{}, 232));
        qv = config;
    }
}
