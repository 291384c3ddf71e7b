package com.umeng.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK's event agent (served by no registry; an analytics service is not
 * rebuilt): each event it is handed is written to the log; nothing is sent.
 */
public final class MobclickAgent {
    public static final String TAG = "MobclickAgent";

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static PageMode pageMode = PageMode.AUTO;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        // Kept but read by no method here; Umeng's agent uses it to decide how pages are counted.
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Log.i(TAG, eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        Log.i(TAG, eventId + " " + params + " " + value);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "pause " + activity.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void onProfileSignIn(String uid) {
        Log.i(TAG, "sign in " + uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        Log.i(TAG, "sign in " + provider + " " + uid);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "sign off");
    }

    /**
     * Umeng's agent saves unsent statistics here before the process ends; this one only logs.
     */
    public static void onKillProcess(Context context) {
        Log.i(TAG, "kill process");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        Log.i(TAG, "first launch events " + events);
    }
}
