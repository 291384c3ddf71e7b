/*
 * Persists and reads a per-module string value through the store that ClientRegistry holds for
 * each module id. reportEvent writes and getStoredValue reads under the same key built by
 * buildKey, so a read only finds a write made with the same moduleId. Only type 1 touches a key.
 */
package com.bytedance.sdk.component.config.store;

import android.content.Context;

import com.bytedance.sdk.component.config.ClientRegistry;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigStore {
    public static void reportEvent(Context context, int type, String jsonString, int moduleId) {
        try {
            Map<String, String> reportMap = new LinkedHashMap<>();
            // Other types still reach save below, but with an empty map.
            if (type == 1) {
                String key = buildKey(moduleId);
                reportMap.put(key, jsonString);
            }
            ConfigLogger.log(NativeStringDecoder.decodeString(new byte[]{}, 73), DecryptStringKt.decodeString(new byte[]{}, 176) + jsonString);
            // A null module from getModule would throw here, and the catch swallows it, so no save
            // happens.
            if (ClientRegistry.getInstance().getModule(moduleId).getStore() != null) {
                ClientRegistry.getInstance().getModule(moduleId).getStore().save(context, reportMap);
            }
        } catch (Exception ignored) {
        }
    }

    public static String getStoredValue(Context context, int type, int moduleId) {
        String result = "";
        Object value = null;
        try {
            if (type == 1) {
                String key = buildKey(moduleId);
                if (ClientRegistry.getInstance().getModule(moduleId).getStore() != null) {
                    value = ClientRegistry.getInstance().getModule(moduleId).getStore().getString(context, key, "");
                }
            }
        } catch (Exception ignored) {
        }
        // Returns "" for any type other than 1, a missing store, an exception, or a stored value
        // that is not a String.
        return value instanceof String ? ((String) value) : result;
    }

    private static String buildKey(int moduleId) {
        return DecryptStringKt.decodeString(new byte[]{}, 222) + moduleId;
    }
}
