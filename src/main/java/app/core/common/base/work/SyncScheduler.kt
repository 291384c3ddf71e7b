/*
 * Schedules two kinds of unique background work with WorkManager, a sync job and a cache cleanup
 * job, and formats times for logging. scheduleUpdate enqueues the cleanup at once and replaces any
 * earlier one. scheduleIfAbsent first looks up the sync job's state and hands the result to
 * PendingCheckTask, which enqueues a new job only if none is still running. Both return early once
 * refreshDisabledState has set the shared disabled flag, so that call has to happen before
 * scheduling for the flag to take effect.
 */
package app.core.common.base.work

import android.content.Context
import androidx.annotation.IntRange
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.common.util.concurrent.ListenableFuture
import com.lorrinor.nativecodec.NativeStringDecoder
import app.feature.cache.common.AppHelper
import app.feature.common.executor.SchedulerExecutor
import app.platform.app.base.base.common.ResourceDelegate
import app.files.ProcessNameReader
import app.util.codec.StringDecoder
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object SyncScheduler {
    const val HOUR_SECONDS: Long = 60 * 60
    const val BACKOFF_SECONDS: Long = 15

    /**
     * Starts false, so scheduling works until refreshDisabledState decides this process is
     * foreign.
     */
    private var isDisabled: Boolean = false

    // Enqueues the sync work unless an unfinished instance of it already exists
    class PendingCheckTask(
        private val pendingWorkFuture: ListenableFuture<List<WorkInfo>>,
        private val delaySeconds: Long,
        private val workManager: WorkManager
    ) : Runnable {
        override fun run() {
            var workList: List<WorkInfo>? = null
            try {
                // A failed or cancelled lookup is swallowed, leaving the list null, so the job is
                // enqueued as if none existed.
                workList = pendingWorkFuture.get()
            } catch (_: Throwable) {}

            // Only the first WorkInfo under the unique name is checked.
            val workInfo = workList?.firstOrNull()

            if (workInfo == null || workInfo.state.isFinished) {
                val builder = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                val request = configureRequestOn(builder, delaySeconds)
                    .setConstraints(Constraints.NONE)
                    .build()
                workManager.enqueueUniqueWork(
                    SyncWorker.uniqueName(),
                    ExistingWorkPolicy.REPLACE,
                    request
                )
                AppHelper.logger().reportEvent(
                    NativeStringDecoder.decode(byteArrayOf(), 2) + delaySeconds + NativeStringDecoder.decode(byteArrayOf(), 120)
                )
            } else {
                AppHelper.logger().logMessage(
                    SyncWorker.uniqueName() + NativeStringDecoder.decode(byteArrayOf(), 68)
                )
            }
        }
    }

    @JvmStatic
    fun formatDuration(millis: Long): String {
        // For example, 3,725,000 ms gives 3725 s, 62 min and 1 h, so the result is "1:2:5". Parts
        // are not zero-padded.
        val totalSeconds = millis / 1000
        val totalMinutes = totalSeconds / 60
        val totalHours = totalMinutes / 60

        val seconds = totalSeconds - totalMinutes * 60
        val minutes = totalMinutes - totalHours * 60

        return "$totalHours:$minutes:$seconds"
    }

    private fun getContext(): Context = ResourceDelegate.application

    private fun configureRequestOn(
        builder: OneTimeWorkRequest.Builder,
        delaySeconds: Long
    ): OneTimeWorkRequest.Builder {
        // Every request built here waits for a connected network and retries with linear backoff
        // in steps of BACKOFF_SECONDS.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        var updatedBuilder = builder.setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, BACKOFF_SECONDS, TimeUnit.SECONDS)

        // A delay of zero or less leaves no initial delay, so the work can run as soon as its
        // constraints are met.
        if (delaySeconds > 0) {
            updatedBuilder = updatedBuilder.setInitialDelay(delaySeconds, TimeUnit.SECONDS)
        }

        return updatedBuilder
    }

    @JvmStatic
    fun formatTimestamp(calendar: Calendar): String {
        val year = calendar.get(Calendar.YEAR)
        // Calendar months count from zero, so January becomes 1. No field is zero-padded.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)

        return "$year-$month-$day $hour:$minute:$second"
    }

    @JvmStatic
    fun secondsOffset(@IntRange(from = 0, to = 60) seconds: Int): Int {
        val currentSecond = Calendar.getInstance().get(Calendar.SECOND)
        // With seconds 10 at second 25 this gives 15. If the two are equal, the offset is 0, so
        // the input is returned instead.
        val offset = abs(seconds - currentSecond)
        return if (offset > 0) offset else seconds
    }

    fun scheduleUpdate(delaySeconds: Long) {
        if (isDisabled) {
            return
        }

        val workManager = WorkManager.getInstance(getContext())

        val builder = OneTimeWorkRequest.Builder(CacheCleanupWorker::class.java)
        val request = configureRequestOn(builder, delaySeconds).build()

        // REPLACE cancels any pending cleanup with this name, so each call restarts the delay.
        workManager.enqueueUniqueWork(
            CacheCleanupWorker.uniqueName(),
            ExistingWorkPolicy.REPLACE,
            request
        )

        AppHelper.logger().reportEvent(
            NativeStringDecoder.decode(byteArrayOf(), 216) +
                delaySeconds + StringDecoder.decode(byteArrayOf(), 248)
        )
    }

    fun scheduleIfAbsent(delaySeconds: Long) {
        if (isDisabled) {
            return
        }

        val workManager = WorkManager.getInstance(getContext())
        val pendingWorkFuture = workManager.getWorkInfosForUniqueWork(SyncWorker.uniqueName())
        val task = PendingCheckTask(pendingWorkFuture, delaySeconds, workManager)

        val executor = SchedulerExecutor(Schedulers.io())
        // The check runs on the IO scheduler only after the lookup completes, so the caller never
        // blocks on the future.
        pendingWorkFuture.addListener(task, executor)
    }

    fun refreshDisabledState() {
        val packageName = ProcessNameReader.getCurrentProcessName()
        isDisabled = ProcessNameReader.isForeignPackage(getContext(), packageName)
    }
}
