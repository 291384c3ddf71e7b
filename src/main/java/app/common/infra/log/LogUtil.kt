/*
 * log and print write under the shared tag at debug and info level. getLogger makes a new Logger
 * on every call, which writes at info, warn or debug under the caller's own tag.
 */
package app.common.infra.log

import android.util.Log

/** The SDK's log: lines to the system log, under the SDK's tag or a logger's own. */
object LogUtil {
    private const val TAG = "AppSdk"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun print(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun getLogger(tag: String): Logger = Logger(tag)

    class Logger(private val tag: String) {
        fun i(message: String) {
            Log.i(tag, message)
        }

        fun w(message: String) {
            Log.w(tag, message)
        }

        fun log(message: String) {
            Log.d(tag, message)
        }
    }
}
