package com.qq.e.comm.managers;

import com.qq.e.comm.managers.plugin.PluginManager;

/** Stand-in for the GDT ad SDK's manager (the SDK is served by no registry; an ad service is not rebuilt): one instance, its plug-in manager, and whether the SDK started, which GDTAdSdk answers. */
public final class a {
    private static final a INSTANCE = new a();
    private final PluginManager pluginManager = new PluginManager();

    private a() {
    }

    public static a b() {
        return INSTANCE;
    }

    public PluginManager c() {
        return pluginManager;
    }

    public boolean d() {
        return GDTAdSdk.isStarted();
    }
}
