/*
 * Runs a background clock sync through WorkManager, only while a network connection is available.
 * scheduleWork builds a one-time request for this worker and enqueues it under one unique name
 * with REPLACE, so a newer call supersedes a request with the same name. doWork asks the shared
 * ClockCache to sync and, when the result is not positive, calls scheduleWork again with a
 * five-minute delay.
 */
package app.core.shared.time.clock.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.base.common.utils.AppContextHolder
import app.core.base.clock.tracker.ClockCache
import com.O.O.OOO.Oooo
import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI
import java.util.concurrent.TimeUnit

@Suppress("UNUSED")
class SyncWorker(
    context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        val delay = ClockCache.getInstance().syncTime()

        // Only a positive value from syncTime counts as success; zero or a negative value takes
        // the retry path.
        return if (delay > 0) {
            //成功
            Result.success()
        } else {
            //失败,5分钟后重试
            scheduleWork(300000L)
            Result.success()
        }
    }

    companion object {
        @JvmField
        val position: String = Oooo.ii1ILL1ILI(byteArrayOf(), 221)

        /**
         * delay is in milliseconds; the default of 0 lets the job start as soon as the network
         * constraint is met.
         */
        fun scheduleWork(delay: Long = 0) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val syncWorkRequest = OneTimeWorkRequestBuilder<SyncWorker>()
                .setConstraints(constraints)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10 * 1000L, TimeUnit.SECONDS)
                .build()

            WorkManager.getInstance(AppContextHolder.context)
                .enqueueUniqueWork(
                    ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 225),
                    ExistingWorkPolicy.REPLACE,
                    syncWorkRequest
                )
        }
    }
}
