/*
 * Turns an ad-settings JSON object into a settings holder and answers questions about it for an ad
 * object. Each static query gets the holder through q, via the ad's yt(), and returns false, 0, ""
 * or null when the ad or holder is missing. The type s comes from the top-level object, and the
 * remaining fields come from a nested object that may carry a template sub-object. Several
 * predicates call vf(adInfo) as a gate, and vf(JSONObject) writes the fields back out as JSON.
 */
package com.bytedance.sdk.openadsdk.core.bz;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class tt {
    // 非空且 s 不为 0 时才视为有效
    private String vf;
    // 读取时负数按 0 处理
    private int m;
    // 读取时负数按 0 处理
    private int qv;
    // s 为 1 时按 1 / 2 分别判断
    private int cy;

    /**
     * 类型，默认0，取值 0~3，2 按 3 处理。
     */
    private int s = 0;
    private int x;
    private int b;
    private boolean uv;
    // ei 为空时不生成 ugeno 配置
    private String ei;
    private String v;

    public tt(JSONObject adSettings) {
        if (adSettings == null) return;
        // The range check and the 2-to-3 remap leave s as 0, 1 or 3; for example, 5 becomes 0 and
        // 2 becomes 3.
        s = adSettings.optInt(DecryptStringKt.decodeString(new byte[]{}, 199), 0);
        if (s < 0 || s > 3) s = 0;
        if (s == 2) s = 3;
        JSONObject settings = adSettings.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 16));
        // Without the nested object, only s is set; vf, ei and v stay null and the ints stay 0.
        if (settings == null) return;
        vf = settings.optString(NativeStringDecoder.decodeString(new byte[]{}, 33));
        m = settings.optInt(DecryptStringKt.decodeString(new byte[]{}, 170), 0);
        qv = settings.optInt(NativeStringDecoder.decodeString(new byte[]{}, 149), 0);
        // optInt without a fallback gives 0 when the key is absent, so cy, x and b then default to
        // 0.
        cy = settings.optInt(NativeStringDecoder.decodeString(new byte[]{}, 72));
        x = settings.optInt(DecryptStringKt.decodeString(new byte[]{}, 178));
        uv = settings.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 245), false);

        // A missing template leaves ei null, so n() returns null for this ad.
        JSONObject template = settings.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 216));
        if (template != null) {
            ei = template.optString(DecryptStringKt.decodeString(new byte[]{}, 36));
            v = template.optString(DecryptStringKt.decodeString(new byte[]{}, 221));
        }

        b = settings.optInt(DecryptStringKt.decodeString(new byte[]{}, 112));

    }

    /**
     * A raw type of 2, stored as 3, passes here when vf(adInfo) also holds; type 1 never does.
     */
    public static boolean fc(yr adInfo) {
        tt adSetting = q(adInfo);
        if (adSetting == null) return false;
        return ei(adInfo) == 3 && vf(adInfo);
    }

    public static int b(yr adInfo) {
        tt adSetting = q(adInfo);
        if (adSetting == null) return 0;
        // Clamps negatives, so a stored -5 is reported as 0.
        return adSetting.qv < 0 ? 0 : adSetting.qv;
    }

    public static boolean cy(yr adInfo) {
        tt adSetting = q(adInfo);
        if (adSetting == null) return false;
        return adSetting.x == 3;
    }

    /**
     * Returns b unclamped, while p and g test it against exactly 1 and 2.
     */
    public static int d(yr adInfo) {
        tt adSetting = q(adInfo);
        if (adSetting == null) return 0;
        return adSetting.b;
    }

    public static boolean p(yr adInfo) {
        tt adSetting = q(adInfo);
        if (adSetting == null) return false;
        return adSetting.b == 1;
    }

    public static boolean g(yr adInfo) {
        tt adSetting = q(adInfo);
        if (adSetting == null) return false;
        return adSetting.b == 2;
    }

    /**
     * Unlike qv, this does not require vf(adInfo), so an empty vf string can still yield true.
     */
    public static boolean m(yr adInfo) {
        tt adSetting = q(adInfo);
        if (adSetting == null) return false;
        return adSetting.s == 1 && adSetting.cy == 1;
    }

    public static boolean qv(yr adInfo) {
        tt adSetting = q(adInfo);
        if (adSetting == null) return false;
        if (!vf(adInfo)) return false;
        return adSetting.s == 1 && adSetting.cy == 2;
    }

    public static int ei(yr adInfo) {
        tt adSetting = q(adInfo);
        if (adSetting == null) return 0;
        return adSetting.s;
    }

    public static boolean s(yr adInfo) {
        if (vf(adInfo)) {
            return uv(adInfo);
        } else {
            return false;
        }
    }

    /**
     * ei is passed to both the m and vf setters and v to s, so the built object carries the
     * template id twice.
     */
    public static com.bytedance.sdk.openadsdk.core.ugeno.x.vf n(yr adInfo) {
        tt adSetting = q(adInfo);
        if (adSetting == null) return null;
        if (TextUtils.isEmpty(adSetting.ei)) {
            return null;
        }

        com.bytedance.sdk.openadsdk.core.ugeno.x.vf templateInfo = new  com.bytedance.sdk.openadsdk.core.ugeno.x.vf();
        templateInfo.m(adSetting.ei);
        templateInfo.s(adSetting.v);
        templateInfo.vf(adSetting.ei);
        return templateInfo;
    }

    public static boolean uv(yr adInfo) {
        tt adSetting = q(adInfo);
        if (adSetting == null) return false;
        return adSetting.uv;
    }

    public static int v(yr adInfo) {
        tt adSetting = q(adInfo);
        if (adSetting == null) return 0;
        return adSetting.m < 0 ? 0 : adSetting.m;
    }

    public static String x(yr adInfo) {
        tt adSetting = q(adInfo);
        // Returns null rather than "" when the holder exists but the nested settings object was
        // absent.
        if (adSetting == null) return "";
        return adSetting.vf;
    }


    /**
     * The two try blocks are separate, so a failure writing s does not stop the nested object from
     * being written, and both failures go to n.vf.
     */
    public void vf(JSONObject adSettingsJson) {
        try {
            adSettingsJson.put(DecryptStringKt.decodeString(new byte[]{}, 89), s);
        } catch (Exception e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }

        JSONObject adSetting = new JSONObject();

        try {
            adSetting.put(NativeStringDecoder.decodeString(new byte[]{}, 52), vf);
            adSetting.put(NativeStringDecoder.decodeString(new byte[]{}, 209), m);

            adSetting.put(DecryptStringKt.decodeString(new byte[]{}, 47), qv);
            adSetting.put(NativeStringDecoder.decodeString(new byte[]{}, 178), cy);
            adSetting.put(NativeStringDecoder.decodeString(new byte[]{}, 250), x);

            adSetting.put(DecryptStringKt.decodeString(new byte[]{}, 56), b);
            adSetting.put(DecryptStringKt.decodeString(new byte[]{}, 213), uv);

            // The template object is always written; a null ei or v is put as a null value, which
            // org.json treats as removing that key.
            JSONObject template = new JSONObject();
            template.put(DecryptStringKt.decodeString(new byte[]{}, 214), ei);
            template.put(NativeStringDecoder.decodeString(new byte[]{}, 250), v);
            adSetting.put(DecryptStringKt.decodeString(new byte[]{}, 136), template);

            adSettingsJson.put(NativeStringDecoder.decodeString(new byte[]{}, 87), adSetting);
        } catch (Exception e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }
    }

    /**
     * yt() may itself return null, which is why every caller checks the result.
     */
    private static tt q(yr adInfo) {
        if (adInfo == null) return null;
        return adInfo.yt();
    }

    /**
     * Because s is normalised, a non-zero type here means 1 or 3.
     */
    public static boolean vf(yr adInfo) {
        tt adSetting = q(adInfo);
        if (adSetting == null) return false;
        return ei(adInfo) != 0 && !TextUtils.isEmpty(adSetting.vf);
    }

}
