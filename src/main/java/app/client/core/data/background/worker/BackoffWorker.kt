/*
 * Runs the sync and chooses the wait before the next run. shouldRetry logs the attempt count,
 * reloads the route list service on every call after the first, and returns the result of the
 * session's sync. getDelayMillis derives the delay from lastcache, which holds the last sync time
 * and outcome and is written to preferences on each assignment. Both lastcache and attemptCount
 * live in the companion, so every instance shares them.
 */
package app.client.core.data.background.worker

import app.core.sdk.common.config.ConfigReader
import app.core.common.service.device.channel.LogChannel
import app.client.main.core.data.repository.SyncViewModel
import app.ui.main.core.Router
import app.module.common.service.list.RouteListService
import app.core.common.service.logging.log as infoFor
import app.common.core.util.prefs.PrefsUtil
import com.app.core.work.retry.BasePolicy
import app.util.codec.text.decode.StringCodec
import app.util.codec.StringDecoder

/**
 * 同步工作器的调度策略。
 *
 * 上次同步结果可用且距其时间戳不超过最大退避时间时，按剩余时间延迟；
 * 否则使用默认延迟。
 */
class BackoffWorker : BasePolicy() {

    override fun getTag(): String = StringDecoder.decode(byteArrayOf(), 73)

    /** 每次尝试后计数加一。*/
    override fun onRunResult(success: Boolean) {
        // Counted whether the run succeeded or not; shouldRetry treats any count above zero as a
        // repeat attempt.
        attemptCount++
    }

    override suspend fun shouldRetry(): Boolean {
        LogChannel.CONFIG.infoFor(StringDecoder.decode(byteArrayOf(), 26),
            StringCodec.decode(byteArrayOf(), 108) + attemptCount
        )

		// Only after at least one reported run; the ?. call skips the reload when the router
		// returns null.
		if (attemptCount > 0) {
            val svc = Router.getService(StringDecoder.decode(byteArrayOf(), 60)) as RouteListService?
            svc?.reload()
        }

        // The first call passes false, and later calls pass true.
        return SyncViewModel.currentSession().syncWithRetry(attemptCount > 0)
    }

    override fun getDelayMillis(attempt: Int): Long {
        val maxBackoffMs = maxBackoffMillis()
		val (lastupdate, success) = lastcache
        val elapsed = System.currentTimeMillis() - lastupdate
        LogChannel.CONFIG.infoFor(StringCodec.decode(byteArrayOf(), 187),
            StringDecoder.decode(byteArrayOf(), 105) + success +
                StringCodec.decode(byteArrayOf(), 31) + lastupdate + StringDecoder.decode(byteArrayOf(), 142) + maxBackoffMs
        )
        // Example: a success one hour ago with a six-hour cap waits 5 h. A failure, or a result
        // older than the cap, waits five minutes. The initial TimedResult(0L, true) gives an
        // elapsed time equal to the whole epoch time, so it takes the default.
        return if (success && (elapsed <= maxBackoffMs)) {
            maxBackoffMs - elapsed
        } else {
            DEFAULT_DELAY_MS
        }
    }
    private fun maxBackoffMillis(): Long {
        // The lookup is given the six-hour constant in seconds (21600), and its result is treated
        // as seconds and scaled to milliseconds.
        return 1000L * ConfigReader.getLongOption(MAX_BACKOFF_MS / 1000)
    }

    companion object StateAccessor {
        private const val DEFAULT_DELAY_MS = 5L * 60L * 1000L // 5 分钟
        const val MAX_BACKOFF_MS = 6L * 60L * 60L * 1000L // 6 小时

        /** 上次同步的时间戳及结果，赋值时同时保存到偏好设置。*/
        var lastcache: TimedResult = PrefsUtil.getSerializable(
            StringCodec.decode(byteArrayOf(), 84),
            TimedResult::class.java
        ) ?: TimedResult(0L, true)
            set(value) {
                field = value
                PrefsUtil.putSerializable(StringDecoder.decode(byteArrayOf(), 132), value)
            }

        @JvmField
        val WORK_NAME: String = StringCodec.decode(byteArrayOf(), 214)

        @JvmField
        val WORK_TAG: String = StringCodec.decode(byteArrayOf(), 23)

        /** 已进行的尝试次数。 */
        var attemptCount = 0
    }
}
