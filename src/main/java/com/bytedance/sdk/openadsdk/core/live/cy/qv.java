/*
 * Two static predicates. vf(String) scans a JSON array of objects and fails as soon as one string
 * field equals any of three fixed values. vf(yr) reads a boolean from the JSON of the config
 * returned by mp(). Parse errors in the array scan are swallowed and count as no match.
 */
package com.bytedance.sdk.openadsdk.core.live.cy;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.settings.yr;

import app.util.codec.DecryptStringKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class qv {

    /**
     * 遍历 JSON 数组，任一元素的指定字段等于三个给定值之一时返回 false
     * <p>
     * @param json JSON 数组字符串
     * @return 为空、解析出错或没有匹配项时返回 true
     */
    public static boolean vf(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    // getJSONObject throws on an element that is not an object. The catch then
                    // returns true, even though later elements were never checked.
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        // With the null fallback, a missing field yields null, and
                        // TextUtils.equals treats null as unequal to any non-null value.
                        String value = item.optString(NativeStringDecoder.decodeString(new byte[]{}, 170), null);
                        if (TextUtils.equals(value, DecryptStringKt.decodeString(new byte[]{}, 16)) || TextUtils.equals(value, NativeStringDecoder.decodeString(new byte[]{}, 99)) || TextUtils.equals(value, DecryptStringKt.decodeString(new byte[]{}, 247))) {
                            return false;
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
        return true;
    }

    /**
     * 读取 mp() 返回的配置，其 JSON 存在且指定布尔字段为 false（缺失时按 false）时返回 true。
     * <p>
     * @param adInfo 数据对象
     * @return 配置或 JSON 缺失、或字段为 true 时返回 false
     */
    public static boolean vf(yr adInfo) {
        // adInfo is dereferenced directly, so a null argument throws NullPointerException.
        com.bytedance.sdk.openadsdk.core.ugeno.v.vf config = adInfo.mp();
        if (config != null) {
            JSONObject configJson = config.cy();
            if (configJson != null) {
                // For example, a field value of true returns false, while a missing field or false
                // returns true.
                boolean flag = configJson.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 197), false);
                if (!flag) {
                    return true;
                }
            }
        }
        return false;
    }

}
