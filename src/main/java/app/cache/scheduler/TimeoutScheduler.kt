/*
 * Runs a runnable after a timeout unless the caller signals first. scheduleDelayed starts a
 * coroutine on Dispatchers.Default that waits on a FlagWaiter under withTimeoutOrNull. Only when
 * the timeout elapses does it switch to the scope's own context and run the runnable. The caller
 * keeps the returned waiter and calls signal to stop it.
 */
package app.cache.scheduler

import app.util.codec.decodeString
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class TimeoutScheduler(private val scope: CoroutineScope) {

    class FlagWaiter {

        private val flag = AtomicBoolean()

        // Polls the flag every 50 ms, giving up after 1000 rounds.
        suspend fun awaitSignal(): Boolean {
            for (i in 0 until 1000) {
                if (flag.get()) return true
                delay(50)
            }
            return true
        }

        fun signal() {
            // compareAndSet makes repeated calls harmless, and the flag is never reset, so each
            // waiter is single-use.
            flag.compareAndSet(false, true)
        }
    }

    /**
     * The default scope pairs a fresh Job with the main dispatcher, so the runnable runs on the
     * main thread.
     */
    constructor() : this(CoroutineScope(Job() + Dispatchers.Main))

    // Runs the runnable on the scope's context unless the returned waiter is signalled within timeoutMs.
    fun scheduleDelayed(timeoutMs: Long, runnable: Runnable): FlagWaiter {
        val flagWaiter = FlagWaiter()

        scope.launch(Dispatchers.Default) {
            // Yields null when timeoutMs elapses before the block finishes. For example, a timeout
            // of 200 with no signal gives null after about 200 ms.
            val result = withTimeoutOrNull(timeoutMs) {
                flagWaiter.awaitSignal()
                decodeString(byteArrayOf(), 39)
            }

            if (result == null) {
                withContext(scope.coroutineContext) {
                    runnable.run()
                }
            }
        }

        return flagWaiter
    }
}
