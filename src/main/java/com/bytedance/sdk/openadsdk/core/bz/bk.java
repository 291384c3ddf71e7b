/*
 * Holds one ad's configuration, read from a JSON object: four int settings from a nested object, a
 * twelve-field `sr` record, an `mb` model and a raw JSON block. The constructor parses these and
 * passes the results on to other components. Static accessors take a `yr`, fetch its `bk` through
 * `de()`, and return the field's default when no config exists. `vf(JSONObject)` writes the state
 * back into JSON, and `v(yr)` builds a request object from the `sr` record.
 */
package com.bytedance.sdk.openadsdk.core.bz;

import android.text.TextUtils;

import app.util.codec.DecryptStringKt;
import com.bytedance.sdk.openadsdk.core.ugeno.b_2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class bk {
    /**
     * These starting values are what a config keeps when its JSON lacks the matching keys, and the
     * static getters return the same numbers when no config exists.
     */
    private int vf = 2;
    private int s_3 = 0;
    private int m = 1;
    private int qv_3 = 0;
    private int cy = 100;
    private sr x;
    private mb uv;
    private JSONObject ei;

    /**
     * A null `jsonObject` returns at once, so every field keeps its declared default, including
     * `vf` at 2.
     */
    public bk(JSONObject jsonObject, String rit, zg adEventRecord2) {
        if (jsonObject == null) {
            return;
        }
        // When the key is absent, `vf` takes 1, or `adEventRecord2.x` when a record is given, not
        // the field's default of 2.
        int defaultValue = 1;
        if (adEventRecord2 != null) {
            defaultValue = adEventRecord2.x;
        }

        vf = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 16), defaultValue);

        JSONObject numbersJson = jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 161));

        // Without the nested object, all four numbers keep their defaults; a missing single key
        // falls back to the same default value.
        if (numbersJson != null) {
            s_3 = numbersJson.optInt(NativeStringDecoder.decodeString(new byte[]{}, 75), 0);
            m = numbersJson.optInt(NativeStringDecoder.decodeString(new byte[]{}, 212), 1);
            qv_3 = numbersJson.optInt(DecryptStringKt.decodeString(new byte[]{}, 97), 0);
            cy = numbersJson.optInt(NativeStringDecoder.decodeString(new byte[]{}, 248), 100);
        }

        JSONObject infoJson = jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 218));
        // Missing string keys become empty strings through `optString`, so `sr` is never filled
        // with nulls here.
        if (infoJson != null) {
            sr info = new sr();
            info.s(infoJson.optString(DecryptStringKt.decodeString(new byte[]{}, 209)));
            info.m(infoJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 146)));
            info.qv(infoJson.optString(DecryptStringKt.decodeString(new byte[]{}, 116)));
            info.cy(infoJson.optString(DecryptStringKt.decodeString(new byte[]{}, 78)));
            info.x(infoJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 125)));
            info.uv(infoJson.optString(DecryptStringKt.decodeString(new byte[]{}, 6)));
            info.vf(infoJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 36)));
            info.ei(infoJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 208)));
            info.v(infoJson.optString(DecryptStringKt.decodeString(new byte[]{}, 210)));
            info.b(infoJson.optString(DecryptStringKt.decodeString(new byte[]{}, 87)));
            info.n(infoJson.optString(DecryptStringKt.decodeString(new byte[]{}, 245)));
            info.fc(infoJson.optString(DecryptStringKt.decodeString(new byte[]{}, 62)));
            x = info;

            // This must come after `x` is assigned, because `vf(rit)` returns null while `x` is
            // null.
            com.bytedance.sdk.component.adexpress.vf.m.qv request = vf(rit);
            if (request != null) {
                com.bytedance.sdk.component.adexpress.vf.s.s.vf(request);
            }
            // `sr` is handed to `b_2.vf` only when `v()` is non-empty.
            if (!TextUtils.isEmpty(x.v())) {
                b_2.vf(x);
            }
        }

        JSONObject modelJson = jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 60));
        // The parsed model is stored and also registered together with `rit`.
        if (modelJson != null) {
            uv = mb.vf(modelJson);
            com.bytedance.sdk.openadsdk.core.nativeexpress.vf.s.vf().vf(uv, rit, DecryptStringKt.decodeString(new byte[]{}, 18));
        }


        JSONObject rawJson = jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 177));
        // `ei` stays null when the raw object is absent.
        if (rawJson != null) {
            ei = rawJson;
        }

    }

    /**
     * Every static accessor goes through this helper, so a null `yr` or a null `de()` result both
     * lead to the default path.
     */
    private static bk b(yr info) {
        if (info == null) return null;
        return info.de();
    }

    public static int cy(yr adInfo4) {
        bk config = b(adInfo4);
        if (config == null) {
            return 100;
        }
        return config.cy;
    }

    /**
     * When a `sr` record is present, only `fc()` decides the result. For example, `s_3 = 9` with
     * no record gives true, but `s_3 = 9` with a record whose `fc()` is empty gives false.
     */
    public static boolean ei(yr adInfo4) {
        bk config = b(adInfo4);
        if (config == null) return false;

        sr info = config.x;
        if (info != null) {
            return !TextUtils.isEmpty(info.fc());
        }

        return config.s_3 == 9 || config.s_3 == 10;
    }

    public static int vf(yr adInfo) {
        bk config = b(adInfo);
        if (config == null) return 2;

        return config.vf;
    }

    public static int m(yr adInfo) {
        bk config = b(adInfo);
        if (config == null) {
            return 1;
        }

        return config.m;
    }

    public static int qv(yr adInfo) {
        bk config = b(adInfo);
        if (config == null) {
            return 0;
        }

        return config.qv_3;
    }

    public static int s(yr adInfo) {
        bk config = b(adInfo);
        if (config == null) {
            return 0;
        }

        return config.s_3;
    }

    public static mb uv(yr adInfo) {
        bk config = b(adInfo);
        if (config == null) {
            return null;
        }

        return config.uv;
    }

    /**
     * This writes `vf` first, then the numbers object, then the optional record and the rest. A
     * `JSONException` is logged and skips every `put` after the failing one, so the object can be
     * left partly written.
     */
    public void vf(JSONObject jsonObject) {

        try {
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 175), vf);

            JSONObject numbersJson = new JSONObject();
            numbersJson.put(DecryptStringKt.decodeString(new byte[]{}, 174), s_3);
            numbersJson.put(NativeStringDecoder.decodeString(new byte[]{}, 39), m);
            numbersJson.put(DecryptStringKt.decodeString(new byte[]{}, 241), qv_3);
            numbersJson.put(DecryptStringKt.decodeString(new byte[]{}, 163), cy);

            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 245), numbersJson);

            if (x != null) {
                JSONObject infoJson = new JSONObject();

                infoJson.put(NativeStringDecoder.decodeString(new byte[]{}, 223), x.s());
                infoJson.put(NativeStringDecoder.decodeString(new byte[]{}, 115), x.m());
                infoJson.put(NativeStringDecoder.decodeString(new byte[]{}, 10), x.qv());
                infoJson.put(DecryptStringKt.decodeString(new byte[]{}, 143), x.cy());
                infoJson.put(DecryptStringKt.decodeString(new byte[]{}, 69), x.x());
                infoJson.put(NativeStringDecoder.decodeString(new byte[]{}, 49), x.vf());
                infoJson.put(NativeStringDecoder.decodeString(new byte[]{}, 223), x.uv());
                infoJson.put(NativeStringDecoder.decodeString(new byte[]{}, 221), x.ei());
                infoJson.put(DecryptStringKt.decodeString(new byte[]{}, 30), x.v());
                infoJson.put(NativeStringDecoder.decodeString(new byte[]{}, 182), x.b());
                infoJson.put(NativeStringDecoder.decodeString(new byte[]{}, 180), x.fc());
                infoJson.put(NativeStringDecoder.decodeString(new byte[]{}, 112), x.n());

                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 171), infoJson);
            }

            // With `org.json`, putting a null `ei` removes this key instead of storing a value.
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 141), ei);

            // The model is written only through its `v()` form and only when it was parsed.
            if (uv != null) {
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 102), uv.v());
            }
        } catch (JSONException e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }


    }

    /**
     * This changes the stored config in place, so later calls to `vf(yr)` on the same `yr` return
     * `mode`. It does nothing when there is no config.
     */
    public static void vf(yr info, int mode) {
        bk config = b(info);

        if (config == null) return;

        config.vf = mode;
    }

    public static sr x(yr info) {
        bk config = b(info);
        if (config == null) return null;
        return config.x;
    }

    /**
     * This reads five of the record's strings and chains them into the builder. The other record
     * fields are not used here.
     */
    private com.bytedance.sdk.component.adexpress.vf.m.qv vf(String rit) {
        if (x == null) return null;
        String templateUrl = x.s();
        String templateId = x.qv();
        String checksum = x.m();
        String version = x.cy();
        String customData = x.vf();

        return com.bytedance.sdk.component.adexpress.vf.m.qv.vf()
                .vf(templateUrl)
                .s(checksum)
                .m(templateId)
                .qv(version)
                .cy(customData)
                .x(String.valueOf(rit));
    }

    public static com.bytedance.sdk.component.adexpress.vf.m.qv v(yr info) {
        bk config = b(info);
        if (config == null) return null;


        // The rit is taken from `info` and passed as a string, so the request carries the same
        // value the constructor would have used.
        return config.vf(String.valueOf(com.bytedance.sdk.openadsdk.core.k.hs.v(info)));
    }
}
