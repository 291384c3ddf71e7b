/*
 * Only states the contract; the thread a job runs on is left to each implementation.
 */
package app.databinding.core

/** Runs a job again and again, [delayMillis] apart, until cancelled. */
interface RepeatingTimer {
    fun schedule(delayMillis: Long, job: () -> Unit)

    fun cancel()
}
