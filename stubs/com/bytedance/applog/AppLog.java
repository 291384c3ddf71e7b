package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the AppLog analytics SDK (the SDK is served by no registry; an analytics service is not rebuilt): it
 * keeps its settings and tells their logger, when logging is on, of what it is handed; nothing is sent.
 */
public final class AppLog {
    private static final AppLog INSTANCE = new AppLog();
    private static InitConfig config;

    private AppLog() {
    }

    public static AppLog getInstance() {
        return INSTANCE;
    }

    /**
     * This only keeps the config and logs through its logger; the real SDK starts collecting and
     * sending analytics.
     */
    public static void init(Context context, InitConfig value) {
        config = value;
        log("init " + value.getAid() + " " + value.getChannel());
    }

    public static void onResume(Activity activity) {
        log("resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        log("pause " + activity.getClass().getSimpleName());
    }

    private static void log(String msg) {
        if (config != null && config.isLogEnable() && config.getLogger() != null) {
            config.getLogger().log(msg, null);
        }
    }
}
