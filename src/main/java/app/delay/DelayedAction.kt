/*
 * Runs the subclass's onTimeout once after a delay, on a coroutine started by TaskRunner. Each
 * schedule call cancels any pending run before starting another, and cancelPending drops it.
 */
package app.delay

import app.core.platform.async.TaskRunner
import app.core.platform.support.runtime.debug.AppLog
import app.util.text.codec.bytes.ByteStringDecoder
import com.mt.t.StringDecoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Base class — cancel pending job, schedule a new one after delayMs,
 * run onTimeout in the coroutine body.
 */
abstract class DelayedAction {

    private var job: Job? = null

    fun schedule(delayMs: Long) {
        AppLog.log(StringDecoder.decode(byteArrayOf(), 65), ByteStringDecoder.decode(byteArrayOf(), 210) + delayMs)
        // Cancelling before the delay check means a zero or negative delay clears the pending run
        // without starting a new one.
        job?.cancel()
        if (delayMs <= 0L) return
        job = TaskRunner.launch {
            delay(delayMs)
            AppLog.log(StringDecoder.decode(byteArrayOf(), 241), ByteStringDecoder.decode(byteArrayOf(), 46))
            onTimeout()
        }
    }

    abstract fun onTimeout()

    fun cancelPending() {
        // Null means no run was started since construction or the last cancelPending, so nothing
        // is logged.
        if (job == null) return
        AppLog.log(StringDecoder.decode(byteArrayOf(), 186), ByteStringDecoder.decode(byteArrayOf(), 47))
        job?.cancel()
        job = null
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode(byteArrayOf(), 194)
    }
}
