/*
 * Supplies configuration strings derived from an SDK config wrapper and manages a cached
 * identifier value. m and s map cfg.getType() to fixed decoded strings and otherwise fall back to
 * the wrapper's source record, which s serialises as JSON. vf_4 holds a value set from outside or
 * taken from remote config, s_3 holds the copy read back from local storage, and m records an
 * outside set. vf(boolean) resolves the value from memory first, then the local cache, then a
 * fresh fetch.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.live.s_2;
import com.bytedance.sdk.openadsdk.core.x_2;
import app.util.codec.StringDecoder;

import shield.runtime.strings.cipher.text.TextDecryptor;

import org.json.JSONObject;

/**
 * 配置帮助类
 * Configuration helper class
 */
public class be {
    /**
     * Value currently in use; it is written by vf(String) or from remote config, and update()
     * persists it.
     */
    private static volatile String vf_4 = "";
    /**
     * Last value decoded from local storage, reused on later calls.
     */
    private static volatile String s_3 = "";
    /**
     * Becomes true once vf(String) supplies a value, which stops vf(boolean) from replacing vf_4
     * with the remote config value.
     */
    private static volatile boolean m;

    /**
     * Returns null only for a null cfg. Two recognised types give fixed strings; otherwise it
     * returns the source record's value if non-empty, else a decoded default.
     */
    public static String m(com.bytedance.sdk.openadsdk.q.qv cfg) {
        if (null != cfg) {
            String sdkType = cfg.getType();
            if (TextUtils.equals(sdkType, TextDecryptor.decrypt(new byte[]{}, 83))) {
                return StringDecoder.decode(new byte[]{}, 184);
            }

            if (TextUtils.equals(sdkType, TextDecryptor.decrypt(new byte[]{}, 130))) {
                return TextDecryptor.decrypt(new byte[]{}, 216);
            }

            com.bytedance.embedapplog.cy.vf source = cfg.vf();
            if (null != source && !TextUtils.isEmpty(source.vf)) {
                return source.vf;
            }

            return StringDecoder.decode(new byte[]{}, 163);
        }

        return null;
    }

    /**
     * Unlike m, a null cfg gives a decoded default. An empty source value or a JSON build failure
     * falls through to the other default at the end.
     */
    public static String s(com.bytedance.sdk.openadsdk.q.qv cfg) {
        if (null != cfg) {
            String sdkType = cfg.getType();
            if (TextUtils.equals(sdkType, TextDecryptor.decrypt(new byte[]{}, 172))) {
                return StringDecoder.decode(new byte[]{}, 90);
            }

            if (TextUtils.equals(sdkType, TextDecryptor.decrypt(new byte[]{}, 143))) {
                return TextDecryptor.decrypt(new byte[]{}, 149);
            }

            com.bytedance.embedapplog.cy.vf source = cfg.vf();
            if (null != source && !TextUtils.isEmpty(source.vf)) {
                JSONObject json = vf(source);
                if (null != json) {
                    return json.toString();
                }
            }
        } else {
            return StringDecoder.decode(new byte[]{}, 225);
        }
        return TextDecryptor.decrypt(new byte[]{}, 191);
    }

    /**
     * Stores both the raw value and its utils.vf.s form under two keys. An empty vf_4 writes
     * nothing.
     */
    private static void update() {
        if (!TextUtils.isEmpty(vf_4)) {
            String encoded = com.bytedance.sdk.component.utils.vf.s(vf_4);
            com.bytedance.sdk.openadsdk.core.m.qv.vf().qv(StringDecoder.decode(new byte[]{}, 147), vf_4);
            com.bytedance.sdk.openadsdk.core.m.qv.vf().qv(StringDecoder.decode(new byte[]{}, 124), encoded);
        }
    }

    /**
     * Empty input is ignored and leaves m false. Otherwise the value is reported under key 7 and
     * persisted, and any exception is swallowed.
     */
    public static void vf(String innerMacValue) {
        try {
            if (!TextUtils.isEmpty(innerMacValue)) {
                m = true;
                vf_4 = innerMacValue;
                com.bytedance.sdk.openadsdk.tools.s.s(7, (vf_4 == null ? "" : vf_4));
                update();
            }
        } catch (Throwable ignored) {
        }
    }

    public static void vf(com.bytedance.sdk.openadsdk.q.qv wrapper) {
        com.bytedance.sdk.openadsdk.vf.vf.vf.vf(wrapper);
        s_2.vf().vf(wrapper);
    }

