/*
 * The contract between a retry worker and its policies: the worker reports each run and asks
 * whether, and after what delay, to run again.
 */
package com.app.core.work.retry

/** A policy run by the retry worker: whether to run again, and after which delay. */
interface RetryPolicy {
    fun getTag(): String

    val isEnabled: Boolean

    fun onRunResult(success: Boolean)

    /**
     * A suspend function, so the policy may wait or do I/O before it answers.
     */
    suspend fun shouldRetry(): Boolean

    fun getDelayMillis(attempt: Int): Long

    fun getAttemptDelay(attempt: Boolean): Int
}
