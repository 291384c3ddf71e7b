/*
 * Holds a request key, its BehaviorConfig and extras, and implements Delayed so the item comes due
 * adTimeout seconds after it is constructed.
 */
package app.ads.sdk.core.request.timeout

import app.data.core.net.core.api.model.BehaviorConfig
import java.util.concurrent.Delayed
import java.util.concurrent.TimeUnit

internal class DelayedMessage(
    val key: String,
    val config: BehaviorConfig,
    val extras: Map<String, String>
) : Delayed {

    /**
     * The deadline is fixed at construction, so an adTimeout of 5 gives now + 5000 ms.
     */
    private val deadlineMillis: Long = System.currentTimeMillis() + config.adTimeout.toLong() * 1000L

    override fun getDelay(unit: TimeUnit): Long {
        // This goes negative once the deadline has passed.
        val remaining = deadlineMillis - System.currentTimeMillis()
        return unit.convert(remaining, TimeUnit.MILLISECONDS)
    }

    override fun compareTo(other: Delayed?): Int {
        return (deadlineMillis - (other as DelayedMessage).deadlineMillis).toInt()
    }
}
