/*
 * Implements the m_2 service over a plugin function obtained with if__2.vf(10003), turning each
 * call into a numbered request built with qv and passed to that function. Initialization in
 * vf(Context, Function) must run first. It sends request 1001 with options, the context and the
 * handler from ei(), and the plugin's completion callback records success in s_3, which qv()
 * exposes and uv() requires. After success the instance registers itself as a listener with
 * b_2.kk().qv(), so s() and vf() forward request 1008. Event tracking (1003) and route requests
 * (1004) only need the plugin function to exist.
 */
package com.bytedance.sdk.openadsdk.core.yq;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.ats.ATS;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.vf;
import com.bytedance.sdk.openadsdk.core.mp_2;
import com.bytedance.sdk.openadsdk.core.stats.g;
import com.bytedance.sdk.openadsdk.core.stats.s_2;
import com.bytedance.sdk.openadsdk.core.net.s;
import com.bytedance.sdk.openadsdk.kk.cy;
import com.bytedance.sdk.openadsdk.kk.qv;

import app.proto.value.set.builder.impl.ValueSetBuilder;
import app.util.codec.DecryptStringKt;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

@ATS(value = "pitaya", single = true)
public class cy_2 implements vf.s, m_2 {

    /**
     * Handler given to the plugin under key 38 during initialization; ei() creates it once and
     * later calls reuse it.
     */
    private Function<SparseArray<Object>, Object> m;
    /**
     * Set by the first call of vf(Context, Function) that gets past the availability checks and
     * never cleared, so any later call, even after a failed attempt, returns without invoking its
     * callback.
     */
    private AtomicBoolean vf = new AtomicBoolean(false);
    /**
     * Result of the last initialization reported by the plugin; true only after a successful
     * completion.
     */
    private AtomicBoolean s_3 = new AtomicBoolean(false);

    private void ei() {
        // The null check keeps one handler per instance, so repeated initialization passes the
        // same object to the plugin.
        if (m == null) m = new uv() {
            @Override
            public <T> T applyFunction(int key, PluginValueSet tagParams, Class<T> clazz) {
                SparseArray sa = tagParams.objectValue(-99999979, SparseArray.class);
                com.bytedance.sdk.openadsdk.kk.vf_2 vfCc = new com.bytedance.sdk.openadsdk.kk.vf_2(sa);
                try {
                    // Key 2 reads two strings from the JSON at index 10, passes them to
                    // vf_2.vf().vf and replies under key 37 with a JSON object that uses the
                    // second string as its key and the result as its value.
                    if (key == 2) {
                        JSONObject obj = vfCc.qv().objectValue(10, JSONObject.class);
                        String route = obj.optString(DecryptStringKt.decodeString(new byte[]{}, 89));
                        String dataJson = obj.optString(NativeStringDecoder.decodeString(new byte[]{}, 15));
                        String callback = vf_2.vf().vf(route, dataJson);
                        JSONObject cb = new JSONObject();
                        cb.put(dataJson, callback);
                        return (T) qv.vf().vf(37, cb).s();
                    } else if (key == 1) {
                        // Key 1 forwards three strings from the same JSON and replies with a fixed
                        // flag set to true.
                        JSONObject obj = vfCc.qv().objectValue(10, JSONObject.class);
                        String route = obj.optString(NativeStringDecoder.decodeString(new byte[]{}, 34));
                        String trackJson = obj.optString(NativeStringDecoder.decodeString(new byte[]{}, 52));
                        String extJson = obj.optString(NativeStringDecoder.decodeString(new byte[]{}, 176));
                        vf_2.vf().vf(route, trackJson, extJson);
                        JSONObject cb = new JSONObject();
                        cb.put(DecryptStringKt.decodeString(new byte[]{}, 66), true);
                        return (T) qv.vf().vf(37, cb).s();
                    }
                } catch (JSONException e) {
                    // A JSON error still produces a reply, an empty object under key 37, rather
                    // than falling through to super.
                    n.vf(e);
                    JSONObject cb = new JSONObject();
                    return (T) qv.vf().vf(37, cb).s();
                }
                // Any other key is left to the base uv behaviour.
                return super.applyFunction(key, tagParams, clazz);
            }
        };
    }

    private void x() {
        // Reached only from the success branch of initialization; a null tracker skips
        // registration.
        vf tracker = b_2.kk().qv();
        if (tracker != null) tracker.vf(this);
    }

