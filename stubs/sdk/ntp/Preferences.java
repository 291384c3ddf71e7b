// Stand-in for the widget helper SDK's preferences (not in the tree): values kept in the app's SharedPreferences.
package sdk.ntp;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.common.utils.AppContextHolder;

/**
 * Values live in the private sdk_preferences SharedPreferences file; writes apply asynchronously.
 */
public final class Preferences {
    private static final String NAME = "sdk_preferences";

    private Preferences() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
