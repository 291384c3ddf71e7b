/*
 * Passes the priority straight to Log.println and, when a throwable is given, appends its stack
 * trace after a newline.
 */
package app.core.ads.runtime.logging

import android.util.Log

/** Writes log lines to logcat. */
class AndroidLogger : LogRouter {
    override fun log(priority: Int, tag: String, message: String, t: Throwable?) {
        Log.println(priority, tag, if (t == null) message else message + '\n' + Log.getStackTraceString(t))
    }
}
