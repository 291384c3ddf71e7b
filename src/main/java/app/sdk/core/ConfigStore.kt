/*
 * Keeps a list of ConfigListener objects without duplicates, and switches the keep-screen-on flag
 * of an Activity's window.
 */
package app.sdk.core

import android.app.Activity
import android.view.WindowManager
import app.sdk.core.listener.ConfigListener

/** The SDK's config store: its listeners, and the screen-on setting it applies to a screen. */
class ConfigStore {
    private val listeners = ArrayList<ConfigListener>()

    fun addListener(listener: ConfigListener) {
        // Adding the same listener again keeps a single entry, because contains compares with
        // equals.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: ConfigListener) {
        listeners.remove(listener)
    }

    /**
     * Changes only the given Activity's window and leaves other screens alone.
     */
    fun keepScreenOn(activity: Activity, enabled: Boolean) {
        if (enabled) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
