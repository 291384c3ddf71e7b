/*
 * Reads one string from the preferences file named after the package with a _preferences suffix,
 * and falls back to the given default.
 */
package app.lib.base.common.util.prefs

import android.content.Context

/** A text of the app's default preferences. */
object PreferenceStore {
    @JvmStatic
    fun getValue(context: Context, key: String, defaultValue: String): String =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            .getString(key, defaultValue) ?: defaultValue
}
