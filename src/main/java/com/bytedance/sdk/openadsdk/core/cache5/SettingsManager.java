/*
 * Keeps a process-wide set of integer and string settings, each cached in an atomic field that
 * starts at Integer.MAX_VALUE (or null for the string) and is filled on first read from either
 * provider storage or local SharedPreferences, as chosen by the useRemote switch. parseConfig
 * overwrites the cached values from a JSON object and persists them to the same chosen store,
 * while clearCache wipes both stores and resets some cached values. scheduleStartup posts a
 * one-shot task that runs runStartup, which checks isEnabled, enqueues a request to a URL built
 * from getConfigValue, and performs device and module setup. Readers swallow failures and return
 * fixed defaults.
 */
package com.bytedance.sdk.openadsdk.core.cache5;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.apm.common.utility.Logger;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.callback.NetCallback;
import com.bytedance.sdk.component.net.core.NetCall;
import com.bytedance.sdk.component.download.UrlRequest;
import com.bytedance.sdk.component.provider.ProviderStorage;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.api.plugin.PluginDirs;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.frequency.FrequencyManager;
import com.bytedance.sdk.openadsdk.core.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.device.DeviceReporter;
import com.bytedance.sdk.openadsdk.core.device.FlagCache;
import com.bytedance.sdk.openadsdk.core.download.DownloadFactory;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.extension.DeviceExtension;
import com.bytedance.sdk.openadsdk.core.permission.NetworkHelper;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class SettingsManager {
    /**
     * Set after isUseRemote's first provider read so later calls return the cached switch.
     * setUseRemote never sets it.
     */
    private volatile boolean initialized;
    private SharedPreferences prefs;
    // When set, values are read from and written to the provider storage instead of the local prefs
    private AtomicBoolean useRemote = new AtomicBoolean(false);
    /**
     * Set true by the scheduled startup task before it calls runStartup, so a task that runs later
     * returns early. An exception inside runStartup still leaves it true.
     */
    private AtomicBoolean hasRun = new AtomicBoolean(false);
    // Integer.MAX_VALUE marks a value that has not been loaded yet
    private AtomicInteger enableFlag = new AtomicInteger(Integer.MAX_VALUE);
    /**
     * When the value is loaded and nothing is stored, it becomes 7. clearCache also resets it to
     * 7.
     */
    private AtomicInteger limitValue = new AtomicInteger(Integer.MAX_VALUE);
    /**
     * Null or empty means not loaded. getConfigValue tests with isEmpty rather than a sentinel.
     */
    private volatile String configValue = null;
    private AtomicInteger modeValue = new AtomicInteger(Integer.MAX_VALUE);
    /**
     * Loaded with default 1. clearCache sets it to 0, which makes isAllowed reject every input.
     */
    private AtomicInteger level = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicInteger flag = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicInteger status = new AtomicInteger(Integer.MAX_VALUE);

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile SettingsManager instance;

    private SettingsManager() {
    }


    /**
     * One NetworkHelper object fills every helper slot. The network helper is registered before
     * initNetwork, and all other helpers are registered before startServices.
     */
    private void initAdModules() {
        NetworkHelper helper = new NetworkHelper();
        AppInfo.setNetworkHelper(helper);
        AppInfo.initNetwork();
        AppInfo.setDownloadHelper(helper);
        AppInfo.setEventHelper(helper);
        AppInfo.setSettingsHelper(helper);
        AppInfo.setLogHelper(helper);
        AppInfo.startServices();
    }
    /**
     * Opens the preferences with mode 0 on each call. Callers keep the result in the prefs field
     * so this runs only while that field is null.
     */
    private SharedPreferences getPrefs() {
        return PluginDirs.getSharedPreferences(SdkContext.getContext(), DecryptStringKt.decodeString(new byte[]{}, 20), 0);
    }

    /**
     * The enabled check is read once and reused, so both conditional blocks agree even if
     * parseConfig changes enableFlag while the request is being set up.
     */
    private void runStartup() {
        final boolean enabled = isEnabled();
        if (enabled) {
            FrequencyManager.flushPending();
            AdPrefsCache.getInstance();
            AdDataCache.getInstance();
        }
        // The request is wrapped so that any failure building or enqueuing it still lets the
        // second enabled block run.
        try {
            if (!DeviceExtension.shouldSkipRequest()) {
                String url = SettingsManager.buildUrl(NativeStringDecoder.decodeString(new byte[]{}, 247));
                // buildUrl returns null when the config value is empty, and this check then skips
                // the request.
                if (!TextUtils.isEmpty(url)) {
                    UrlRequest request = DownloadFactory.getInstance().getNetClient().newRequest();
                    request.setUrl(url);
                    // Both callbacks are empty, so the response and any IOException are discarded.
                    // Nothing here waits for the request to finish.
                    request.enqueue(new NetCallback() {
                        @Override
                        public void onResponse(NetCall call, NetResponse response) {
                        }

                        @Override
                        public void onFailure(NetCall call, IOException e) {
                        }
                    });
                }
            }
        } catch (Throwable ignored) {
        }
        // Runs right after the request is enqueued, not after it completes.
        if (enabled) {
            DeviceInfo.buildDeviceJson(3);
            DeviceInfoLoader.getDeviceInfo(SdkContext.getContext(), 3);
            DeviceReporter.report();
            int count = EventReporter.sendCount;
            LogAdapter adapter = LogAdapter.INSTANCE;
            initAdModules();
            FlagCache.getFlags(259200000L);
        }
    }

    /**
     * Clears the provider namespace and local prefs, then sets enableFlag to 0 rather than the
     * sentinel, so isEnabled returns false without reloading. The mode, flag, status and config
     * caches keep their current values. If the provider clear throws, the prefs and fields are
     * left unchanged.
     */
    public void clearCache() {
        try {
            ProviderStorage.clear(DecryptStringKt.decodeString(new byte[]{}, 215));
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.clear();
            editor.apply();
            enableFlag.set(0);
            limitValue.set(7);
            level.set(0);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The first call loads from the store chosen by useRemote and caches the result, and later
     * calls return the cache. A missing key gives 7. An exception also returns 7 but caches
     * nothing, so the next call tries the load again.
     */
    public int getLimit() {
        try {
            if (limitValue.get() == Integer.MAX_VALUE) {
                if (useRemote.get()) {
                    limitValue.set(ProviderStorage.getInt(NativeStringDecoder.decodeString(new byte[]{}, 139), NativeStringDecoder.decodeString(new byte[]{}, 21), 7));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    limitValue.set(prefs.getInt(NativeStringDecoder.decodeString(new byte[]{}, 107), 7));
                }
            }
            return limitValue.get();
        } catch (Throwable ignored) {
            return 7;
        }
    }

    /**
     * Same lazy pattern as getLimit. The default is 1 both for a missing key and on failure.
     */
    public int getMode() {
        try {
            if (modeValue.get() == Integer.MAX_VALUE) {
                if (useRemote.get()) {
                    modeValue.set(ProviderStorage.getInt(DecryptStringKt.decodeString(new byte[]{}, 174), DecryptStringKt.decodeString(new byte[]{}, 142), 1));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    modeValue.set(prefs.getInt(NativeStringDecoder.decodeString(new byte[]{}, 191), 1));
                }
            }
            return modeValue.get();
        } catch (Throwable ignored) {
            return 1;
        }
    }

    /**
     * Loads only while the cache is empty. A stored empty string therefore never stops later loads
     * until the fallback below fills the field.
     */
    public String getConfigValue() {
        try {
            if (TextUtils.isEmpty(configValue)) {
                if (useRemote.get()) {
                    configValue = ProviderStorage.getString(DecryptStringKt.decodeString(new byte[]{}, 96), NativeStringDecoder.decodeString(new byte[]{}, 1), NativeStringDecoder.decodeString(new byte[]{}, 211));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    configValue = prefs.getString(DecryptStringKt.decodeString(new byte[]{}, 78), DecryptStringKt.decodeString(new byte[]{}, 30));
                }
            }
        } catch (Throwable ignored) {
        }
        // Sits outside the try, so the fallback also applies after a failed load. Assigning it to
        // the field means later calls skip the load.
        configValue = TextUtils.isEmpty(configValue) ? DecryptStringKt.decodeString(new byte[]{}, 194) : configValue;
        return configValue;
    }

    /**
     * A missing key gives 1, but an exception returns 0. Unlike the other getters it catches only
     * Exception, so an Error thrown while loading reaches the caller.
     */
    public int getLevel() {
        try {
            if (level.get() == Integer.MAX_VALUE) {
                if (useRemote.get()) {
                    level.set(ProviderStorage.getInt(DecryptStringKt.decodeString(new byte[]{}, 176), NativeStringDecoder.decodeString(new byte[]{}, 8), 1));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    level.set(prefs.getInt(DecryptStringKt.decodeString(new byte[]{}, 5), 1));
                }
            }
            return level.get();
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Reads the switch from provider storage once. Only a stored 1 turns remote on, and a missing
     * key yields 2, which gives false. The getters use useRemote directly, so they read local
     * prefs until this method or setUseRemote has run.
     */
    public boolean isUseRemote() {
        if (!this.initialized) {
            boolean enabled = ProviderStorage.getInt(NativeStringDecoder.decodeString(new byte[]{}, 129), DecryptStringKt.decodeString(new byte[]{}, 57), 2) == 1;
            useRemote.set(enabled);
            initialized = true;
        }
        return useRemote.get();
    }

    /**
     * The switch is set before saving, so true writes its marker through saveInt into provider
     * storage. False only changes the in-memory switch and stores nothing.
     */
    public void setUseRemote(boolean b) {
        useRemote.set(b);
        if (b) {
            saveInt(NativeStringDecoder.decodeString(new byte[]{}, 181), 1);
        }
    }

    /**
     * Routes the write by the current switch. The local path uses apply, so the write finishes
     * asynchronously, and any failure is dropped.
     */
    private void saveInt(String key, int val) {
        try {
            if (useRemote.get()) {
                ProviderStorage.putInt(DecryptStringKt.decodeString(new byte[]{}, 195), key, val);
                return;
            }
            if (prefs == null) {
                prefs = getPrefs();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, val);
            editor.apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same routing as saveInt, but for a string value.
     */
    private void saveString(String key, String val) {
        try {
            if (useRemote.get()) {
                ProviderStorage.putString(NativeStringDecoder.decodeString(new byte[]{}, 209), key, val);
                return;
            }
            if (prefs == null) {
                prefs = getPrefs();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, val);
            editor.apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Static helper that reads the singleton's config value and formats it as the first argument,
     * with str as the second. Returns null only when the config value is empty.
     */
    public static String buildUrl(String str) {
        String config = SettingsManager.getInstance().getConfigValue();
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        return String.format(DecryptStringKt.decodeString(new byte[]{}, 109), config, str);
    }

    /**
     * A missing key gives 1, so the feature counts as enabled until a stored or parsed value says
     * otherwise. An exception returns false without caching.
     */
    public boolean isEnabled() {
        try {
            if (enableFlag.get() == Integer.MAX_VALUE) {
                if (useRemote.get()) {
                    enableFlag.set(ProviderStorage.getInt(DecryptStringKt.decodeString(new byte[]{}, 218), DecryptStringKt.decodeString(new byte[]{}, 227), 1));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    enableFlag.set(prefs.getInt(NativeStringDecoder.decodeString(new byte[]{}, 165), 1));
                }
            }
            return enableFlag.get() == 1;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Replaces the config value in memory first, using a default when the key is absent. If the
     * nested object is missing, only the config string may be persisted and the other caches stay
     * unchanged. A null data argument throws inside the try, so nothing changes.
     */
    public void parseConfig(JSONObject data) {
        try {
            String jsonConfig = data.optString(DecryptStringKt.decodeString(new byte[]{}, 107), DecryptStringKt.decodeString(new byte[]{}, 167));
            this.configValue = jsonConfig;
            JSONObject innerJson = data.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 111));
            if (innerJson == null) {
                if (DeviceExtension.shouldSkipSave()) {
                    return;
                }
                saveString(DecryptStringKt.decodeString(new byte[]{}, 209), jsonConfig);
                return;
            }
            // Absent keys fall back to defaults. For example, an inner object without the enabled
            // key sets enableFlag to 1, and one without the limit key sets limitValue to 7.
            int initReg = innerJson.optInt(DecryptStringKt.decodeString(new byte[]{}, 157), 1);
            int enabled = innerJson.optInt(DecryptStringKt.decodeString(new byte[]{}, 107), 1);
            this.enableFlag.set(enabled);
            int pvLimit = innerJson.optInt(DecryptStringKt.decodeString(new byte[]{}, 25), 7);
            this.limitValue.set(pvLimit);
            int levelVal = innerJson.optInt(NativeStringDecoder.decodeString(new byte[]{}, 17), 0);
            this.level.set(levelVal);
            // The boolean is stored as 1 or 0 so it can share the integer storage. Neither it nor
            // initReg is cached in a field, and the modeValue and flag caches are untouched here.
            int gateFlag = innerJson.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 39), false) ? 1 : 0;
            int statusVal = innerJson.optInt(NativeStringDecoder.decodeString(new byte[]{}, 175), 0);
            this.status.set(statusVal);
            // Comes after the in-memory updates, so enable, limit, level and status change even
            // when nothing is persisted.
            if (DeviceExtension.shouldSkipSave()) {
                return;
            }
            if (this.useRemote.get()) {
                ProviderStorage.putInt(DecryptStringKt.decodeString(new byte[]{}, 234), NativeStringDecoder.decodeString(new byte[]{}, 232), initReg);
                ProviderStorage.putInt(DecryptStringKt.decodeString(new byte[]{}, 31), DecryptStringKt.decodeString(new byte[]{}, 223), enabled);
                ProviderStorage.putInt(DecryptStringKt.decodeString(new byte[]{}, 85), NativeStringDecoder.decodeString(new byte[]{}, 219), pvLimit);
                ProviderStorage.putInt(NativeStringDecoder.decodeString(new byte[]{}, 67), DecryptStringKt.decodeString(new byte[]{}, 196), levelVal);
                ProviderStorage.putInt(DecryptStringKt.decodeString(new byte[]{}, 5), DecryptStringKt.decodeString(new byte[]{}, 238), gateFlag);
                ProviderStorage.putString(NativeStringDecoder.decodeString(new byte[]{}, 70), NativeStringDecoder.decodeString(new byte[]{}, 250), jsonConfig);
                ProviderStorage.putInt(DecryptStringKt.decodeString(new byte[]{}, 249), DecryptStringKt.decodeString(new byte[]{}, 170), statusVal);
            } else {
                if (prefs == null) {
                    prefs = getPrefs();
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(NativeStringDecoder.decodeString(new byte[]{}, 154), initReg);
                editor.putInt(NativeStringDecoder.decodeString(new byte[]{}, 200), enabled);
                editor.putInt(DecryptStringKt.decodeString(new byte[]{}, 22), pvLimit);
                editor.putInt(DecryptStringKt.decodeString(new byte[]{}, 169), levelVal);
                editor.putInt(NativeStringDecoder.decodeString(new byte[]{}, 41), gateFlag);
                editor.putString(NativeStringDecoder.decodeString(new byte[]{}, 117), jsonConfig);
                editor.putInt(DecryptStringKt.decodeString(new byte[]{}, 178), statusVal);
                // commit writes synchronously, unlike saveInt's apply. All seven values go through
                // one editor and land together.
                editor.commit();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * A missing key gives 0, so the result is false unless a 1 is stored. An exception also
     * returns false.
     */
    public boolean isFlag() {
        try {
            if (flag.get() == Integer.MAX_VALUE) {
                if (useRemote.get()) {
                    flag.set(ProviderStorage.getInt(NativeStringDecoder.decodeString(new byte[]{}, 25), NativeStringDecoder.decodeString(new byte[]{}, 56), 0));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    flag.set(prefs.getInt(NativeStringDecoder.decodeString(new byte[]{}, 27), 0));
                }
            }
            return flag.get() == 1;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * The hasRun check runs inside the task, not when it is scheduled. Several calls each enqueue
     * a task, but only the first to run proceeds. The second argument to execute is passed
     * unchanged.
     */
    public void scheduleStartup() {
        TaskExecutor.execute(new NamedTask(NativeStringDecoder.decodeString(new byte[]{}, 100)) {
            @Override
            public void run() {
                try {
                    if (hasRun.get()) {
                        return;
                    }
                    hasRun.set(true);
                    SettingsManager.triggerStartup(SettingsManager.this);
                } catch (Throwable ignored) {
                }
            }
        }, 10);
    }

    /**
     * Returns the shared flag object itself, so a caller can reset it and let the next scheduled
     * task run startup again.
     */
    public static AtomicBoolean getHasRun(SettingsManager instance) {
        return instance.hasRun;
    }

    public static void triggerStartup(SettingsManager instance) {
        instance.runStartup();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating
     * separate instances.
     */
    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Logs the loaded value only when it is read from storage, not on cached calls. A missing key
     * gives 0, so the result is false.
     */
    public boolean isStatusOn() {
        try {
            if (this.status.get() == Integer.MAX_VALUE) {
                if (this.useRemote.get()) {
                    this.status.set(ProviderStorage.getInt(DecryptStringKt.decodeString(new byte[]{}, 66), DecryptStringKt.decodeString(new byte[]{}, 14), 0));
                } else {
                    if (this.prefs == null) {
                        this.prefs = getPrefs();
                    }
                    this.status.set(this.prefs.getInt(NativeStringDecoder.decodeString(new byte[]{}, 37), 0));
                }
                Logger.i(DecryptStringKt.decodeString(new byte[]{}, 92), NativeStringDecoder.decodeString(new byte[]{}, 7) + this.status.get());
            }
            return this.status.get() == 1;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Non-positive input is rejected before the level is read. For example, with level 3, i=5
     * gives false while i=4 gives true.
     */
    public boolean isAllowed(int i) {
        if (i <= 0) {
            return false;
        }
        return isAllowedForLevel(i, getLevel());
    }

    // Level 0 allows nothing, level 1 allows everything, level 3 allows everything except 5
    private boolean isAllowedForLevel(int i, int capacityLevel) {
        // Any level other than 0, 1 or 3, for example 2 or 7, falls through to the last line and
        // allows nothing.
        if (capacityLevel == 0) {
            return false;
        }
        if (capacityLevel == 1) {
            return true;
        }
        return capacityLevel == 3 && i != 5;
    }
}
