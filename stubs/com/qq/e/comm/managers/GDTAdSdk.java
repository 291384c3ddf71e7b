package com.qq.e.comm.managers;


import android.content.Context;

/** Stand-in for the GDT ad SDK's GDTAdSdk (the SDK is served by no registry; an ad service is not rebuilt): keeps the app id; starting reports failure, as no ad service is here. */
public final class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    /** start() always fails here, so the SDK is never started. */
    public static boolean isStarted() {
        return false;
    }

    public static void start(OnStartListener listener) {
        if (listener != null) {
            listener.onStartFailed(new IllegalStateException("no ad service here (app id " + appId + ")"));
        }
    }
}
