package com.qq.e.comm.managers.plugin;

import com.qq.e.comm.pi.POFactory;

/** Stand-in for the GDT ad SDK's plug-in manager (the SDK is served by no registry; an ad service is not rebuilt): no plug-in is loaded here, so there is no object factory. */
public final class PluginManager {
    public POFactory getPOFactory() {
        return null;
    }
}
