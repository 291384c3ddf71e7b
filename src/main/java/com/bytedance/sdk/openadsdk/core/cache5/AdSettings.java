/*
 * Keeps one process-wide set of settings values, cached in volatile fields and backed by a named
 * key-value store. Each read goes through getInt, getLong, getString and the like, which choose
 * ProviderStorage or the local SharedPreferences by SettingsManager's isUseRemote and return the
 * caller's default on any Throwable. Getters load lazily: a sentinel value means not loaded yet,
 * so the first call reads the store and later calls return the cached field. Writes go through the
 * nested Editor, whose with methods change the singleton's cached field at once and queue changed
 * values in a map that commit writes out in one pass.
 */
package com.bytedance.sdk.openadsdk.core.cache5;

import android.content.SharedPreferences;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.provider.ProviderStorage;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdSettings {
    public String appName;
    /**
     * Each numeric field starts at a sentinel set in the constructor (-1, or 0 for batchSize) that
     * its getter treats as not loaded; volatile makes a cached value visible to other threads, but
     * check-then-load is not atomic, so two first calls on different threads may both read the
     * store.
     */
    private volatile int count;
    private volatile int flag;
    private volatile int mode;
    private volatile int frequency;
    private volatile int threshold;
    private volatile long timeoutMillis;
    private volatile String userId;
    private volatile String accountName;
    private volatile int port;
    private volatile int pageLimit;
    private volatile float scale;
    private volatile int batchSize;
    private volatile int switchState;
    /**
     * Opened once in the constructor; the local read path, putString, clearAll and the local
     * branch of Editor.commit all use this instance.
     */
    private volatile SharedPreferences prefs;

    /**
     * Each with method compares the new value with the singleton's raw cached field and only on a
     * difference sets the field and queues the value, so the field changes before commit and keeps
     * the new value even if commit is never called or fails.
     */
    public static class Editor {
        /**
         * Keys map to boxed values; commit picks the typed put by runtime type, so only Boolean,
         * Long, Float, Integer and String entries are written.
         */
        private Map<String, Object> values;

        public Editor() {
            this.values = new HashMap();
        }

        /**
         * A null name always counts as a change: the field becomes null while the store gets "",
         * so withAppName(null) twice queues "" both times.
         */
        public Editor withAppName(String appName) {
            if (appName == null || !appName.equals(AdSettings.getInstance().appName)) {
                AdSettings.getInstance().appName = appName;
                values.put(DecryptStringKt.decodeString(new byte[]{}, 231), appName == null ? "" : appName);
            }
            return this;
        }

        /**
         * The comparison is against the raw field, not a loaded value: with the field still at its
         * sentinel -1, withFrequency(-1) queues nothing, while any other value is queued even if
         * the store already holds it.
         */
        public Editor withFrequency(int frequency) {
            if (AdSettings.getFrequency(AdSettings.getInstance()) != frequency) {
                AdSettings.setFrequency(AdSettings.getInstance(), frequency);
                values.put(DecryptStringKt.decodeString(new byte[]{}, 34), frequency);
            }
            return this;
        }

        /**
         * The long is boxed as a Long, so commit writes it with putLong, the same type
         * getTimeoutMillis reads back with getLong.
         */
        public Editor withTimeoutMillis(long timeoutMillis) {
            if (AdSettings.getTimeoutMillis(AdSettings.getInstance()) != timeoutMillis) {
                AdSettings.setTimeoutMillis(AdSettings.getInstance(), timeoutMillis);
                values.put(NativeStringDecoder.decodeString(new byte[]{}, 130), timeoutMillis);
            }
            return this;
        }

        public Editor withFlag(int flag) {
            if (AdSettings.getFlag(AdSettings.getInstance()) != flag) {
                AdSettings.setFlag(AdSettings.getInstance(), flag);
                values.put(DecryptStringKt.decodeString(new byte[]{}, 230), flag);
            }
            return this;
        }

        /**
         * Example: if getMode was never called the field is -1, so withMode(1) queues 1 even when
         * the store already holds 1, which only rewrites the same value.
         */
        public Editor withMode(int mode) {
            if (AdSettings.getMode(AdSettings.getInstance()) != mode) {
                AdSettings.setMode(AdSettings.getInstance(), mode);
                values.put(DecryptStringKt.decodeString(new byte[]{}, 105), mode);
            }
            return this;
        }

        /**
         * The getter treats any value of 0 or below as not loaded, so withBatchSize(0) sets the
         * field and queues 0, but the next getBatchSize still rereads the store.
         */
        public Editor withBatchSize(int batchSize) {
            if (AdSettings.getBatchSize(AdSettings.getInstance()) != batchSize) {
                AdSettings.setBatchSize(AdSettings.getInstance(), batchSize);
                values.put(DecryptStringKt.decodeString(new byte[]{}, 241), batchSize);
            }
            return this;
        }

        /**
         * Null is queued as "" but leaves the field null, so the next getUserIdValue reloads from
         * the store and, after commit, gets "".
         */
        public Editor withUserId(String userId) {
            if (userId == null || !userId.equals(AdSettings.getUserId(AdSettings.getInstance()))) {
                AdSettings.setUserId(AdSettings.getInstance(), userId);
                values.put(NativeStringDecoder.decodeString(new byte[]{}, 4), userId == null ? "" : userId);
            }
            return this;
        }

        public Editor withPort(int port) {
            if (AdSettings.getPort(AdSettings.getInstance()) != port) {
                AdSettings.setPort(AdSettings.getInstance(), port);
                values.put(NativeStringDecoder.decodeString(new byte[]{}, 182), port);
            }
            return this;
        }

        public Editor withPageLimit(int pageLimit) {
            if (AdSettings.getPageLimit(AdSettings.getInstance()) != pageLimit) {
                AdSettings.setPageLimit(AdSettings.getInstance(), pageLimit);
                values.put(NativeStringDecoder.decodeString(new byte[]{}, 147), pageLimit);
            }
            return this;
        }

        /**
         * Uses float != comparison, so a NaN argument never matches the field and is always
         * queued.
         */
        public Editor withScale(float scale) {
            if (AdSettings.getScale(AdSettings.getInstance()) != scale) {
                AdSettings.setScale(AdSettings.getInstance(), scale);
                values.put(NativeStringDecoder.decodeString(new byte[]{}, 30), scale);
            }
            return this;
        }

        /**
         * A null object changes nothing; a missing or non-numeric entry gives 0 through optInt,
         * which is then compared and queued like any other value.
         */
        public Editor withCount(JSONObject json) {
            if (json == null) {
                return this;
            }
            int count = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 230), 0);
            if (AdSettings.getCount(AdSettings.getInstance()) != count) {
                AdSettings.setCount(AdSettings.getInstance(), count);
                values.put(DecryptStringKt.decodeString(new byte[]{}, 119), count);
            }
            return this;
        }

        /**
         * The map is not cleared afterwards, so calling commit again writes the same entries
         * again; any exception is logged and not rethrown.
         */
        public void commit() {
            try {
                // In multi-process mode the values go through the provider-backed store
                if (SettingsManager.getInstance().isUseRemote()) {
                    // Uses the same store name that the read methods pass to ProviderStorage, so
                    // values written here are seen by getInt and the others.
                    String name = AdSettings.getStoredPrefsName();
                    // Each entry goes to ProviderStorage as a separate call, so a failure partway
                    // leaves the earlier entries written and skips the rest.
                    for (Map.Entry<String, Object> entry : values.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (value instanceof Boolean) {
                            ProviderStorage.putBoolean(name, key, (Boolean) value);
                        } else if (value instanceof Long) {
                            ProviderStorage.putLong(name, key, (Long) value);
                        } else if (value instanceof Float) {
                            ProviderStorage.putFloat(name, key, (Float) value);
                        } else if (value instanceof Integer) {
                            ProviderStorage.putInt(name, key, (Integer) value);
                        } else if (value instanceof String) {
                            ProviderStorage.putString(name, key, (String) value);
                        }
                    }
                } else {
                    SharedPreferences.Editor editor = AdSettings.getPrefs(AdSettings.getInstance()).edit();
                    for (Map.Entry<String, Object> entry : values.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (value instanceof Boolean) {
                            editor.putBoolean(key, (Boolean) value);
                        } else if (value instanceof Long) {
                            editor.putLong(key, (Long) value);
                        } else if (value instanceof Float) {
                            editor.putFloat(key, (Float) value);
                        } else if (value instanceof Integer) {
                            editor.putInt(key, (Integer) value);
                        } else if (value instanceof String) {
                            editor.putString(key, (String) value);
                        }
                    }
                    // Synchronous commit blocks until the local file is written, unlike putString
                    // and clearAll, which use apply; its boolean result is ignored.
                    editor.commit();
                }
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }
        }

        public Editor withThreshold(int threshold) {
            if (AdSettings.getThreshold(AdSettings.getInstance()) != threshold) {
                AdSettings.setThreshold(AdSettings.getInstance(), threshold);
                values.put(DecryptStringKt.decodeString(new byte[]{}, 13), threshold);
            }
            return this;
        }

        /**
         * isSwitchOn treats only 1 as on, so storing 2 or 0 here both read back as off.
         */
        public Editor withSwitchState(int switchState) {
            if (AdSettings.getSwitchState(AdSettings.getInstance()) != switchState) {
                AdSettings.setSwitchState(AdSettings.getInstance(), switchState);
                values.put(DecryptStringKt.decodeString(new byte[]{}, 193), switchState);
            }
            return this;
        }

        public Editor withAccountName(String accountName) {
            if (accountName == null || !accountName.equals(AdSettings.getAccountName(AdSettings.getInstance()))) {
                AdSettings.setAccountName(AdSettings.getInstance(), accountName);
                values.put(DecryptStringKt.decodeString(new byte[]{}, 214), accountName == null ? "" : accountName);
            }
            return this;
        }

        /**
         * Queued on every call with no comparison and no cached field to update, so nothing in
         * this class keeps a copy of this value.
         */
        public Editor putBoolean(boolean value) {
            this.values.put(NativeStringDecoder.decodeString(new byte[]{}, 55), value);
            return this;
        }
    }

    /**
     * The holder class is initialized by the JVM on first use, so the instance is created once, on
     * the first getInstance call, with thread-safe class initialization.
     */
    public static class SingletonHolder {
        private static AdSettings INSTANCE = new AdSettings();

        public static AdSettings getInstance() {
            return INSTANCE;
        }
    }

    /**
     * SdkContext.getContext is called here, so a context must be available before the first
     * getInstance; the store is opened with mode 0.
     */
    public AdSettings() {
        this.pageLimit = -1;
        this.timeoutMillis = -1L;
        this.scale = -1.0f;
        this.threshold = -1;
        this.frequency = -1;
        this.mode = -1;
        this.flag = -1;
        this.batchSize = 0;
        this.switchState = -1;
        this.port = -1;
        this.count = -1;
        this.prefs = PluginDirs.getSharedPreferences(SdkContext.getContext(), buildPrefsName(), 0);
    }

    public static AdSettings getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * On the remote path the store name is rebuilt on each call; any Throwable, including one from
     * the provider, yields defaultValue.
     */
    public String getString(String key, String defaultValue) {
        try {
            if (SettingsManager.getInstance().isUseRemote()) {
                return ProviderStorage.getString(buildPrefsName(), key, defaultValue);
            }
            return this.prefs.getString(key, defaultValue);
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            if (SettingsManager.getInstance().isUseRemote()) {
                return ProviderStorage.getBoolean(buildPrefsName(), key, defaultValue);
            }
            return this.prefs.getBoolean(key, defaultValue);
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            if (SettingsManager.getInstance().isUseRemote()) {
                return ProviderStorage.getLong(buildPrefsName(), key, defaultValue);
            }
            return this.prefs.getLong(key, defaultValue);
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue) {
        try {
            if (SettingsManager.getInstance().isUseRemote()) {
                return ProviderStorage.getFloat(buildPrefsName(), key, defaultValue);
            }
            return this.prefs.getFloat(key, defaultValue);
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        try {
            if (SettingsManager.getInstance().isUseRemote()) {
                return ProviderStorage.getInt(buildPrefsName(), key, defaultValue);
            }
            return this.prefs.getInt(key, defaultValue);
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    /**
     * The local write uses apply, so it returns before the disk write ends; any Throwable is
     * dropped without logging.
     */
    public void putString(String key, String value) {
        try {
            if (SettingsManager.getInstance().isUseRemote()) {
                ProviderStorage.putString(buildPrefsName(), key, value);
            } else {
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putString(key, value);
                edit.apply();
            }
        } catch (Throwable th) {
        }
    }

    private static String buildPrefsName() {
        return DecryptStringKt.decodeString(new byte[]{}, 27);
    }

    public static String getStoredPrefsName() {
        return buildPrefsName();
    }

    /**
     * Only the local SharedPreferences are cleared, even when remote mode is on, and no cached
     * field is reset, so getters keep returning their old values.
     */
    public void clearAll() {
        try {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.clear();
            editor.apply();
        } catch (Throwable th) {
        }
    }

    /**
     * Returns 14 when the key is absent; if the store holds -1, the field stays at the sentinel
     * and every call reads the store again.
     */
    public int getThreshold() {
        if (this.threshold == -1) {
            this.threshold = getInt(DecryptStringKt.decodeString(new byte[]{}, 186), 14);
        }
        return this.threshold;
    }

    /**
     * Returns 100 when the key is absent; a stored 0 comes back as 0 but leaves the field
     * unloaded, so each call rereads it.
     */
    public int getBatchSize() {
        if (this.batchSize <= 0) {
            this.batchSize = getInt(NativeStringDecoder.decodeString(new byte[]{}, 173), 100);
        }
        return this.batchSize;
    }

    public int getMode() {
        if (this.mode == -1) {
            this.mode = getInt(DecryptStringKt.decodeString(new byte[]{}, 184), 1);
        }
        return this.mode;
    }

    public long getTimeoutMillis() {
        if (this.timeoutMillis == -1L) {
            this.timeoutMillis = getLong(DecryptStringKt.decodeString(new byte[]{}, 125), 10000L);
        }
        return this.timeoutMillis;
    }

    /**
     * The "" default makes the field non-null, so after one read the store is not consulted again
     * until the field is set back to null.
     */
    public String getAccountNameValue() {
        if (this.accountName == null) {
            this.accountName = getString(DecryptStringKt.decodeString(new byte[]{}, 2), "");
        }
        return this.accountName;
    }

    public String getUserIdValue() {
        if (this.userId == null) {
            this.userId = getString(DecryptStringKt.decodeString(new byte[]{}, 126), "");
        }
        return this.userId;
    }

    public int getFlag() {
        if (this.flag == -1) {
            this.flag = getInt(DecryptStringKt.decodeString(new byte[]{}, 225), 0);
        }
        return this.flag;
    }

    /**
     * Returns 40001 when the key is absent.
     */
    public int getPort() {
        if (this.port == -1) {
            this.port = getInt(NativeStringDecoder.decodeString(new byte[]{}, 22), 40001);
        }
        return this.port;
    }

    /**
     * Not cached, so each call reads the store.
     */
    public boolean isEnabled() {
        return getBoolean(NativeStringDecoder.decodeString(new byte[]{}, 70), false);
    }

    public int getPageLimit() {
        if (this.pageLimit == -1) {
            this.pageLimit = getInt(NativeStringDecoder.decodeString(new byte[]{}, 97), 50);
        }
        return this.pageLimit;
    }

    /**
     * The default equals the sentinel, so when the key is absent every call reads the store again
     * and returns -1.0f.
     */
    public float getScale() {
        if (this.scale == -1.0f) {
            this.scale = getFloat(DecryptStringKt.decodeString(new byte[]{}, 70), -1.0f);
        }
        return this.scale;
    }

    /**
     * With the key absent the state loads as 1, so the switch reads as on.
     */
    public boolean isSwitchOn() {
        if (this.switchState == -1) {
            this.switchState = getInt(NativeStringDecoder.decodeString(new byte[]{}, 192), 1);
        }
        return this.switchState == 1;
    }

    /**
     * Returns 0 when the key is absent, and the 0 is then cached, so later calls skip the store.
     */
    public int getCount() {
        if (this.count == -1) {
            this.count = getInt(DecryptStringKt.decodeString(new byte[]{}, 84), 0);
        }
        return this.count;
    }

    /**
     * Setting the cached strings to "" rather than null means their getters return "" without
     * reading the store; the two stored entries are overwritten with "" through putString.
     */
    public void reset() {
        this.userId = "";
        this.accountName = "";
        putString(DecryptStringKt.decodeString(new byte[]{}, 216), "");
        putString(NativeStringDecoder.decodeString(new byte[]{}, 84), "");
    }

    /**
     * These static accessors let Editor read and write private fields directly, bypassing lazy
     * loading; each setter returns the value it assigned.
     */
    public static int getFrequency(AdSettings settings) {
        return settings.frequency;
    }

    public static int setFrequency(AdSettings settings, int frequency) {
        settings.frequency = frequency;
        return frequency;
    }

    public static int getFlag(AdSettings settings) {
        return settings.flag;
    }

    public static int setFlag(AdSettings settings, int flag) {
        settings.flag = flag;
        return flag;
    }

    public static int getMode(AdSettings settings) {
        return settings.mode;
    }

    public static int setMode(AdSettings settings, int mode) {
        settings.mode = mode;
        return mode;
    }

    public static int getCount(AdSettings settings) {
        return settings.count;
    }

    public static int setCount(AdSettings settings, int count) {
        settings.count = count;
        return count;
    }

    /**
     * Editor.commit uses this to get the local store when remote mode is off.
     */
    public static SharedPreferences getPrefs(AdSettings settings) {
        return settings.prefs;
    }

    public static float getScale(AdSettings settings) {
        return settings.scale;
    }

    public static float setScale(AdSettings settings, float scale) {
        settings.scale = scale;
        return scale;
    }

    public static int getBatchSize(AdSettings settings) {
        return settings.batchSize;
    }

    public static int setBatchSize(AdSettings settings, int batchSize) {
        settings.batchSize = batchSize;
        return batchSize;
    }

    public static int getSwitchState(AdSettings settings) {
        return settings.switchState;
    }

    public static int setSwitchState(AdSettings settings, int switchState) {
        settings.switchState = switchState;
        return switchState;
    }

    public static int getPageLimit(AdSettings settings) {
        return settings.pageLimit;
    }

    public static int setPageLimit(AdSettings settings, int pageLimit) {
        settings.pageLimit = pageLimit;
        return pageLimit;
    }

    public static int getThreshold(AdSettings settings) {
        return settings.threshold;
    }

    public static int setThreshold(AdSettings settings, int threshold) {
        settings.threshold = threshold;
        return threshold;
    }

    public static int getPort(AdSettings settings) {
        return settings.port;
    }

    public static int setPort(AdSettings settings, int port) {
        settings.port = port;
        return port;
    }

    public static String getUserId(AdSettings settings) {
        return settings.userId;
    }

    public static String setUserId(AdSettings settings, String userId) {
        settings.userId = userId;
        return userId;
    }

    public static String getAccountName(AdSettings settings) {
        return settings.accountName;
    }

    public static String setAccountName(AdSettings settings, String accountName) {
        settings.accountName = accountName;
        return accountName;
    }

    public static long getTimeoutMillis(AdSettings settings) {
        return settings.timeoutMillis;
    }

    public static long setTimeoutMillis(AdSettings settings, long timeoutMillis) {
        settings.timeoutMillis = timeoutMillis;
        return timeoutMillis;
    }
}
