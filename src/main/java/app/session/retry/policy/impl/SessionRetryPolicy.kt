/*
 * Retry policy that reports itself disabled with zero delay; when asked whether to retry, it
 * writes a log entry, runs SessionRetryStep, then answers true.
 */
package app.session.retry.policy.impl

import app.util.codec.string.decode.decodeString
import app.log2.Logger2 as AdLog
import com.app.core.work.retry.BasePolicy

/**
 * Session 重试策略
 */
class SessionRetryPolicy : BasePolicy() {

    override val tag: String get() = decodeString(byteArrayOf(), 27)

    override val isEnabled get() = false

    override fun getDelayMillis(attempt: Int) = 0L

    override suspend fun shouldRetry(): Boolean {
        // 记录日志，然后执行重试步骤
        AdLog.getTaggedLogger(decodeString(byteArrayOf(), 233)).getStackTraceText(decodeString(byteArrayOf(), 221))
        SessionRetryStep.execute()

        // True is returned whatever the step did, unless execute throws.
        return true
    }
}
