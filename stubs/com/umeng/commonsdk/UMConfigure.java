package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng SDK's configuration (served by no registry; an analytics service is not
 * rebuilt): it keeps what it is given.
 */
public final class UMConfigure {
    private static boolean imeiCollection = true;
    private static boolean logEnabled;
    private static boolean processEvent;
    private static String appKey;
    private static String channel;

    private UMConfigure() {
    }

    public static void enableImeiCollection(boolean enabled) {
        imeiCollection = enabled;
    }

    /**
     * Keeps only two of its arguments and starts nothing; Umeng's init starts the SDK's reporting.
     */
    public static void init(Context context, String channelName, String deviceId, int deviceType, String key) {
        channel = channelName;
        appKey = key;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }
}
