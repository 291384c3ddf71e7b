package ksads.adapter.agent.core;

import android.content.Context;

/** Stand-in for the Kuaishou network's SDK helper (the network's SDK and adapter library are served by no registry; an ad service is not rebuilt): notes the app id it is started with. */
public final class KsSdkHelper {
    public static boolean initialized;
    private static String appId;

    private KsSdkHelper() {
    }

    public static void init(Context context, String id) {
        if (id == null) {
            return;
        }
        appId = id;
        initialized = true;
    }
}
