/*
 * Each message is forwarded unchanged at debug level under the fixed AdEvent tag.
 */
package app.analytics.event

import app.log2.Logger2

/** Writes a page's event line to the program's debug log. */
object PageEventLog {
    private const val TAG = "AdEvent"

    @JvmStatic
    fun log(message: String) {
        Logger2.logDebugText(TAG, message)
    }
}
