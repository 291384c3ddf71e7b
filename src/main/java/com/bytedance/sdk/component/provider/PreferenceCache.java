/*
 * Stores key-value pairs in SharedPreferences files chosen by name, with a per-file in-memory map
 * held behind a SoftReference. Writes go to storage first and then to the map. Reads try the map
 * first, then fall back to storage and cache what they find. Every lookup passes the file name
 * through resolveName, so a null or empty name maps to the same default file in both layers. If
 * the garbage collector clears the soft reference, all cached entries are dropped and later reads
 * go back to storage.
 */
package com.bytedance.sdk.component.provider;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.sharedprefs.SharedPreferencesService;
import com.bytedance.sdk.openadsdk.ats.AutoService;

import app.util.codec.DecryptStringKt;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 简单KV本地缓存文件 SharedPreference封装，带内存缓存
 */
public class PreferenceCache {

    // 内存缓存
    private static SoftReference<ConcurrentHashMap<String, Map<String, Object>>> memoryCache;

    /**
     * Empties the file's map but keeps its entry in the outer map; does nothing when the cache was
     * never built or has been collected.
     */
    private static void clearCache(String name) {
        if (memoryCache == null || memoryCache.get() == null) {
            return;
        }
        Map<String, Object> typeCache = memoryCache.get().get(resolveName(name));
        if (typeCache == null) {
            return;
        }
        typeCache.clear();
    }

    /**
     * 获取已有的sharePreference
     */
    private static SharedPreferences getPrefs(String name) {
        // Resolving here keeps the preference file aligned with the memory-cache key that putCache
        // and getCached compute.
        name = resolveName(name);
        return AutoService.get(SharedPreferencesService.class).getSharedPreferences(name);
    }

    private static String resolveName(String fileName) {
        // Both null and "" fall back to the same decoded default file name.
        if (TextUtils.isEmpty(fileName)) {
            fileName = DecryptStringKt.decryptString(new byte[]{}, 242);
        }
        return fileName;
    }


    private static void putCache(String name, String key, Object value) {
        // Recreated when absent or cleared by GC, so entries cached before collection are gone and
        // are read from storage again.
        if (memoryCache == null || memoryCache.get() == null) {
            memoryCache = new SoftReference<>(new ConcurrentHashMap<String, Map<String, Object>>());
        }
        name = resolveName(name);
        ConcurrentHashMap cache = memoryCache.get();
        if (cache.get(name) == null) {
            cache.put(name, new HashMap<String, Object>());
        }
        ((Map) (cache.get(name))).put(key, value);
    }

    /**
     * 保存共享参数，先保存本地存储，后更新内存
     */
    public synchronized static <T> void putValue(String name, String key, T value) {
        SharedPreferences preferences = getPrefs(name);
        if (preferences == null) {
            return;
        }
        // The value must not be null, since equals is called on it. An equal cached value skips
        // the write, so putValue(f, "k", 5) twice writes once; Integer 5 and Long 5L are not
        // equal, so that pair still writes.
        if (value.equals(getCached(name, key))) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Types other than these five leave the editor empty, yet apply still runs and the value
        // still enters the memory cache.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        // apply commits asynchronously; updating the cache right after lets the next read see the
        // new value before the disk write ends.
        editor.apply();
        putCache(name, key, value);
    }

    /**
     * Returns null both for an uncached key and for a key cached as null, so callers cannot tell
     * the two apart.
     */
    private static Object getCached(String name, String key) {
        // first take from cache
        if (memoryCache != null) {
            ConcurrentHashMap<String, Map<String, Object>> cacheData = memoryCache.get();
            if (cacheData != null) {
                Map<String, Object> typeCache = cacheData.get(resolveName(name));
                if (typeCache != null) {
                    return typeCache.get(key);
                }
            }
        }
        return null;
    }

    /**
     * 获取持久层的本地存储参数
     */
    private static String readString(String name, String key, String defaultVal) {
        SharedPreferences preferences = getPrefs(name);
        if (preferences == null) {
            return defaultVal;
        }
        return preferences.getString(key, defaultVal);
    }


