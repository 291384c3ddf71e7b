package com.qq.e.comm.managers.status;

/** Stand-in for the GDT ad SDK's SDKStatus (the SDK is served by no registry): the versions of this stand-in, which has no plug-in built in. */
public final class SDKStatus {
    private SDKStatus() {
    }

    public static int getBuildInPluginVersion() {
        return 0;
    }

    public static String getSDKVersion() {
        return "0";
    }
}
