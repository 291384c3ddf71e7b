package com.qq.e.comm.util;

import android.util.Log;

/** Stand-in for the GDT ad SDK's logger (the SDK is served by no registry): writes to the Android log. */
public final class GDTLogger {
    private static final String TAG = "GDT";

    private GDTLogger() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void w(String message, Throwable t) {
        Log.w(TAG, message, t);
    }
}
