/*
 * Appends a configured value to a tip for each configured key the tip contains. When n.m() is
 * false, or the tip is null or empty, the tip is returned unchanged.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cy;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.settings.uv;

import app.util.codec.DecryptStringKt;

public class vf {

    /**
     * 文本包含配置中的关键字时，追加配置值
     */
    public static String vf(String tip) {
        if (!n.m()) {
            return tip;
        }
        if (TextUtils.isEmpty(tip)) {
            return tip;
        }
        uv configList = new uv(b_2.kk().pa());
        final StringBuilder sb = new StringBuilder(tip);
        // Each matching key appends once more, so two matching keys add the value twice. The
        // separator is chosen by testing the growing text, which already includes earlier appends.
        for (String key : configList.s()) {
            if (!sb.toString().contains(key)) {
                continue;
            }
            if (sb.toString().contains(DecryptStringKt.decryptString(new byte[]{}, 61))) {
                sb.append(DecryptStringKt.decryptString(new byte[]{}, 37)).append(configList.vf());
            } else {
                sb.append(DecryptStringKt.decryptString(new byte[]{}, 38)).append(configList.vf());
            }
        }
        return sb.toString();
    }
}
