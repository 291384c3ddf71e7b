/*
 * Builds outgoing request bodies and unpacks incoming responses, choosing between an encrypted
 * form and a plain JSON form according to the switches if__2.s().vz() and v.s(). The request
 * builders s(String) and vf(String) get a Pair from the encode helpers, where Integer 3 means
 * plain and 4 means encrypted. They copy that mode into headers and into a pa.s holder. Encoding
 * falls back to qv whenever encryption is off, produces nothing or throws, and some of these
 * failures are reported through g.vf(). For responses, the static vf overloads choose binary-body
 * decryption or JSON parsing, then decode the data field according to its state value.
 */
package com.bytedance.sdk.openadsdk.core.m;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.panglearmor.v;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.component.net.s_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.mp_2;
import com.bytedance.sdk.openadsdk.core.stats.g;

import app.util.codec.DecryptStringKt;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class x {

    /**
     * Lazily created singleton; volatile so that the double-checked locking in vf() never
     * publishes a partly built instance.
     */
    private static volatile x vf_4;

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two racing threads from each creating an instance.
     */
    public static x vf() {
        if (vf_4 == null) {
            synchronized (x.class) {
                if (vf_4 == null) {
                    vf_4 = new x();
                }
            }
        }
        return vf_4;
    }

    /**
     * Builds a JSON request body. It records the input length, takes the JSON and mode from
     * vf(plainJson, false) and adds two fields. Only when the mode is not 3 does it add three
     * headers, one holding the mode as text, such as "4". Any throwable, including a
     * NullPointerException from length() on null input, is swallowed, and resp then gets the empty
     * JSON and empty headers.
     */
    public com.bytedance.sdk.openadsdk.core.pa.s s(String plainJson) {
        JSONObject json = new JSONObject();
        com.bytedance.sdk.openadsdk.core.pa.s resp = new com.bytedance.sdk.openadsdk.core.pa.s();
        // Defaults to plain mode 3, so a null pair or a null first value keeps the header block
        // skipped.
        int exMode = 3;
        Map<String, String> headers = new HashMap<>();
        try {
            resp.vf(plainJson.length());
            Pair<Integer, JSONObject> pr = vf().vf(plainJson, false);
            if (pr != null) {
                json = pr.second;
                if (pr.first != null) {
                    exMode = pr.first;
                }
            }
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 204), mp_2.m);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 226), DecryptStringKt.decodeString(new byte[]{}, 179));
            if (exMode != 3) {
                headers.put(NativeStringDecoder.decodeString(new byte[]{}, 17), mp_2.m);
                headers.put(NativeStringDecoder.decodeString(new byte[]{}, 49), DecryptStringKt.decodeString(new byte[]{}, 189));
                headers.put(DecryptStringKt.decodeString(new byte[]{}, 221), String.valueOf(exMode));
            }
        } catch (Throwable ignored) {
        }
        resp.vf(headers);
        resp.s(json);
        return resp;
    }

    /**
     * Builds a request with a binary body. In mode 4 the ciphertext bytes and four headers, one
     * carrying "4", go into resp. Otherwise the plain JSON from qv gets two fields and is set with
     * an empty header map.
     */
    public com.bytedance.sdk.openadsdk.core.pa.s vf(String plainJson) {
        com.bytedance.sdk.openadsdk.core.pa.s resp = new com.bytedance.sdk.openadsdk.core.pa.s();
        Map<String, String> headers = new HashMap<>();
        try {
            resp.vf(plainJson.length());
            Pair<Integer, ?> encryptor = vf().m(plainJson);
            Object cached = null;
            int exMode = 3;
            if (encryptor != null) {
                cached = encryptor.second;
                if (encryptor.first != null) {
                    exMode = encryptor.first;
                }
            }
            if (exMode == 4) {
                headers.put(NativeStringDecoder.decodeString(new byte[]{}, 120), mp_2.m);
                headers.put(DecryptStringKt.decodeString(new byte[]{}, 220), DecryptStringKt.decodeString(new byte[]{}, 203));
                headers.put(DecryptStringKt.decodeString(new byte[]{}, 108), String.valueOf(exMode));
                // Mode 4 only comes from vf(String, String), whose second value is a byte[], so
                // this cast matches.
                byte[] bytes = (byte[]) cached;
                headers.put(DecryptStringKt.decodeString(new byte[]{}, 232), DecryptStringKt.decodeString(new byte[]{}, 201));
                resp.vf(bytes);
                resp.vf(headers);
            } else {
                // Any other mode comes from qv, whose second value is a JSONObject. If it is null,
                // put throws and is caught, so resp holds only the recorded length.
                JSONObject cachedJson = (JSONObject) cached;
                cachedJson.put(DecryptStringKt.decodeString(new byte[]{}, 4), mp_2.m);
                cachedJson.put(NativeStringDecoder.decodeString(new byte[]{}, 106), NativeStringDecoder.decodeString(new byte[]{}, 128));
                resp.s(cachedJson);
                resp.vf(headers);
            }
        } catch (Throwable ignored) {
        }
        return resp;
    }

    /**
     * 开关打开时尝试加密，否则回退明文路径。
     * 返回值 Integer 3 表示明文，4 表示已加密。
     *
     * @param force 加密失败时是否上报
     */
    public Pair<Integer, JSONObject> vf(String plainJson, boolean force) {
        // if__2.s().vz() is the outer switch. A throwable here is logged and treated as if the
        // switch were off.
        try {
            if__2 cp = if__2.s();
            if (cp.vz()) {
                return s(plainJson, force);
            }
        } catch (Throwable e) {
            n.m(e.getMessage());
        }
        return qv(plainJson);
    }

    /**
     * 解密字节并转为字符串；结果为空时上报并返回 null。
     *
     * @param header 失败上报时附带的参数
     */
    private static String s(byte[] encrypted, String header) {
        // Empty or null input returns null without reporting anything.
        try {
            if (encrypted == null || encrypted.length == 0) {
                return null;
            }
            byte[] decrypted = v.vf().s(encrypted);
            String json = com.bytedance.sdk.openadsdk.core.k.n.s(decrypted);
            if (TextUtils.isEmpty(json)) {
                // Reports code 1 when decryption yielded no bytes, and 2 when bytes existed but
                // k.n.s turned them into an empty string.
                g.vf().vf(decrypted == null || decrypted.length == 0 ? 1 : 2, -1L, header);
                return null;
            }
            return json;
        } catch (Exception e) {
            n.vf(e);
            return null;
        }
    }

    /**
     * 与 {@link #cy(String)} 成对：加密成功时返回 4 与加密后的 JSON；
     * 加密关闭或失败时回退明文路径。
     */
    private Pair<Integer, JSONObject> s(String plainJson, boolean force) {
        JSONObject json = null;
        // cy is tried only for non-empty input with v.s() on. cy repeats both checks itself.
        if (!TextUtils.isEmpty(plainJson) && v.s()) {
            json = cy(plainJson);
        }
        // A null result, or one whose field read here is empty, counts as a failed encryption and
        // falls back to plain.
        if (json == null || TextUtils.isEmpty(json.optString(NativeStringDecoder.decodeString(new byte[]{}, 76)))) {
            // Code 3 is reported only when v.s() is on and force is set. s(String) passes false,
            // so that path never reports here.
            if (v.s() && force) {
                g.vf().vf(3, -1L, null);
            }
            return x(plainJson);
        }
        return new Pair<>(4, json);
    }

    private Pair<Integer, JSONObject> x(String plainJson) {
        return qv(plainJson);
    }

    /**
     * Plain path: parses the text with utils.vf.vf and tags it mode 3, without checking any
     * switch.
     */
    public Pair<Integer, JSONObject> qv(String plainJson) {
        JSONObject json = com.bytedance.sdk.component.utils.vf.vf(plainJson);
        return new Pair<>(3, json);
    }

    /**
     * 明文字节加密后做 Base64，与状态 4 一起放入 JSON。
     * 为空或开关关闭、加密失败时返回 null，由调用点回退明文。
     */
    public JSONObject cy(String plain) {
        if (TextUtils.isEmpty(plain) || !v.s()) {
            return null;
        }
        try {
            // UTF-8 fixes the byte encoding regardless of the platform default.
            byte[] plainBytes = plain.getBytes(StandardCharsets.UTF_8);
            byte[] encrypted = v.vf().vf(plainBytes);
            if (encrypted == null) return null;
            // Base64.DEFAULT wraps its output with line breaks, so data may contain newlines.
            String data = Base64.encodeToString(encrypted, Base64.DEFAULT);
            if (TextUtils.isEmpty(data)) return null;
            JSONObject result = new JSONObject();
            result.put(DecryptStringKt.decodeString(new byte[]{}, 254), data);
            // The mode 4 travels inside the JSON as an integer next to the Base64 data.
            result.put(DecryptStringKt.decodeString(new byte[]{}, 110), 4);
            return result;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Binary-body counterpart of vf(String, boolean). Empty input skips the switch and goes
     * straight to qv.
     */
    public Pair<Integer, ?> m(String plainJson) {
        try {
            if (!TextUtils.isEmpty(plainJson) && if__2.s().vz()) {
                return vf(plainJson, NativeStringDecoder.decodeString(new byte[]{}, 132));
            }
        } catch (Throwable e) {
            n.m(e.getMessage());
        }
        return qv(plainJson);
    }

    /**
     * 明文经 k.n.vf 处理后加密为 byte[]，成功时返回 4 与密文。
     * 为空、开关关闭或加密失败时回退明文 JSON。
     */
    public Pair<Integer, ?> vf(String plainJson, String header) {
        if (TextUtils.isEmpty(plainJson)) {
            return x(plainJson);
        }
        byte[] encrypted = null;
        if (v.s()) {
            // k.n.vf transforms the UTF-8 bytes before encryption. On the response side, s(byte[],
            // String) applies k.n.s after decryption.
            byte[] packed = com.bytedance.sdk.openadsdk.core.k.n.vf(plainJson.getBytes(StandardCharsets.UTF_8));
            encrypted = v.vf().vf(packed);
        }
        // Null or zero-length ciphertext counts as failure. Code 3 with the header is reported
        // only if the switch was on, so a plain-by-choice request never reports.
        if (encrypted == null || encrypted.length == 0) {
            if (v.s()) {
                g.vf().vf(3, -1L, header);
            }
            return x(plainJson);
        }
        return new Pair<>(4, encrypted);
    }

    /**
     * 从网络响应中取出内容并解密。
     *
     * @return Pair 第一个 true 表示按 JSON 响应体解析；
     *         第二个是解析后的 JSONObject，失败时可能是 null。
     */
    public static Pair<Boolean, JSONObject> vf(s_2 response, String header, boolean putFlag) {
        // 满足判定时直接按二进制 body 解密
        if (com.bytedance.sdk.component.v.qv.vf.vf(response.m())) {
            // In the binary case the first value is false and the raw body goes to vf(byte[],
            // String).
            return new Pair<>(false, vf(response.b(), header));
        } else {
            String realResponseStr = response.qv();
            // Text that passes none of the four start, end or contains checks is not treated as
            // JSON, so the raw bytes are decrypted instead. Null text skips this test and reaches
            // the JSON branch with a null object, giving (true, null).
            if (realResponseStr != null && !realResponseStr.startsWith(DecryptStringKt.decodeString(new byte[]{}, 58))
                    && !realResponseStr.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 17))
                    && !realResponseStr.contains(DecryptStringKt.decodeString(new byte[]{}, 31))
                    && !realResponseStr.contains(DecryptStringKt.decodeString(new byte[]{}, 210))) {
                return new Pair<>(false, vf(response.b(), header));
            }
            JSONObject realResponseObj = null;
            if (realResponseStr != null) {
                try {
                    // A parse failure is logged and leaves the object null, for which
                    // vf(JSONObject, ...) returns null.
                    realResponseObj = new JSONObject(realResponseStr);
                } catch (JSONException e) {
                    n.vf(e);
                }
            }
            // force is true here, so state-4 decryption failures get reported.
            return new Pair<>(true, vf(realResponseObj, true, putFlag));
        }
    }

    /**
     * 解密响应 JSON 中的数据并解析为 JSONObject；putFlag 为 true 时回填原响应中的标记字段。
     * 解密或解析失败时返回原响应。
     */
    public static JSONObject vf(JSONObject response, boolean force, boolean putFlag) {
        if (response == null) return null;
        // ret starts as the original response, so any failure below returns the input unchanged.
        JSONObject ret = response;
        try {
            String decryptedRealResponse = vf(response, force);
            // The flag is read from the original before ret is replaced, defaulting to "" when
            // absent.
            String cflag = response.optString(NativeStringDecoder.decodeString(new byte[]{}, 158), "");
            if (!TextUtils.isEmpty(decryptedRealResponse)) {
                ret = new JSONObject(decryptedRealResponse);
                if (putFlag) {
                    try {
                        ret.put(NativeStringDecoder.decodeString(new byte[]{}, 128), cflag);
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return ret;
    }

    /** 按状态字段取出数据：3 为 Base64 解码，4 为解密，其余原样返回 */
    public static String vf(JSONObject response, boolean force) {
        if (response == null) return null;
        try {
            // A missing state reads as -1, which returns data unchanged. For state 3, data is
            // Base64-decoded by utils.vf.m. For state 4 it is decrypted by v.vf().vf, and an empty
            // result is reported as code 1 when force is set.
            int state = response.optInt(DecryptStringKt.decodeString(new byte[]{}, 25), -1);
            String data = response.optString(NativeStringDecoder.decodeString(new byte[]{}, 94));
            if (state == 3) {
                data = com.bytedance.sdk.component.utils.vf.m(data);
            } else if (state == 4) {
                data = v.vf().vf(data);
                if (TextUtils.isEmpty(data) && force) {
                    g.vf().vf(1, -1L, null);
                }
            }
            return data;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * 直接把响应 body bytes 解密为 JSONObject。
     * 底层走 {@link #s(byte[], String)}，失败返回 null。
     */
    public static JSONObject vf(byte[] rawBody, String header) {
        // A null or empty body, or an empty decrypted string, yields null. JSON parse errors are
        // logged and also yield null.
        try {
            String decryptedRealResponse = s(rawBody, header);
            if (!TextUtils.isEmpty(decryptedRealResponse)) {
                return new JSONObject(decryptedRealResponse);
            }
        } catch (Exception e) {
            n.vf(e);
        }
        return null;
    }
}