    public boolean cy() {
        // The match ignores case and checks two substrings of the manufacturer name; an empty name
        // gives false.
        String brand = Build.MANUFACTURER;
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        String brandLower = brand.toLowerCase();
        return brandLower.contains(DecryptStringKt.decodeString(new byte[]{}, 197)) || brandLower.contains(NativeStringDecoder.decodeString(new byte[]{}, 203));
    }

    @Override
    @ATSMethod(2)
    public boolean m() {
        // Checks run in order and any failure returns false; for example, API 29 on a device where
        // cy() is true is rejected, while the same device on API 30 goes on to the final s.s
        // check.
        if (!mp_2.vf()) return false;
        if (mp_2.s < 5003) return false;
        if (Build.VERSION.SDK_INT < 28) return false;
        if (cy() && Build.VERSION.SDK_INT == 29) return false;
        return s.s(if__2.s().fb());
    }

    @Override
    @ATSMethod(3)
    public boolean qv() {
        return s_3.get();
    }

    @Override
    public void s() {
        try {
            // s() sends value 0 and vf() sends value 1 under key 36 in request 1008; nothing is
            // sent when b_2.kk().fb() is true or uv() returns null.
            if (b_2.kk().fb()) return;
            Function<SparseArray<Object>, Object> fbcc = uv();
            if (fbcc != null) fbcc.apply(qv.vf().vf(1008)
                    .vf(Void.class)
                    .vf(36, Integer.valueOf(0))
                    .s());
        } catch (Throwable th) {
            // Throwables are logged and swallowed, so a plugin failure does not reach the caller
            // of this listener.
            n.vf(th);
        }
    }

    @Override
    public void vf() {
        try {
            if (b_2.kk().fb()) return;
            Function<SparseArray<Object>, Object> fbcc = uv();
            if (fbcc != null) fbcc.apply(qv.vf().vf(1008)
                    .vf(Void.class)
                    .vf(36, Integer.valueOf(1))
                    .s());
        } catch (Throwable th) {
            n.vf(th);
        }
    }

    // The plugin function is handed out only after a successful initialization.
    private Function<SparseArray<Object>, Object> uv() {
        Function<SparseArray<Object>, Object> fbcc = if__2.vf(10003);
        if (fbcc == null) return null;
        if (!qv()) return null;
        return fbcc;
    }

    @Override
    @ATSMethod(4)
    public void vf(String event, JSONObject custom, Function<SparseArray<Object>, Object> callback) {
        // Unlike s() and vf(), tracking only needs the plugin function, not a completed
        // initialization.
        Function<SparseArray<Object>, Object> fbcc = if__2.vf(10003);
        if (fbcc == null) {
            if (callback != null) {
                // Without the plugin, the callback gets request 8 carrying a result with code -6,
                // false and the event name under key 5, so the caller learns the event was not
                // sent.
                SparseArray<Object> cbSa = cy.vf().vf(-6).vf(false)
                        .vf(DecryptStringKt.decodeString(new byte[]{}, 107))
                        .vf(qv.vf().vf(5, event).s())
                        .s();
                callback.apply(qv.vf().vf(8).vf(Void.class).vf(-99999979, cbSa).s());
            }
            return;
        }
        JSONObject eventObj = new JSONObject();
        try {
            // The current wall-clock time is attached under key 37; if put fails, the event is
            // still sent with an empty object.
            eventObj.put(DecryptStringKt.decodeString(new byte[]{}, 100), System.currentTimeMillis());
        } catch (JSONException e) {
            n.vf(e);
        }
        // The caller's callback travels inside the request under key 1, so the plugin can answer
        // it directly.
        fbcc.apply(qv.vf().vf(1003)
                .vf(Void.class)
                .vf(25, event)
                .vf(26, custom)
                .vf(1, callback)
                .vf(37, eventObj)
                .s());
    }