    /**
     * Writes the value, the report flag and the time under three keys. An empty value or a failed
     * put gives null.
     */
    private static JSONObject vf(com.bytedance.embedapplog.cy.vf source) {
        if (null == source) {
            return null;
        }

        String value = source.vf;
        long date = source.m;
        boolean report = source.s;

        if (TextUtils.isEmpty(value)) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            json.putOpt(StringDecoder.decode(new byte[]{}, 220), value);
            json.putOpt(StringDecoder.decode(new byte[]{}, 60), report);
            json.putOpt(TextDecryptor.decrypt(new byte[]{}, 168), date);
        } catch (Exception ignored) {
            return null;
        }

        return json;
    }

    /**
     * Builds a source record with the report flag false and the version code from vf(Context) as
     * its third argument. An empty type gives null.
     */
    public static com.bytedance.embedapplog.cy.vf m(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        Context context = if__2.getContext();
        int versionCode = vf(context);

        return new com.bytedance.embedapplog.cy.vf(type, false, versionCode);
    }

    /**
     * JSON form of the same three fields as m(String). An empty type and a serialisation failure
     * each give their own decoded fallback.
     */
    public static String s(String type) {
        if (TextUtils.isEmpty(type)) {
            return StringDecoder.decode(new byte[]{}, 248);
        }

        JSONObject json = new JSONObject();
        try {
            json.putOpt(StringDecoder.decode(new byte[]{}, 54), type);
            json.putOpt(StringDecoder.decode(new byte[]{}, 74), false);
            Context context = if__2.getContext();
            int versionCode = vf(context);
            json.putOpt(TextDecryptor.decrypt(new byte[]{}, 169), versionCode);
            return json.toString();
        } catch (Exception ignored) {

        }

        return StringDecoder.decode(new byte[]{}, 137);
    }

    /**
     * Chooses a package name by probing two candidates in turn and reads that package's
     * versionCode. Any exception leaves the result at 0.
     */
    private static int vf(Context context) {
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            String name;
            if (packageManager.getPackageInfo(StringDecoder.decode(new byte[]{}, 66), 0) != null) {
                name = StringDecoder.decode(new byte[]{}, 141);
            } else if (packageManager.getPackageInfo(TextDecryptor.decrypt(new byte[]{}, 219), 0) != null) {
                name = TextDecryptor.decrypt(new byte[]{}, 41);
            } else {
                name = StringDecoder.decode(new byte[]{}, 188);
            }

            PackageInfo packageInfo = packageManager.getPackageInfo(name, 0);
            if (null != packageInfo) {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }
        return versionCode;
    }

    /**
     * Order is: vf_4 if set; with force, an already loaded s_3; then the stored record, whose s_3
     * is returned if force is true or the record is fresh. Otherwise, unless the value was set
     * from outside, remote config is queried.
     */
    public static String vf(boolean force) {
        if (!TextUtils.isEmpty(vf_4)) {
            return vf_4;
        }

        // 如果要从本地拿，并且本地之前拿过，就直接返回上次记录的值
        // If you want to take it from local, and you have been taken from local before, it will directly return the value of the last record
        if (force && !TextUtils.isEmpty(s_3)) {
            return s_3;
        }

        try {
            String data = com.bytedance.sdk.openadsdk.core.m.qv.vf().m(TextDecryptor.decrypt(new byte[]{}, 115), null);
            long modified = 0;
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                s_3 = com.bytedance.sdk.component.utils.vf.m(jsonObject.getString(TextDecryptor.decrypt(new byte[]{}, 153)));
                modified = jsonObject.getLong(StringDecoder.decode(new byte[]{}, 159));
            }

            // 本地有拿过，直接返回，当前一天更新一次
            // There is a local receipt and is returned directly, once a day
            if (!TextUtils.isEmpty(s_3) && (force || (System.currentTimeMillis() - modified) < (24 * 60 * 60 * 1000))) {
                return s_3;
            }

            // x_2.vf().s() runs before b_2's config is read. If the config has no value, vf_4
            // stays as it was.
            if (!m) {
                x_2.vf().s();
                com.bytedance.sdk.openadsdk.kk.m.m.qv adSdkConfig = b_2.kk().tt();
                if (null != adSdkConfig && !TextUtils.isEmpty(adSdkConfig.n())) {
                    vf_4 = adSdkConfig.n();
                    update();
                }

                // The current value, even if empty, is reported under key 7.
                com.bytedance.sdk.openadsdk.tools.s.s(7, (vf_4 == null ? "" : vf_4));
            }

            // Falls back to the older local value only when no value was obtained and b_2.kk().v()
            // is true.
            if (TextUtils.isEmpty(vf_4) && !TextUtils.isEmpty(s_3) && b_2.kk().v()) {
                return s_3;
            }
        } catch (Exception ignored) {
        }

        // Never returns null; it gives an empty string when no value was found.
        return vf_4 == null ? "" : vf_4;
    }

}
