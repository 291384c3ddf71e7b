/*
 * Collects a list of strings from dj.m, stores it and a diff against a saved list as joined
 * strings in s_2 preferences, and returns a stored list as a JSONArray. vf(Context) gates work on
 * a one-second throttle, dj.ei.qv(), a 12-hour age check and two config flags, then schedules the
 * collection on a background task and immediately returns what was stored earlier, so the result
 * reflects an earlier run. vf(String) reports code 0 through tt.s_2 in some cases and always
 * returns false.
 */
package com.bytedance.sdk.openadsdk.core.k;

import android.content.Context;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.if__2;
import com.bytedance.sdk.openadsdk.core.s_2;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class u {
    /**
     * Null default passed to preference reads, so a missing entry reads as null.
     */
    private static final String vf = null;
    /**
     * Time of the last accepted vf(Context) call; -1 lets the first call through.
     */
    private static long s_3 = -1;

    /**
     * Any exception stops the method; if it happens after the first write, the diff string and its
     * timestamp are not updated.
     */
    private static void m(Context context) {
        try {
            List<String> appList = com.bytedance.sdk.openadsdk.core.dj.m.vf().vf(context);
            if (appList == null || appList.isEmpty()) {
                return;
            }
            String localJson = s_2.vf().s(DecryptStringKt.decodeString(new byte[]{}, 64), vf);
            List<String> localList = qv(localJson);
            // Store the full list, then the entries that were not in the previously stored list.
            String jsonReported = vf(appList);
            s(jsonReported);
            if (localList != null && !localList.isEmpty()) {
                appList.removeAll(localList);
            }
            // If every entry was already stored, vf returns null and null is written.
            String jsonUpload = vf(appList);
            m(jsonUpload);
        } catch (Exception th) {
        }
    }

    /**
     * Returns null for null or empty input; otherwise a fixed-size list split on a delimiter.
     */
    private static List<String> qv(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        List<String> list = Arrays.asList(jsonStr.split(DecryptStringKt.decodeString(new byte[]{}, 66)));
        return list;
    }

    public static void s(Context context) {
        m(context);
    }

    public static JSONArray vf(final Context context) {
        // Throttled to one call per second.
        if (System.currentTimeMillis() - s_3 > 1000) {
            // Stamped before the other checks, so a call rejected by a later gate still blocks
            // calls in the next second.
            s_3 = System.currentTimeMillis();
        } else {
            return null;
        }
        if (!com.bytedance.sdk.openadsdk.core.dj.ei.qv()) {
            return null;
        }
        if (!s()) {
            return null;
        }
        if (!if__2.s().pk() || !b_2.kk().xg().s()) {
            return null;
        }
        // The collection runs on a background task; the value returned below does not wait for it.
        com.bytedance.sdk.component.b.uv.vf(new com.bytedance.sdk.component.b.v(NativeStringDecoder.decodeString(new byte[]{}, 193)) {
            @Override
            public void run() {
                u.s(context);
            }
        }, 1);
        return vf();
    }

    private static void s(String jsonStr) {
        com.bytedance.sdk.component.qv.vf.s prefs = s_2.vf();
        prefs.vf(NativeStringDecoder.decodeString(new byte[]{}, 97), jsonStr);
    }

    // True when no check was stored yet or the last one is older than 12 hours.
    private static boolean s() {
        com.bytedance.sdk.component.qv.vf.s prefs = s_2.vf();
        // -1 marks that no time was stored, which counts as due.
        long lastTime = prefs.s(DecryptStringKt.decodeString(new byte[]{}, 208), -1L);
        return lastTime == -1 || System.currentTimeMillis() - lastTime > 43200000;
    }

    /**
     * Writes the string together with the current time in milliseconds.
     */
    private static void m(String jsonStr) {
        com.bytedance.sdk.component.qv.vf.s prefs = s_2.vf();
        prefs.vf(NativeStringDecoder.decodeString(new byte[]{}, 93), jsonStr);
        prefs.vf(NativeStringDecoder.decodeString(new byte[]{}, 221), System.currentTimeMillis());
    }

    /**
     * Null when nothing is stored or parsing fails.
     */
    private static JSONArray vf() {
        try {
            com.bytedance.sdk.component.qv.vf.s prefs = s_2.vf();
            String jsonStr = prefs.s(DecryptStringKt.decodeString(new byte[]{}, 204), vf);
            if (!TextUtils.isEmpty(jsonStr)) {
                List<String> list = qv(jsonStr);
                JSONArray appListArray = new JSONArray(list);
                return appListArray;
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Empty or null lists give null; e.g. entries a and b give a, delimiter, b, trimmed at both
     * ends.
     */
    private static String vf(List<String> appList) {
        if (appList == null || appList.isEmpty()) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < appList.size(); i++) {
            String name = appList.get(i);
            stringBuilder.append(name);
            if (i != appList.size() - 1) {
                stringBuilder.append(DecryptStringKt.decodeString(new byte[]{}, 54));
            }
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Reports code 0 when the name is empty, or when hs.s is true and hs.m is false for this name;
     * the result is false in every case.
     */
    public static boolean vf(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            vf(0, 0, null);
            return false;
        }
        if (hs.s(if__2.getContext()) && !hs.m(if__2.getContext(), packageName)) {
            vf(0, 0, null);
        }
        return false;
    }

    /**
     * Builds a JSON object with the code and count, adding the error text only when non-empty, and
     * submits it with the flag true.
     */
    private static void vf(final int resultCode, final int packageCount, final String errorInfo) {
        com.bytedance.sdk.openadsdk.core.tt.s_2.m().vf(new com.bytedance.sdk.openadsdk.n.vf.vf() {
            @Override
            public com.bytedance.sdk.openadsdk.core.tt.vf.vf vf() {
                JSONObject object = new JSONObject();
                try {
                    object.put(NativeStringDecoder.decodeString(new byte[]{}, 182), resultCode);
                    object.put(NativeStringDecoder.decodeString(new byte[]{}, 154), packageCount);
                    if (!TextUtils.isEmpty(errorInfo)) {
                        object.put(NativeStringDecoder.decodeString(new byte[]{}, 233), errorInfo);
                    }
                } catch (Throwable th) {
                }
                return com.bytedance.sdk.openadsdk.core.tt.vf.s.s().vf(DecryptStringKt.decodeString(new byte[]{}, 8)).s(object.toString());
            }
        }, NativeStringDecoder.decodeString(new byte[]{}, 250), true);
    }
}
