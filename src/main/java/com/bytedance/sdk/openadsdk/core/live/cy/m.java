/*
 * Static checks on a response JSON string and on a map. vf(String) parses the response and
 * requires one child object before asking s(). s() parses the string again and looks for a
 * qualifying item in an array under another child object. vf(String) returns the negation of that
 * answer. vf(Map) reads one int entry and falls back to 0 on any failure.
 */
package com.bytedance.sdk.openadsdk.core.live.cy;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 响应 JSON 检查工具
 */
public class m {

    /**
     * 解析响应字符串，指定子对象存在且 s() 未找到符合条件的条目时返回 true
     * @param response 响应字符串
     * @return 为空、解析失败或子对象缺失时返回 false
     */
    public static boolean vf(String response) {
        try {
            if (TextUtils.isEmpty(response)) return false;
            JSONObject fullResponse = new JSONObject(response);
            JSONObject section = fullResponse.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 102));
            if (section == null) return false;

            // s() reparses the string and returns false for its own failures, a missing section, a
            // flag other than 1 or no match, and every one of those makes this true. For example,
            // a section whose flag is 0 yields true.
            return !s(response);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 检查响应中是否存在至少一个符合条件的条目
     * <p>
     * 子对象的标记值不为 1 时直接返回 false；否则遍历数组，只要某个条目的三个字段都满足条件就返回 true。
     *
     * @param response 响应字符串
     * @return 找到符合条件的条目时返回 true；否则返回 false
     */
    private static boolean s(String response) {
        try {
            if (TextUtils.isEmpty(response)) return false;
            JSONObject fullResponse = new JSONObject(response);
            JSONObject section = fullResponse.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 27));
            if (section == null) return false;

            // optInt returns 0 when the key is missing, so a missing flag counts as not 1 and the
            // array is ignored.
            int flag = section.optInt(DecryptStringKt.decodeString(new byte[]{}, 151));
            JSONArray items = section.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 22));

            if (flag == 1 && items != null) {
                for (int i = 0; i < items.length(); i++) {
                    // optJSONObject gives null for a non-object element. The following optInt call
                    // then throws, the catch returns false, and the scan ends there.
                    JSONObject item = items.optJSONObject(i);
                    int kind = item.optInt(DecryptStringKt.decodeString(new byte[]{}, 123));
                    int count = item.optInt(NativeStringDecoder.decodeString(new byte[]{}, 100));
                    // This field is read as a long, unlike the two int fields above.
                    long value = item.optLong(DecryptStringKt.decodeString(new byte[]{}, 192));

                    // The scan stops at the first match. For example, kind 1, count 2 and value 30
                    // returns true, while count 0 moves on to the next item.
                    if (kind == 1 && count > 0 && value > 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static int vf(Map<String, Object> map) {
        int value = 0;
        try {
            // The cast unboxes an Integer. A missing key gives null and throws
            // NullPointerException, and a non-Integer value throws ClassCastException. Both are
            // caught, leaving 0.
            value = (int) map.get(DecryptStringKt.decodeString(new byte[]{}, 181));
        } catch (Exception exception) {
        }
        return value;
    }
}
