/*
 * Each call looks up the named preferences file in private mode and then reads or writes one key.
 * Writes use apply, so the in-memory value updates at once while the disk write is queued. init is
 * optional.
 */
package app.assets.crypt;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.common.utils.AppContextHolder;

/**
 * Small values kept in SharedPreferences, one preferences file per name space:
 * every call names the file first, then the key.
 */
public final class PrefsStore {
    private static Context appContext;

    private PrefsStore() {
    }

    public static void init(Context context) {
        // Keeps only the application context, so a passed activity is not retained.
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs(String name) {
        // Falls back to AppContextHolder on every call until init has run; if both contexts are
        // null, this throws a NullPointerException.
        Context context = appContext != null ? appContext : AppContextHolder.getContext();
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key, String defaultValue) {
        return prefs(name).getString(key, defaultValue);
    }

    public static void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    /**
     * Same as putString; putInt3 likewise only calls putInt.
     */
    public static void putString3(String name, String key, String value) {
        putString(name, key, value);
    }

    /**
     * A key stored under another type makes the getter throw ClassCastException.
     */
    public static int getInt(String name, String key, int defaultValue) {
        return prefs(name).getInt(key, defaultValue);
    }

    public static void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static void putInt3(String name, String key, int value) {
        putInt(name, key, value);
    }

    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        return prefs(name).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }
}
