/*
 * Holds process-wide state around an optional BoostController: a session resolved on first use, an
 * active flag exposed as LiveData, and a scroll offset. Expiry checks compare a timestamp in
 * seconds against the estimated server time. While that timestamp is still ahead, they enqueue
 * ExpiryWorker to run after it. ActiveTimeListener sends time changes through the same check and
 * posts the results to the shared LiveData, which canProceed reads when a session exists.
 */
package app.feature.device.info.lookup

import androidx.lifecycle.MutableLiveData
import app.log2.Logger2 as AdLog
import app.module.base.web.service.BoostController
import app.core.base.clock.tracker.ClockCache
import com.app.core.work.retry.UniqueWorkScheduler
import app.util.codec.text.strings.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.concurrent.TimeUnit

object AdEvent {

    private val sessionLazy: Lazy<BoostController?> = lazy(NullProviderLambda)
    private var scrollOffset: Int = 0

    /**
     * This is declared before activeState because activeState's initializer reads it during object
     * init.
     */
    private val activeLazy: Lazy<Boolean> = lazy(SessionNullLambda)
    private val activeState = MutableLiveData<Boolean>(this.isActive())

    private val sessionKey = decodeString(byteArrayOf(), 206)
    private val prefKey = decodeString(byteArrayOf(), 173)

    val session: BoostController? get() = sessionLazy.value
    val sharedActive: MutableLiveData<Boolean> get() = activeState

    /**
     * A missing session counts as expired; otherwise the fetched value is checked as the end
     * timestamp.
     */
    suspend fun checkExpired(): Boolean {
        val session = session ?: return true
        val duration = session.fetchDuration()
        return !isWithinWindow(duration)
    }

    fun isActive(): Boolean = activeLazy.value
    fun isSessionNull(): Boolean = session == null

    fun subscribeTimeout() {
        session?.addTimeListener(ActiveTimeListener())
    }

    // timestamp is in seconds; while it lies ahead, the worker is scheduled one second after it passes
    private fun isWithinWindow(timestamp: Long): Boolean {
        if (timestamp <= 0) return false
        val nowSec = TimeUnit.MILLISECONDS.toSeconds(ClockCache.getInstance().estimateServerTime())
        val delta = timestamp - nowSec
        val inRange = delta > 0
        if (inRange) {
            AdLog.getTaggedLogger(decodeString(byteArrayOf(), 176))
                .verboseMessage(NativeStringDecoder.decodeString(byteArrayOf(), 246) + (delta * 1000 + 1000) + NativeStringDecoder.decodeString(byteArrayOf(), 219) + nowSec * 1000)
            // For example, timestamp 1000 with now at 990 gives delta 10, an interval of 11000 ms,
            // and a result of true.
            val interval = delta * 1000 + 1000
            UniqueWorkScheduler.enqueue(ExpiryWorker::class.java, interval)
        }
        return inRange
    }

    fun checkWindow(timestamp: Long): Boolean = isWithinWindow(timestamp)

    fun setScrollOffset(y: Int) {
        this.scrollOffset = y
    }

    fun getScrollOffset(): Int = scrollOffset

    fun canProceed(): Boolean {
        return if (this.isSessionNull()) {
            AdLog.logVerboseMessage(decodeString(byteArrayOf(), 34))
            true
        } else {
            // A null value reads as false, and postValue lands later on the main thread, so a
            // fresh post may not be visible yet.
            activeState.value == true
        }
    }

    fun updateRange(start: Int, end: Int) {
        session?.updateRange(start, end)
    }
}
