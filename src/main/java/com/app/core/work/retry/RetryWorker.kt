/*
 * Runs a subclass's suspend performWork on a main-thread coroutine scope and turns its boolean
 * into a WorkManager success or failure, or completes with the thrown exception. After each run,
 * whether it succeeded, failed or threw, hasRetriesLeft decides whether the same worker class is
 * enqueued again through UniqueWorkScheduler, with a delay from computeDelay. That delay comes
 * from a policy parsed from a JSON string in the input data. Retry counts sit in one in-memory map
 * shared by every instance in the process, keyed by a string from the input data.
 */
package com.app.core.work.retry

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.core.ads.runtime.logging.LogManager
import com.google.common.util.concurrent.ListenableFuture
import com.lorrinor.nativecodec.NativeStringDecoder
import com.util.codec.strings.runtime.Opaque
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

abstract class RetryWorker(
    context: Context,
    params: WorkerParameters,
) : ListenableWorker(context, params) {
    companion object {
        @JvmField
        val INPUT_KEY: String = Opaque.decodeString(byteArrayOf(), 11)

        // in-memory retry tracking
        private val retryCounts: HashMap<String, Int> = HashMap()

        /**
         * 2 minutes, which is 120,000 ms; returned by getDefaultDelay whenever no usable policy
         * exists.
         */
        val minDelay: Long = TimeUnit.MINUTES.toMillis(2L)

        /**
         * 240 minutes, which is 14,400,000 ms; the upper bound that getMaxBackoff reports.
         */
        val maxDelay: Long = TimeUnit.MINUTES.toMillis(240L)
    }

    abstract suspend fun performWork(): Boolean

    /** Whether the work is enqueued again after a run. */
    abstract fun hasRetriesLeft(): Boolean

    open fun getPolicy(): PolicyState? {
        // Yields null when the input data lacks this key, so computeDelay falls back to the
        // default delay.
        val json = inputData.getString(Opaque.decodeString(byteArrayOf(), 235))
        return json?.let { UniqueWorkScheduler.instance.parsePolicy(it) }
    }

    open fun getDefaultDelay(): Long = minDelay

    open fun computeDelay(
        attempt: Int,
        policy: PolicyState?,
    ): Long {
        if (policy == null) return getDefaultDelay()

        // time left until the worker's maximum backoff
        val maxDelay = getMaxBackoff()
        val currentDeadline = policy.getDeadline()
        if (!policy.isActive()) return getDefaultDelay()
        // A deadline beyond the cap would give a negative delay, so the default is used instead.
        if (currentDeadline > maxDelay) return getDefaultDelay()

        // Example: a deadline of 3,600,000 gives 14,400,000 − 3,600,000 = 10,800,000 ms; a
        // deadline equal to the cap gives 0, which skips re-enqueueing.
        return maxDelay - currentDeadline
    }

    open fun getMaxBackoff(): Long = maxDelay

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            val scope = MainScope()
            scope.launch {
                try {
                    val success = performWork()

                    onRunResult(success)

                    // ---- mark success vs failure explicitly ----
                    val result =
                        if (success) {
                            Result.success()
                        } else {
                            Result.failure()
                        }
                    completer.set(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogManager.instance
                        .withTag(NativeStringDecoder.decodeString(byteArrayOf(), 57))
                        .error(
                            Opaque.decodeString(byteArrayOf(), 84),
                            Opaque.decodeString(byteArrayOf(), 33) + e.message,
                        )
                    completer.setException(e)
                } finally {
                    // The finally block runs after success, failure and exception alike, so
                    // rescheduling does not depend on the outcome.
                    if (hasRetriesLeft()) {
                        val retryDelay = computeDelay(getRetryCount(), getPolicy())
                        if (retryDelay != 0L) {
                            // Adds 100 ms to the computed delay before scheduling.
                            UniqueWorkScheduler.instance.enqueue(
                                this@RetryWorker::class.java,
                                retryDelay + 100,
                            )
                        }
                    }
                }
            }
        }
    }

    open fun onRunResult(success: Boolean) {
        if (success) {
            inputData
                .getString(Opaque.decodeString(byteArrayOf(), 175))
                ?.let {
                    // The count grows only after a successful run; failures and exceptions leave
                    // it unchanged.
                    retryCounts[it] = getRetryCount() + 1
                }
        }
    }

    open fun getRetryCount(): Int {
        val key = inputData.getString(NativeStringDecoder.decodeString(byteArrayOf(), 121))
        // A key never stored gives 0.
        return retryCounts[key] ?: 0
    }
}
