package com.baidu.mobads.sdk.api;


/** Stand-in for the Baidu ad SDK's MobadsPermissionSettings (the SDK is served by no registry; an ad service is not rebuilt): keeps the permissions granted to the SDK. */
public final class MobadsPermissionSettings {
    /**
     * These flags are only stored and nothing reads them, whereas the real SDK obeys them.
     */
    private static boolean readDeviceId;
    private static boolean location;
    private static boolean storage;
    private static boolean appList;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean value) {
        readDeviceId = value;
    }

    public static void setPermissionLocation(boolean value) {
        location = value;
    }

    public static void setPermissionStorage(boolean value) {
        storage = value;
    }

    public static void setPermissionAppList(boolean value) {
        appList = value;
    }
}
