/*
 * Prepends the prefix from SDK settings to the given string, and uses a built-in default prefix
 * when the setting is null or empty.
 */
package com.bytedance.sdk.openadsdk.core.info;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkContext;

import app.util.codec.DecryptStringKt;

public class AppPrefixHelper {
    
    /**
     * 在配置的前缀后拼接给定字符串，前缀为空时使用默认前缀
     */
    public static String addPrefix(String appId) {
        String prefix = SdkContext.getSettings().getPrefix();
        if (TextUtils.isEmpty(prefix)) {
            return DecryptStringKt.decodeString(new byte[]{}, 248) + appId;
        } else {
            return prefix + appId;
        }
    }
}
