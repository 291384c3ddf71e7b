/*
 * Sends each message at debug level under one fixed tag and does no filtering of its own.
 */
package app.common.base.util.logging.output

import android.util.Log

/** Debug lines of the config refresh, to the system log. */
object Logger {
    private const val TAG = "ConfigRefresh"

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
