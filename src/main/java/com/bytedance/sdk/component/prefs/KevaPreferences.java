/*
 * Adapts a Keva repository to the KeyValueStore interface, keeping one cached adapter per name.
 * getPreferences sets up Keva's global builder until that succeeds, opens a repository with
 * getRepo when type is 1 and with getRepoSync otherwise, and caches the adapter by name only.
 * Reads, writes and removals forward straight to the repository, while edit, the listener methods
 * and close do nothing useful. If anything throws inside getPreferences, the class switches itself
 * off for good, and every later call returns null.
 */
package com.bytedance.sdk.component.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.keva.Keva;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.keva.KevaMonitor;
import com.bytedance.sdk.component.kvstore.api.KeyValueStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class KevaPreferences implements KeyValueStore {

    /**
     * Keyed by name alone, so the first caller for a name fixes its multiProcess and type; later
     * calls with other values still get the first instance.
     */
    private static final Map<String, KeyValueStore> instanceCache = new HashMap<>();

    /**
     * Holds initKeva's result; it stays false after a call with a null context, so the next call
     * tries initialization again.
     */
    private volatile static boolean initialized = false;
    /**
     * Starts true and is only ever set to false, in getPreferences' catch block; once it is false,
     * getPreferences always returns null.
     */
    private static volatile boolean enabled = true;

    /**
     * Assigned once in the constructor; every read and write goes through it.
     */
    private Keva keva;

    /**
     * A type of 1 selects getRepo, and any other value, including 0, selects getRepoSync.
     */
    private KevaPreferences(final String prefsName, boolean multiProcess, int type) {
        if (type == 1) {
            openRepo(prefsName, multiProcess);
        } else {
            openRepoSync(prefsName, multiProcess);
        }
    }

    /**
     * Passes mode 1 to Keva for multi-process access and 0 otherwise.
     */
    private void openRepo(final String prefsName, boolean multiProcess) {
        if (multiProcess) {
            keva = Keva.getRepo(prefsName, 1);
        } else {
            keva = Keva.getRepo(prefsName, 0);
        }
    }

    private void openRepoSync(final String prefsName, boolean multiProcess) {
        if (multiProcess) {
            keva = Keva.getRepoSync(prefsName, 1);
        } else {
            keva = Keva.getRepoSync(prefsName, 0);
        }
    }

    /**
     * Returns null when the class is disabled or when anything in the try block throws. It checks
     * enabled before and after the work and returns null if the flag went false along the way.
     */
    public static KeyValueStore getPreferences(Context context, String name, boolean multiProcess, int type) {
        if (!enabled) {
            return null;
        }

        KeyValueStore store;
        try {
            if (!initialized) {
                // With a null context, initKeva returns false without throwing, so the repository
                // is still opened here while initialization stays pending.
                initialized = initKeva(context);
            }
            if (TextUtils.isEmpty(name)) {
                // TextUtils.isEmpty treats both null and "" as empty, so both map to the same
                // fixed default name.
                name = NativeStringDecoder.decodeString(new byte[]{}, 240);
            }
            if (!enabled) {
                return null;
            }
            store = instanceCache.get(name);
            if (store == null) {
                store = new KevaPreferences(name, multiProcess, type);
                // A store is cached only while the class is enabled.
                if (enabled) {
                    instanceCache.put(name, store);
                }
            }
            if (!enabled) {
                return null;
            }
        } catch (Throwable throwable) {
            // Any Keva failure disables this store from then on
            enabled = false;
            return null;
        }
        return store;
    }

    @Override
    public boolean contains(String key) {
        return keva.contains(key);
    }

    @Override
    public Map<String, ?> getAll() {
        return keva.getAll();
    }

    @Override
    public boolean getBoolean(String key, boolean v) {
        return keva.getBoolean(key, v);
    }

    @Override
    public float getFloat(String key, float v) {
        return keva.getFloat(key, v);
    }

    @Override
    public int getInt(String key, int v) {
        return keva.getInt(key, v);
    }

    @Override
    public long getLong(String key, long v) {
        return keva.getLong(key, v);
    }

    @Override
    public String getString(String key, String v) {
        return keva.getString(key, v);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> v) {
        return keva.getStringSet(key, v);
    }

    /**
     * The OrDefault variants just delegate to the matching plain getters and behave the same way.
     */
    @Override
    public int getIntOrDefault(String key, int v) {
        return getInt(key, v);
    }

    @Override
    public long getLongOrDefault(String key, long v) {
        return getLong(key, v);
    }

    @Override
    public float getFloatOrDefault(String key, float v) {
        return getFloat(key, v);
    }

    @Override
    public boolean getBooleanOrDefault(String key, boolean v) {
        return getBoolean(key, v);
    }

    @Override
    public String getStringOrDefault(String key, String v) {
        return getString(key, v);
    }

    @Override
    public Set<String> getStringSetOrDefault(String key, Set<String> v) {
        return getStringSet(key, v);
    }


    /**
     * Configures the shared KevaBuilder singleton with a monitor that overrides nothing and with
     * the given context. It returns false only for a null context, and any exception reaches
     * getPreferences, whose Throwable catch disables the class.
     */
    private static boolean initKeva(Context context) {
        if (context == null) {
            return false;
        }

        KevaBuilder kevaBuilder = KevaBuilder.getInstance();
        kevaBuilder.setMonitor(new KevaMonitor() {
        });
        kevaBuilder.setContext(context);
        return true;
    }

    /**
     * Returns null instead of an editor, so changes must go through the put, removeKey and
     * clearAll methods.
     */
    @Override
    public SharedPreferences.Editor edit() {
        return null;
    }

    /**
     * Listener registration and removal are no-ops, so this class never delivers change callbacks.
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {

    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {

    }

    /**
     * Does nothing: the repository is not released, and the instance stays in the cache.
     */
    @Override
    public void close() {

    }

    /**
     * Calls the callback on the calling thread with the full map before returning.
     */
    @Override
    public void getAllAsync(Callback<Map<String, ?>> callback) {
        callback.onResult(getAll());
    }

    /**
     * Each put writes straight to Keva, with no editor or commit step.
     */
    @Override
    public void putInt(String key, int value) {
        keva.storeInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        keva.storeLong(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        keva.storeFloat(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        keva.storeBoolean(key, value);
    }

    @Override
    public void putString(String key, String value) {
        keva.storeString(key, value);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        keva.storeStringSet(key, value);
    }

    @Override
    public void removeKey(String key) {
        keva.erase(key);
    }

    /**
     * Empties this repository; the cached adapter stays usable afterwards.
     */
    @Override
    public void clearAll() {
        keva.clear();
    }
}
