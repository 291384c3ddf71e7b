/*
 * Runs a job over and over with a fixed pause, each schedule call starting a fresh scope;
 * rescheduling or cancel ends the previous loop.
 */
package app.databinding.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CoroutineTimer : RepeatingTimer {
    private var scope: CoroutineScope? = null

    // Runs job on the IO dispatcher, then waits delayMillis, until cancelled
    override fun schedule(delayMillis: Long, job: () -> Unit) {
        // Stops any earlier loop first, so only one loop runs at a time.
        cancel()
        scope = CoroutineScope(Dispatchers.IO).also { it.launch {
            while (isActive) { job(); delay(delayMillis) }
        } }
    }

    override fun cancel() {
        scope?.cancel()
        scope = null
    }

}
