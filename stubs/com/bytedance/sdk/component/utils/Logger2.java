package com.bytedance.sdk.component.utils;

import android.util.Log;

/** Stand-in for the CSJ ad SDK's logger (the SDK is served by no registry; an ad service is not rebuilt): writes to the Android log. */
public final class Logger2 {
    private Logger2() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