    /**
     * 探测SharePrefere本地存储
     */
    private static Object getTyped(String name, String key, String defaultValue) {
        // defaultValue is a type tag, not a fallback value; it is matched case-insensitively
        // against decoded type names. The result is null when the key is absent or no tag matches,
        // and a null tag throws NullPointerException.
        name = resolveName(name);
        boolean exist = contains(name, key);
        if (!exist) {
            return null;
        }

        if (defaultValue.equalsIgnoreCase(DecryptStringKt.decryptString(new byte[]{}, 55))) {
            return readString(name, key, null);
        }

        if (defaultValue.equalsIgnoreCase(NativeStringDecoder.decode(new byte[]{}, 253))) {
            return readBoolean(name, key, false);
        }
        if (defaultValue.equalsIgnoreCase(DecryptStringKt.decryptString(new byte[]{}, 122))) {
            return readInt(name, key, 0);
        }
        if (defaultValue.equalsIgnoreCase(NativeStringDecoder.decode(new byte[]{}, 196))) {
            return readLong(name, key, 0L);
        }
        if (defaultValue.equalsIgnoreCase(DecryptStringKt.decryptString(new byte[]{}, 213))) {
            return readFloat(name, key, 0.0F);
        }
        if (defaultValue.equalsIgnoreCase(DecryptStringKt.decryptString(new byte[]{}, 29))) {
            // Both this branch and the first read the entry as a String.
            return readString(name, key, null);//转为String处理
        }
        return null;
    }

    /**
     * 先从缓存取值，减少IO
     */
    public static String getStringOrDefault(String name, String key, String defaultValue) {
        // A hit skips storage entirely; String.valueOf turns a cached Integer 3 into "3".
        Object cache = getCached(name, key);
        if (cache != null) {
            return String.valueOf(cache);
        }
        //没有缓存时从本地存储读取并写入缓存
        Object value = getTyped(name, key, defaultValue);
        // A missing key caches null, which getCached later reports as a miss, so each such call
        // reads storage again.
        putCache(name, key, value);
        // String.valueOf on a null Object gives the text "null", so a missing key returns "null"
        // rather than any default.
        return String.valueOf(value);
    }

    /**
     * 删除SP存值
     */
    public static void remove(String name, String key) {
        // Removes the key from storage first, then from the memory map; any Throwable is
        // swallowed, so failures are silent.
        try {
            SharedPreferences sp = null;
            sp = getPrefs(name);
            if (sp == null) {
                return;
            }
            SharedPreferences.Editor ed = sp.edit();
            ed.remove(key);
            ed.apply();
            if (memoryCache == null) {
                return;
            }
            if (memoryCache.get() == null) {
                return;
            }
            name = resolveName(name);
            if (TextUtils.isEmpty(name)) {
                return;
            }
            Map typeCache = memoryCache.get().get(name);
            // An empty map has nothing to drop, so the method returns early.
            if (typeCache == null || typeCache.size() == 0) {
                return;
            }
            typeCache.remove(key);
            if (memoryCache == null) {
                return;
            }
            if (memoryCache.get() == null) {
                return;
            }
            // Puts the same, already modified map object back under its name.
            memoryCache.get().put(name, typeCache);
        } catch (Throwable e) {
        }
    }

    /**
     * 取int值
     */
    private static int readInt(String name, String key, int defualt) {
        SharedPreferences preferences = getPrefs(name);
        if (preferences == null) {
            return defualt;
        }
        return preferences.getInt(key, defualt);
    }

    /**
     * 取float值
     */
    private static float readFloat(String name, String key, float defValue) {
        SharedPreferences preferences = getPrefs(name);
        if (preferences == null) {
            return defValue;
        }
        return preferences.getFloat(key, defValue);
    }

    /**
     * 取布尔值
     */
    private static boolean readBoolean(String name, String key, boolean defValue) {
        SharedPreferences preferences = getPrefs(name);
        if (preferences == null) {
            return defValue;
        }
        return preferences.getBoolean(key, defValue);
    }

    /**
     * 取long值
     */
    private static long readLong(String name, String key, long defValue) {
        SharedPreferences preferences = getPrefs(name);
        if (preferences == null) {
            return defValue;
        }
        return preferences.getLong(key, defValue);
    }

    /**
     * 是否有key
     */
    public static boolean contains(String name, String key) {
        // Reads storage directly, not the memory cache, and gives false when no SharedPreferences
        // is returned.
        SharedPreferences preferences = getPrefs(name);
        if (preferences == null) {
            return false;
        }
        return preferences.contains(key);
    }

    /**
     * 清除缓存
     */
    public static void clearAll(String name) {
        // Clears every key of the file on disk, then empties its memory map.
        SharedPreferences preferences = getPrefs(name);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
        clearCache(name);
    }

    /**
     * 取全部的sp
     */
    public static Map<String, ?> getAll2(String name) {
        // Returns storage contents directly, bypassing the memory cache.
        SharedPreferences preferences = getPrefs(name);
        return preferences.getAll();
    }

}
