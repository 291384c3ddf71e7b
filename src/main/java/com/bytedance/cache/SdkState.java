/*
 * Holds process-wide SDK state in static fields. SdkInitializer calls init, which sets the
 * application context, the init time and the HeaderInfo. The session config and plugin manager are
 * created at class load. Other code reads everything through the static getters, so getConfig,
 * getAppContext and getConfigStore give useful results only after init has run.
 */
package com.bytedance.cache;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.cache.page.ConfigStore;
import com.bytedance.cache.page.HeaderInfo;
import com.bytedance.cache.page.SdkConfig;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.ConcurrentHashMap;

public final class SdkState {
    /**
     * Nothing in this class assigns nameMap, channel, state or enabled after their initializers;
     * they are only read by their getters.
     */
    private static volatile ConcurrentHashMap<Integer, String> nameMap;
    private static volatile String channel;
    private static long initTime;
    private static Context appContext;
    private static String tag = DecryptStringKt.decodeString(new byte[]{}, 25);
    private static volatile int state = 0;
    private static boolean enabled = false;
    private static SdkConfig sessionConfig = new SdkConfig();
    private static PluginManager2 pluginManager = new PluginManager2();
    private static ConfigStore configStore = null;
    @SuppressLint({"StaticFieldLeak"})
    private static HeaderInfo config = null;

    public static int getState() {
        return state;
    }

    public static SdkConfig getSessionConfig() {
        return sessionConfig;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getChannel() {
        return channel;
    }

    public static ConfigStore getConfigStore() {
        // The ConfigStore is created lazily from appContext on first use, so it needs init to have
        // set the context first.
        if (configStore == null) {
            synchronized (SdkState.class) {
                configStore = new ConfigStore(appContext);
            }
        }
        return configStore;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static PluginManager2 getPluginManager() {
        return pluginManager;
    }

    public static String getTag() {
        return tag;
    }

    public static ConcurrentHashMap<Integer, String> getNameMap() {
        return nameMap;
    }

    public static HeaderInfo getConfig() {
        return config;
    }

    public static long getInitTime() {
        return initTime;
    }

    public static void init(Context context, InitConfig2 initConfig) {
        // Records wall-clock time in ms, unlike uptime-based timers, so the value can jump if the
        // device clock changes.
        initTime = System.currentTimeMillis();
        appContext = context;
        // getConfig returns null until this line has run. ConfigStore.loadString calls getConfig
        // without a null check.
        config = new HeaderInfo(appContext, initConfig);
    }
}
