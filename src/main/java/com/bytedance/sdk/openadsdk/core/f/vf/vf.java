/*
 * Builds a JSON body from device, SDK and stored config data, posts it, and passes the result to
 * s.vf(). On success it passes a parsed array; on failure it passes code 1007 for each config key.
 * Callers use the single instance from vf() and start it with s(), which hands the task to uv.s
 * only when g.vf accepts the context. run() then builds the body with m(), which nests the per-key
 * configs from qv(). The config object from b_2.kk().k() is read both for the body and for failure
 * reports.
 */
package com.bytedance.sdk.openadsdk.core.f.vf;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.uv;
import com.bytedance.sdk.component.thread.v;
import com.bytedance.sdk.component.utils.cy;
import com.bytedance.sdk.component.utils.g;
import com.bytedance.sdk.component.download.qv;
import com.bytedance.sdk.component.net.s_2;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.device.be;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.bytedance.sdk.openadsdk.core.mp_2;
import com.bytedance.sdk.openadsdk.core.tt_2;
import com.bytedance.sdk.openadsdk.core.x_2;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task that posts device and config information and passes the returned list to {@link s}.
 */
public class vf extends v {

    /**
     * Returns the one instance. The holder class is initialized on first use, so the private
     * constructor runs once, at the first call.
     */
    public static vf vf() {
        return vf_2.vf();
    }

    /** Holder for the shared instance. */
    public static class vf_2 {
        private static final vf vf = new vf();
        public static vf vf() {
            return vf;
        }
    }

    @Override
    public void run() {
        // The builder gets a value from hs.ei, a named value from hs.uv() and m()'s JSON passed
        // through utils.vf.vf before the callback is attached.
        com.bytedance.sdk.component.v.s.cy requestBuilder = com.bytedance.sdk.openadsdk.core.if_.cy.vf().s().s();
        requestBuilder.vf(hs.ei(DecryptStringKt.decodeString(new byte[]{}, 121)));
        requestBuilder.s(NativeStringDecoder.decodeString(new byte[]{}, 93), hs.uv());
        requestBuilder.vf(com.bytedance.sdk.component.utils.vf.vf(m()));
        requestBuilder.vf(new com.bytedance.sdk.component.v.vf.vf() {
            // On an IOException each config key gets code 1007. Any Throwable, including one from
            // a null config object, ends the loop silently and leaves the remaining keys
            // unreported.
            @Override
            public void vf(qv request, IOException e) {
                // Report the failure for every configured key.
                try {
                    String key;
                    Iterator<String> it = b_2.kk().k().keys();
                    while (it.hasNext()) {
                        key = it.next();
                        s.vf().vf(key, 1007);
                    }
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void vf(qv request, s_2 response) {
                // Only a non-null response with ei() true and a non-empty body is parsed. Anything
                // else is dropped without calling s.vf().
                if (response != null && response.ei() && !TextUtils.isEmpty(response.qv())) {
                    try {
                        // A malformed body or payload throws JSONException, which is swallowed, so
                        // neither the array nor any 1007 code is sent.
                        JSONObject json = new JSONObject(response.qv());
                        // optInt yields 0 for a missing field, so only replies whose field equals
                        // 3 are used. Their string field is decoded by utils.vf.m and parsed, and
                        // its array goes to s.vf(); optJSONArray gives null when that array is
                        // absent.
                        if (json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 59)) == 3) {
                            String decoded = com.bytedance.sdk.component.utils.vf.m(json.optString(DecryptStringKt.decodeString(new byte[]{}, 72)));
                            if (!TextUtils.isEmpty(decoded)) {
                                JSONObject payload = new JSONObject(decoded);
                                s.vf().vf(payload.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 105)));
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }
        });
    }

    /** Runs this task on the executor only if the check on the context passes. */
    public void s() {
        // If the context check fails, the task is never scheduled, so neither callback runs.
        if (!g.vf(if__2.getContext())) {
            return;
        }
        uv.s(this);
    }

    /** Builds the request body. */
    private JSONObject m() {
        JSONObject json = new JSONObject();
        // Any Throwable stops filling and keeps the fields put so far. An exception from qv()
        // therefore also drops the last field.
        try {
            json.put(DecryptStringKt.decodeString(new byte[]{98, 119, 53, 108, 68, 65, 61, 61, 10}, 224), be.vf(false));
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 21), g.s(if__2.getContext()));
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 217), 1);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 213), Build.VERSION.SDK_INT);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 169), mp_2.m);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 124), DecryptStringKt.decodeString(new byte[]{}, 30));
            json.put(DecryptStringKt.decodeString(new byte[]{}, 121), hs.v());
            json.put(DecryptStringKt.decodeString(new byte[]{}, 11), hs.fc());
            json.put(DecryptStringKt.decodeString(new byte[]{}, 202), hs.b());
            json.put(DecryptStringKt.decodeString(new byte[]{}, 254), Build.MANUFACTURER);
            // Seconds, not milliseconds: 12345678 ms gives 12345.
            long timestamp = System.currentTimeMillis() / 1000;
            String signKey = b_2.kk().be();
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 179), timestamp);
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 205), signKey);
            // Value derived from the key, the timestamp in seconds and the constant.
            String signSource = "";
            // The key, the seconds and mp_2.m are joined before hashing with cy.s, so key k at
            // 12345 gives k12345 followed by mp_2.m. A null key leaves the source empty.
            if (signKey != null) {
                signSource = signKey.concat(String.valueOf(timestamp)).concat(mp_2.m);
            }
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 199), cy.s(signSource));
            json.put(DecryptStringKt.decodeString(new byte[]{}, 89), mp_2.x_3);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 153), x_2.vf().m());
            json.put(DecryptStringKt.decodeString(new byte[]{}, 149), tt_2.uv());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 107), 1);
            // SUPPORTED_ABIS exists from API 21, so older devices skip this field. Index 0 is the
            // most preferred ABI.
            if (Build.VERSION.SDK_INT >= 21) {
                json.put(DecryptStringKt.decodeString(new byte[]{}, 169), Build.SUPPORTED_ABIS[0]);
            }
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 192), qv());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 102), b_2.kk().zg() ? 1 : 0);
        } catch (Throwable ignored) {
        }
        return json;
    }

    /** Collects the config objects by key, each tagged with the value from {@code b_2.kk().f()}. */
    private JSONObject qv() throws JSONException {
        JSONObject result = new JSONObject();
        JSONObject configs = b_2.kk().k();
        // When kc() is true, the key matching a decoded name is stored under s.s() instead.
        boolean remapKey = if__2.s().kc();
        if (configs != null) {
            Iterator<String> keys = configs.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key)) {
                    // optJSONObject gives null for a value that is not an object, and putOpt
                    // ignores null, so such keys are left out.
                    JSONObject config = configs.optJSONObject(key);
                    if (config != null) {
                        // A failing put here throws JSONException out through m().
                        config.put(DecryptStringKt.decodeString(new byte[]{}, 198), b_2.kk().f().vf(key));
                    }
                    if (!remapKey || !key.equals(DecryptStringKt.decodeString(new byte[]{}, 114))) {
                        result.putOpt(key, config);
                    } else {
                        // The matched key is stored under the name from s.s().
                        result.putOpt(s.s(), config);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The decoded string goes to v's constructor.
     */
    private vf() {
        super(NativeStringDecoder.decodeString(new byte[]{}, 141));
    }
}
