/*
 * A retry policy that, while AdController has no session, saves the controller's config once a
 * minute and always asks to retry again.
 */
package app.ads.sdk.core.policy

import com.app.core.work.retry.BasePolicy
import app.ads.sdk.core.AdController
import app.util.codec.StringDecoder

internal class PeriodicFlushTask() : BasePolicy() {

    override fun getTag(): String = StringDecoder.decodeString(byteArrayOf(), 94)

    /**
     * The attempt number is ignored: every wait is a fixed 60 × 1000 = 60000 ms, with no backoff.
     */
    override fun getDelayMillis(attempt: Int): Long = 60 * 1000L

    /**
     * Saving happens as a side effect of the retry check, and returning true keeps the task
     * rescheduling.
     */
    override suspend fun shouldRetry(): Boolean {
        AdController.getInstance().saveConfig()
        return true
    }

    override val isEnabled: Boolean
        get() = AdController.getInstance().getSession() == null
}
