/*
 * Runs AppHelper's pending initialization on each run and reports success, while hasRetriesLeft
 * always answers false. Callers schedule a delayed run with enqueue(delayMs) and stop it with
 * cancel(), and both go through UniqueWorkScheduler with this class.
 */
package app.client.core.data.background.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.feature.cache.common.AppHelper
import com.app.core.work.retry.RetryWorker
import com.app.core.work.retry.UniqueWorkScheduler

/**
 * 运行 AppHelper 中待处理初始化的工作器。
 */
class SyncWorker(
    context: Context,
    parameters: WorkerParameters
) : RetryWorker(context, parameters) {

    override suspend fun performWork(): Boolean {
        AppHelper.runPendingInit()
        // Returned whatever runPendingInit did, provided it did not throw.
        return true
    }

    override fun hasRetriesLeft() = false

    companion object {
        fun enqueue(delayMs: Long) {
            UniqueWorkScheduler.enqueue(SyncWorker::class.java, delayMs)
        }

        fun cancel() {
            UniqueWorkScheduler.cancelWork(SyncWorker::class.java)
        }
    }
}
