/*
 * Schedules background WorkManager jobs for ads and supplies small time-formatting helpers.
 * initialize reads a config flag into disabled, which both scheduling entry points check first, so
 * it should run before them. scheduleWork replaces any pending job of its kind outright, while
 * scheduleIfIdle looks up the existing unique work asynchronously and hands the result to
 * BoundItemHolder, which enqueues only when nothing unfinished is present. Both paths share
 * configure for the network constraint, backoff and delay settings.
 */
package app.ads.schedule

import app.common.strings.ByteStringDecoder
import app.rx.SchedulerExecutor

import android.content.Context

import androidx.annotation.IntRange
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import app.network.util.LogConfig
import app.sdk.core.AppSdkManager
import app.ui.base.AppContextHolder

import com.google.common.util.concurrent.ListenableFuture

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic
import kotlin.math.abs

object AdScheduler {
    const val HOUR_SECONDS = 3600L
    /**
     * Seconds of linear backoff between retries, passed to configure.
     */
    const val BACKOFF_SECONDS = 15L

    // When set, no work is enqueued.
    private var disabled = false

    @JvmStatic
    fun formatDuration(ms: Long): String {
        // Each unit is truncated and the remainders get no zero padding: 3,725,000 ms gives
        // s=3725, m=62, h=1 and so "1:2:5".
        val s = ms / 1000L
        val m = s / 60L
        val h = m / 60L
        return "$h:${m - h * 60L}:${s - m * 60L}"
    }

    @JvmStatic
    fun formatDateTime(cal: Calendar): String {
        // Calendar.MONTH counts from zero, hence the +1; no field is zero-padded.
        return "${cal.get(Calendar.YEAR)}-${cal.get(Calendar.MONTH) + 1}-" +
            "${cal.get(Calendar.DAY_OF_MONTH)} ${cal.get(Calendar.HOUR_OF_DAY)}:" +
            "${cal.get(Calendar.MINUTE)}:${cal.get(Calendar.SECOND)}"
    }

    @JvmStatic
    fun secondsDelta(@IntRange(from = 0L, to = 60L) min: Int): Int {
        // Distance between min and the current clock second, falling back to min when they
        // coincide: min 30 at second 45 gives 15, at second 30 gives 30.
        val diff = abs(min - Calendar.getInstance().get(Calendar.SECOND))
        return if (diff > 0) diff else min
    }

    private val context: Context
        get() = AppContextHolder.getAppContext()

    // Requires a network connection, retries linearly and applies an optional initial delay.
    private fun configure(
        builder: OneTimeWorkRequest.Builder,
        delaySeconds: Long
    ): OneTimeWorkRequest.Builder {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val configured = builder
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, BACKOFF_SECONDS, TimeUnit.SECONDS)
        // A zero or negative delay leaves the request to run as soon as its constraints allow.
        if (delaySeconds > 0L) {
            configured.setInitialDelay(delaySeconds, TimeUnit.SECONDS)
        }
        return configured
    }

    fun scheduleIfIdle(delaySeconds: Long) {
        if (disabled) return
        val manager = WorkManager.getInstance(context)
        // The lookup returns a future; the idle check itself happens in BoundItemHolder once it
        // completes.
        val infos = manager.getWorkInfosForUniqueWork(AdRequest.uniqueWorkName())
        val task = BoundItemHolder(infos, delaySeconds, manager)
        val scheduler: Scheduler = Schedulers.io()
        // BoundItemHolder runs after the future completes, through an executor wrapping RxJava's
        // io scheduler.
        infos.addListener(task, SchedulerExecutor(scheduler))
    }

    fun scheduleWork(delaySeconds: Long) {
        if (disabled) return
        val manager = WorkManager.getInstance(context)
        val request = configure(
            OneTimeWorkRequest.Builder(ByteCodec::class.java),
            delaySeconds
        ).build()
        // REPLACE cancels any pending or running job under this name, so repeated calls restart
        // the delay.
        manager.enqueueUniqueWork(ByteCodec.workName(), ExistingWorkPolicy.REPLACE, request)
        AppSdkManager.logger.debug(
            com.mt.t.StringDecoder.decode(byteArrayOf(), 160) + delaySeconds +
                ByteStringDecoder.decode(byteArrayOf(), 27)
        )
    }

    fun initialize() {
        val enable = LogConfig.getConfigKey()
        // Until this runs, disabled stays false and scheduling proceeds.
        disabled = LogConfig.isConfigEnabled(context, enable)
    }

    // Enqueues the request only when no unfinished work with the same name exists.
    class BoundItemHolder(
        private val future: ListenableFuture<MutableList<WorkInfo>>,
        private val delaySeconds: Long,
        private val manager: WorkManager
    ) : Runnable {
        override fun run() {
            // A failed lookup and an empty list both yield null, which counts as idle and leads to
            // enqueueing.
            val info = runCatching { future.get()?.firstOrNull() }.getOrNull()
            // Unfinished work, such as enqueued, running or blocked, ends the call after logging;
            // only absent or finished work leads on to a new request.
            val request = if (info != null && !info.state.isFinished) {
                AppSdkManager.logger.info(
                    AdRequest.uniqueWorkName() + ByteStringDecoder.decode(byteArrayOf(), 123)
                )
                return
            } else {
                configure(
                    OneTimeWorkRequest.Builder(AdRequest::class.java),
                    delaySeconds
                ).setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build()
            }
            // REPLACE here only ever overrides finished work, since unfinished work already
            // returned above.
            manager.enqueueUniqueWork(AdRequest.uniqueWorkName(), ExistingWorkPolicy.REPLACE, request)
            AppSdkManager.logger.debug(
                com.mt.t.StringDecoder.decode(byteArrayOf(), 109) + delaySeconds +
                    ByteStringDecoder.decode(byteArrayOf(), 102)
            )
        }
    }
}
