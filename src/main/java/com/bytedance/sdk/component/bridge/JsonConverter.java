/*
 * Wraps a JsonAdapter so that every JSON string passing in or out gets a first-and-last-character
 * check, while JSONObject targets bypass the adapter. fromJson validates first, builds a
 * JSONObject directly when the target type is JSONObject or a subclass, and otherwise defers to
 * the adapter. toJson converts JSONObject and JSONArray through their own toString and all other
 * objects through the adapter, then validates the result. Instances come only from of.
 */
package com.bytedance.sdk.component.bridge;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter {
    private JsonAdapter converter;

    private JsonConverter(JsonAdapter converter) {
        this.converter = converter;
    }

    public static JsonConverter of(JsonAdapter c) {
        return new JsonConverter(c);
    }

    /**
     * 将json字符串转化为对应类型的对象
     *
     * @param json 要转化的字符串
     * @param type 返回的类型
     * @return 对应类型的对象
     * @throws JSONException 异常
     */
    public <T> T fromJson(String json, Type type) throws JSONException {
        //做个有效性校验
        validateJson(json);

        // The Class check also catches JSONObject subclasses; a Type that is not a Class, such as
        // a parameterized type, falls through to the adapter.
        if (type.equals(JSONObject.class) ||
                type instanceof Class &&
                        JSONObject.class.isAssignableFrom((Class<?>) type)) {
            return (T) new JSONObject(json);
        }
        return converter.fromJson(json, type);
    }

    /**
     * 将任意类型的对象转化为对应类型的json字符串
     *
     * @param source 要转化的对象
     * @return 生成的字符串
     */
    public <T> String toJson(T source) {
        // A null source returns a fixed string without calling the adapter or validating.
        if (source == null) {
            return DecryptStringKt.decryptString(new byte[]{}, 224);
        }
        final String jsonStr;
        if (source instanceof JSONObject || source instanceof JSONArray) {
            jsonStr = source.toString();
        } else {
            jsonStr = converter.toJson(source);
        }
        validateJson(jsonStr);
        return jsonStr;
    }

    /**
     * Only the start and end of the string are compared against fixed strings; a mismatch is
     * handed to BridgeLog.rethrowIfEnabled rather than thrown directly, and a null json throws
     * NullPointerException here.
     */
    private static void validateJson(String json) {
        if (!json.startsWith(NativeStringDecoder.decode(new byte[]{121}, 129))
                || !json.endsWith(DecryptStringKt.decryptString(new byte[]{}, 27))) {
            BridgeLog.rethrowIfEnabled(new IllegalArgumentException(DecryptStringKt.decryptString(new byte[]{}, 115) + json));
        }
    }
}
