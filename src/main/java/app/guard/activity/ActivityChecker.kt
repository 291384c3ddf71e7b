/*
 * Keeps one shared checker that watches the tracker's foreground flag and, when that flag turns
 * false, picks the first created activity implementing CheckableActivity and asks StartupGuard to
 * schedule a check. The chosen activity is held through a SoftReference, so it may be cleared and
 * later reads then see null. refreshActivity resets failCount and stamps lastCheckTime,
 * checkActivityState gates on both, and incrementFailCount is the only way the count rises.
 */
package app.guard.activity

import android.app.Activity
import androidx.lifecycle.Observer
import app.live.once.OneShotObserver
import app.config.autosize.ActivityTracker
import app.memory.AppLogger
import app.util.codec.text.decoder.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import java.lang.ref.SoftReference

class ActivityChecker {
    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to get or getInstance
         * build one instance.
         */
        private val lazyInstance = lazy {
            ActivityChecker()
        }

        init {
            // The result is unused; the call runs only for its side effects.
            decodeString(byteArrayOf(), 53)
        }

        fun get(): ActivityChecker = getInstance()

        fun getInstance(): ActivityChecker = lazyInstance.value

    }

    private var activityRef: SoftReference<Activity>? = null
    /**
     * Reset to 0 whenever a different activity is stored; checkActivityState refuses once it
     * reaches 6.
     */
    private var failCount = 0
    /**
     * Starts at 0, so the first check always clears the 300 ms gate.
     */
    private var lastCheckTime: Long = 0
    fun getTopActivity(): Activity? = ActivityTracker.instance.currentActivity

    fun startObserving() {
        ActivityTracker.instance.foreground.observeForever(OneShotObserver(ActivityObserver()))
    }

    inner class ActivityObserver : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            value?.let {
                AppLogger.debug(decodeString(byteArrayOf(), 123), NativeStringDecoder.decode(byteArrayOf(), 222) + it)
                // A true value goes to onBackground, which does nothing; only false leads to
                // refreshActivity.
                if (it) onBackground() else refreshActivity()
            }
        }
    fun refreshActivity() {
            val activity = findTrackedActivity()
            if (activity == null) {
                AppLogger.debug(decodeString(byteArrayOf(), 232), decodeString(byteArrayOf(), 126))
                return
            }

            // A cleared reference reads as null, so any found activity replaces it and resets the
            // count.
            if (activityRef?.get() != activity) {
                failCount = 0
                activityRef = SoftReference(activity)
            }

            val ready = checkActivityState()
            AppLogger.debug(
                NativeStringDecoder.decode(byteArrayOf(), 102),
                NativeStringDecoder.decode(byteArrayOf(), 133) + ready + NativeStringDecoder.decode(byteArrayOf(), 59) + failCount
            )
            if (!ready) {
                AppLogger.debug(NativeStringDecoder.decode(byteArrayOf(), 140), decodeString(byteArrayOf(), 103) + ready + "]")
                return
            }

            // Stamped only on success, so another refresh within 300 ms is refused.
            lastCheckTime = System.currentTimeMillis()
            StartupGuard.getInstance().scheduleCheck()
        }

        fun onBackground() {  }
    }

    fun checkActivityState(): Boolean {
        val activity = activityRef?.get()

        // Also returns false for a null or cleared reference, since null is not a
        // CheckableActivity.
        if (activity !is CheckableActivity) {
            return false
        }
        val helper = activity
        if (!helper.isReady()) {
            AppLogger.debug(NativeStringDecoder.decode(byteArrayOf(), 173), decodeString(byteArrayOf(), 98) + helper.isReady())
            return false
        }
        val now = System.currentTimeMillis()
        // Inclusive: with lastCheckTime 1000, a check at 1300 fails and one at 1301 passes.
        if (now - lastCheckTime <= 300) {
            AppLogger.debug(
                decodeString(byteArrayOf(), 23),
                decodeString(byteArrayOf(), 26) + (now - lastCheckTime) + decodeString(byteArrayOf(), 140)
            )
            return false
        }

        // Six or more recorded failures block checks until refreshActivity stores a different
        // activity.
        if (failCount >= 6) {
            AppLogger.debug(
                decodeString(byteArrayOf(), 192),
                decodeString(byteArrayOf(), 167) + failCount + decodeString(byteArrayOf(), 113)
            )
            return false
        }

        return true
    }

    private fun findTrackedActivity(): Activity? {
        // Takes the first match in the order getCreatedActivities returns, or null when none
        // qualifies.
        return ActivityTracker.instance.getCreatedActivities()
            .firstOrNull { it is CheckableActivity }
    }

    fun getTrackedActivity(): CheckableActivity? {
        return activityRef?.get() as? CheckableActivity
    }

    fun incrementFailCount() {
        failCount++
    }
}
