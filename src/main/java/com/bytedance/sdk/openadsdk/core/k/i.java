/*
 * Converts slot model objects of type kk.m.m.s to and from JSON and builds them with fixed
 * defaults. Parsing and serialising both swallow exceptions: parsing then returns null, and
 * serialising returns whatever it had already put. vf(int, PluginValueSet) also resizes the
 * requested size against the screen. The three typed vf(JSONObject, ...) helpers prefer a value
 * present in the JSON and otherwise ask the if__2.s() store.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.mp_2;
import app.util.codec.StringDecoder;

import strings.codec.runtime.text.decode.TextDecoder;

import org.json.JSONObject;

// 模型实体工具类
public class i {

    /**
     * Returns null when str is not valid JSON or any setter throws; missing keys take defaults
     * such as 640 and 320, which match those applied by the private vf() builder.
     */
    public static com.bytedance.sdk.openadsdk.kk.m.m.s vf(String str) {
        com.bytedance.sdk.openadsdk.kk.m.m.s result = null;
        try {
            JSONObject json = new JSONObject(str);
            com.bytedance.sdk.openadsdk.kk.m.m.s.vf builder = new com.bytedance.sdk.openadsdk.kk.m.m.s.vf();
            builder.vf(json.optString(TextDecoder.decode(new byte[]{}, 193), ""));
            builder.s(json.optString(StringDecoder.decode(new byte[]{}, 227), ""));
            builder.m(json.optString(TextDecoder.decode(new byte[]{}, 83), ""));
            builder.qv(json.optString(StringDecoder.decode(new byte[]{}, 172), ""));
            // org.json's optString without a default yields an empty string for a missing key, so
            // v() never receives null from here.
            builder.v(json.optString(TextDecoder.decode(new byte[]{}, 67)));
            builder.vf(json.optBoolean(StringDecoder.decode(new byte[]{}, 160), true));
            int imageWidth = json.optInt(TextDecoder.decode(new byte[]{}, 190), 640);
            builder.s(json.optInt(StringDecoder.decode(new byte[]{}, 125), 320));
            builder.vf(imageWidth);
            // Both values default to 0.0 and are narrowed to float before reaching the float
            // overloads of s and vf.
            double height = json.optDouble(StringDecoder.decode(new byte[]{}, 158), 0.0d);
            double width = json.optDouble(TextDecoder.decode(new byte[]{}, 44), 0.0d);
            builder.s(Double.valueOf(height).floatValue());
            builder.vf(Double.valueOf(width).floatValue());
            builder.s(json.optBoolean(StringDecoder.decode(new byte[]{}, 223), true));
            builder.m(json.optInt(StringDecoder.decode(new byte[]{}, 127), 1));
            builder.cy(json.optString(TextDecoder.decode(new byte[]{}, 55), ""));
            builder.x(json.optString(StringDecoder.decode(new byte[]{}, 15), ""));
            builder.qv(json.optInt(TextDecoder.decode(new byte[]{}, 161), 2));
            builder.cy(json.optInt(TextDecoder.decode(new byte[]{}, 48)));
            builder.vf(hs.fc(json.optString(TextDecoder.decode(new byte[]{}, 12), "")));
            builder.x(json.optInt(TextDecoder.decode(new byte[]{}, 30), 0));
            // Reads the same key passed to builder.s(String) above, so s and uv receive the same
            // text.
            builder.uv(json.optString(StringDecoder.decode(new byte[]{}, 227), ""));
            builder.ei(json.optString(TextDecoder.decode(new byte[]{}, 169)));
            builder.ei(json.optInt(TextDecoder.decode(new byte[]{}, 40), 0));
            builder.b(json.optString(StringDecoder.decode(new byte[]{}, 51), ""));
            result = builder.vf();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 将Slot转Json
     */
    public static JSONObject vf(com.bytedance.sdk.openadsdk.kk.m.m.s slot, String key) {
        // key is written instead of slot.qv(); the one-argument overload passes slot.qv() to get
        // the slot's own value.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(new byte[]{}, 26), slot.vf());
            jSONObject.put(TextDecoder.decode(new byte[]{}, 161), slot.s());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 48), slot.m());
            jSONObject.put(TextDecoder.decode(new byte[]{}, 189), key);
            jSONObject.put(StringDecoder.decode(new byte[]{}, 156), slot.be());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 207), slot.cy());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 190), slot.x());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 233), slot.uv());
            jSONObject.put(TextDecoder.decode(new byte[]{}, 6), slot.ei());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 162), slot.v());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 66), slot.b());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 160), slot.fc());
            // Uses the same key as slot.s() above, so when mp_2.s is at least 5900 the value of
            // f() replaces it in the output.
            if (mp_2.s >= 5900) jSONObject.put(TextDecoder.decode(new byte[]{}, 161), slot.f());
            jSONObject.put(TextDecoder.decode(new byte[]{}, 108), slot.n());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 95), slot.p());
            jSONObject.put(TextDecoder.decode(new byte[]{}, 235), slot.g());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 196), slot.d());
            jSONObject.put(TextDecoder.decode(new byte[]{}, 138), slot.q());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 248), hs.vf(slot.kk()));
            jSONObject.put(TextDecoder.decode(new byte[]{}, 194), slot.xg());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 197), slot.u());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 98), slot.bz());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 19), slot.yq());
            jSONObject.put(StringDecoder.decode(new byte[]{}, 76), slot.ia());
        } catch (Exception unused) {
        }
        return jSONObject;
    }

    public static JSONObject vf(com.bytedance.sdk.openadsdk.kk.m.m.s slot) {
        return vf(slot, slot.qv());
    }

    /**
     * Starts from the shared defaults, then sets key, type, height and width through the float
     * overloads.
     */
    public static com.bytedance.sdk.openadsdk.kk.m.m.s vf(int type, String key, float width, float height) {
        return vf().qv(key).uv(type).s(height).vf(width).vf();
    }

    public static com.bytedance.sdk.openadsdk.kk.m.m.s vf(int type) {
        return vf().uv(type).vf();
    }

    /**
     * A null set gives an empty SparseArray, so every value read below comes from the slot's own
     * defaults.
     */
    public static com.bytedance.sdk.openadsdk.kk.m.m.s vf(int type, PluginValueSet set) {
        com.bytedance.sdk.openadsdk.kk.m.m.s slot = new com.bytedance.sdk.openadsdk.kk.m.m.s(set != null
                ? set.sparseArray() : new SparseArray<>());
        com.bytedance.sdk.openadsdk.kk.m.m.s.vf builder = new com.bytedance.sdk.openadsdk.kk.m.m.s.vf(slot);
        float width = slot.ei();
        float height = slot.v();
        // A non-positive float width falls back to the integer sizes from x() and uv(), both
        // converted by sf.qv.
        if (width <= 0.0f)
        {
            width = sf.qv(if__2.getContext(), slot.x());
            height = sf.qv(if__2.getContext(), slot.uv());
        }
        // Scales both screen dimensions by 1.3 and caps the longer requested side at the larger of
        // them. Example: dim1 400 and dim2 800 with width 1000 and height 500 gives width 800 and
        // height 400.
        if (width > 0.0f || height > 0.0f) {
            int dim1 = (int) (1.3d * sf.qv(if__2.getContext(), sf.cy(if__2.getContext())));
            int dim2 = (int) (1.3d * sf.qv(if__2.getContext(), sf.qv(if__2.getContext())));
            int max = Math.max(dim1, dim2);
            int min = Math.min(dim1, dim2);
            if (width > height) {
                float f = (float) max;
                // In the wide case a cap is applied only when dim2 is positive; the other branch
                // checks dim1 instead.
                if (dim2 > 0 && width > f) {
                    height = (float) min;
                    width = f;
                }
            } else {
                float f2 = (float) max;
                if (dim1 > 0 && height > f2) {
                    height = f2;
                    width = (float) min;
                }
            }
        }
        builder.vf(width).s(height);
        // Copies the sized slot into a new builder to set the type, then wraps the result in bz.m.
        return new com.bytedance.sdk.openadsdk.core.bz.m(s(builder.vf()).uv(type).vf());
    }

    /**
     * Gives callers a builder seeded from an existing slot so they can change fields without
     * building from scratch.
     */
    public static final com.bytedance.sdk.openadsdk.kk.m.m.s.vf s(com.bytedance.sdk.openadsdk.kk.m.m.s slot) {
        return new com.bytedance.sdk.openadsdk.kk.m.m.s.vf(slot);
    }

    /**
     * Defaults shared by the factory methods above: 1, 320, 640, true, 2 and true, plus one fixed
     * string.
     */
    private static final com.bytedance.sdk.openadsdk.kk.m.m.s.vf vf() {
        return new com.bytedance.sdk.openadsdk.kk.m.m.s.vf()
                .m(1).s(320).vf(640).s(true).x(StringDecoder.decode(new byte[]{}, 9))
                .qv(2).vf(true);
    }

    /**
     * A key that is present but holds a non-boolean value returns defaultValue directly and does
     * not fall back to the store; the long and int overloads below behave the same way.
     */
    public static boolean vf(JSONObject json, String key, boolean defaultValue) {
        if (json.has(key)) return json.optBoolean(key, defaultValue);
        return if__2.s().vf(key, Boolean.valueOf(defaultValue)).booleanValue();
    }

    public static long vf(JSONObject json, String key, long defaultValue) {
        if (json.has(key)) return json.optLong(key, defaultValue);
        return if__2.s().vf(key, Long.valueOf(defaultValue)).longValue();
    }

    public static int vf(JSONObject json, String key, int defaultValue) {
        if (json.has(key)) return json.optInt(key, defaultValue);
        return if__2.s().vf(key, Integer.valueOf(defaultValue)).intValue();
    }
}
