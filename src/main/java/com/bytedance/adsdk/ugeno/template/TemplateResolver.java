/*
 * Evaluates a marked template value by looking its inner expression up in the TemplateRegistry
 * index and applying the matching entry to the data; empty, unmarked, unindexed or failing values
 * come back unchanged.
 */
package com.bytedance.adsdk.ugeno.template;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.TemplateRegistry;
import com.bytedance.sdk.component.utils.ErrorLogger;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * 模板表达式求值器。
 */
public class TemplateResolver {

    /**
     * 对传入的原始值进行模板求值。
     * 当且仅当 raw 带有模板首尾标记且表达式在索引中命中时触发求值，其余原样返回。
     *
     * @param raw  原始值字符串
     * @param data 渲染数据
     * @return 求值后的字符串，或原值
     */
    public static String resolveTemplate(String raw, JSONObject data) {
        if (TextUtils.isEmpty(raw) || data == null) {
            return raw;
        }
        try {
            // 检测模板标记
            if (!raw.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 119))
                    || !raw.endsWith(DecryptStringKt.decodeString(new byte[]{}, 161))) {
                return raw;
            }
            TemplateIndex idx = TemplateRegistry.getInstance().getIndex();
            if (idx == null) {
                return raw;
            }
            // 提取表达式文本
            String expr = raw.substring(2, raw.length() - 1);
            TemplateIndex.Entry e = idx.find(expr);
            if (e == null) {
                return raw;
            }
            Object evaluated = e.apply(data);
            // A non-String result throws here and the catch returns raw; a null result is returned
            // as null.
            return (String) evaluated;
        } catch (Throwable ex) {
            ErrorLogger.error(ex);
        }
        return raw;
    }
}