    @Override
    @ATSMethod(1)
    public void vf(Context ctx, Function<SparseArray<Object>, Object> callback) {
        // Taken before any check, so the reported duration covers option building and the plugin's
        // whole initialization.
        long initStart = System.currentTimeMillis();
        // A missing plugin answers -1 at once; an initialization that already succeeded answers 0
        // without resending options.
        if (if__2.vf(10003) == null) {
            if (callback != null) callback.apply(qv.vf().vf(-1)
                    .vf(Void.class)
                    .s());
            return;
        }
        if (qv()) {
            if (callback != null) callback.apply(qv.vf().vf(0)
                    .vf(Void.class)
                    .s());
            return;
        }
        try {
            if (!vf.compareAndSet(false, true)) return;
            JSONObject opts = new JSONObject();
            opts.put(DecryptStringKt.decodeString(new byte[]{}, 127), DecryptStringKt.decodeString(new byte[]{}, 116));
            opts.put(NativeStringDecoder.decodeString(new byte[]{}, 27), mp_2.x_3);
            opts.put(NativeStringDecoder.decodeString(new byte[]{}, 106), mp_2.m);
            opts.put(DecryptStringKt.decodeString(new byte[]{}, 166), DecryptStringKt.decodeString(new byte[]{}, 10));
            opts.put(NativeStringDecoder.decodeString(new byte[]{}, 124), false);
            opts.put(DecryptStringKt.decodeString(new byte[]{}, 147), true);
            opts.put(DecryptStringKt.decodeString(new byte[]{70, 110, 107, 77, 98, 119, 116, 97, 75, 101, 97, 90, 108, 115, 115, 56, 70, 121, 103, 52, 51, 84, 106, 79, 68, 120, 77, 61, 10}, 41), 2);
            opts.put(NativeStringDecoder.decodeString(new byte[]{}, 96), 2);
            opts.put(DecryptStringKt.decodeString(new byte[]{65, 110, 65, 100, 90, 103, 100, 100, 75, 116, 54, 102, 103, 56, 69, 48, 69, 122, 52, 61, 10}, 169), true);
            opts.put(NativeStringDecoder.decodeString(new byte[]{}, 63), s_2.vf_4);

            // The handler must exist before it is placed under key 38 below.
            ei();

            ValueSetBuilder builder = ValueSetBuilder.create();
            builder.put(21, opts);
            builder.put(22, ctx);
            builder.put(38, m);
            builder.put(1, new uv() {
                @Override
                public PluginValueSet vf(int key, qv_2 tagParams) {
                    // Success is stored before the callback runs, so code reacting to 0 already
                    // sees qv() as true.
                    s_3.set(tagParams.vf());
                    if (!tagParams.vf()) {
                        if (tagParams.s() != null) n.qv(NativeStringDecoder.decodeString(new byte[]{},
                                96), new StringBuilder(DecryptStringKt.decodeString(new byte[]{},
                                189)).append(tagParams.s().toString()).toString());
                        if (callback != null) callback.apply(qv.vf().vf(-1)
                                .vf(Void.class)
                                .s());
                    } else {
                        if (callback != null) callback.apply(qv.vf().vf(0)
                                .vf(Void.class)
                                .s());
                        cy_2.this.x();
                    }
                    // Duration is reported for both outcomes; for example, a start at 1000 ms and
                    // completion at 1250 ms reports 250 ms to g.vf().
                    long elapsed = System.currentTimeMillis() - initStart;
                    cy_2.this.vf(elapsed, tagParams);
                    return super.vf(key, tagParams);
                }
            });
            builder.put(13, com.bytedance.sdk.component.b.uv.vf());
            PluginValueSet reqSet = builder.build();
            SparseArray reqSa = reqSet.sparseArray();
            // The initialization request is handed to the caller's function.
            callback.apply(qv.vf(reqSa).vf(1001).vf(Void.class).s());
        } catch (Throwable th) {
            // Any exception while building or sending the request is logged and reported as -1,
            // but vf stays set.
            n.qv(NativeStringDecoder.decodeString(new byte[]{}, 100), new StringBuilder(NativeStringDecoder.decodeString(new byte[]{},
                    42)).append(th.getMessage()).toString());
            if (callback != null) callback.apply(qv.vf().vf(-1)
                    .vf(Void.class)
                    .s());
        }
    }

    private void vf(long elapsed, qv_2 tagParams) {
        g.vf().vf(elapsed, tagParams);
    }

    @Override
    @ATSMethod(5)
    public void vf(String event, com.bytedance.sdk.component.ei.vf.s item) {

    }

    @Override
    @ATSMethod(6)
    public void vf(String route, Function<SparseArray<Object>, Object> callback) {
        // Without the plugin function, the route request is dropped and callback is not called.
        Function<SparseArray<Object>, Object> fbcc = if__2.vf(10003);
        if (fbcc != null) {
            ValueSetBuilder builder = ValueSetBuilder.create();
            builder.put(1, callback);
            builder.putString(25, route);
            fbcc.apply(qv.vf(builder.build()
                    .sparseArray()).vf(1004).vf(Void.class).s());
        }
    }
}
