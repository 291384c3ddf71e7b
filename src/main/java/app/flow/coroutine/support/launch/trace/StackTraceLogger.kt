/*
 * Dumps the current thread's call stack to the debug log, one line per frame; the first lines are
 * the frames of the dump itself.
 */
package app.flow.coroutine.support.launch.trace

import android.util.Log

object StackTraceLogger {

    /** Logs the calling thread's stack, one frame a line, under [tag]. */
    fun logStackTraceElements(tag: String) {
        Thread.currentThread().stackTrace.forEach { element ->
            Log.d(tag, element.toString())
        }
    }
}
