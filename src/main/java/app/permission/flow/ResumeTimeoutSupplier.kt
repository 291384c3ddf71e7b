/*
 * Works out how much of a start-up delay is left and reports it to EventTracker. Once the activity
 * is resumed, it starts a load whose callback completes the returned flow. The delay is a remote
 * config value in seconds, measured against the start time held by adCodeConfig.
 */
package app.permission.flow

import app.text.resources.codec.bytes.ByteStringDecoder
import app.permission.config.RemoteConfig
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.sdk.core.EventTracker
import com.mt.t.StringDecoder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ResumeTimeoutSupplier(
    private val activity: FragmentActivity,
    private val adCodeConfig: AdCodeConfig
) : () -> LiveDataState {
    override fun invoke(): LiveDataState {
        val liveDataState = MutableLiveData<Boolean>()
        val action = activity.intent.getStringExtra(ByteStringDecoder.decode(ByteArray(0), 34))
            ?: ""
        // For example, with a 10 s delay and 3000 ms elapsed, timeRemaining is 7000 when the extra
        // is absent. It is 0 when the extra is present or the delay has passed.
        val timeSinceLaunch =
            System.currentTimeMillis() - AdCodeConfig.getStartTime(adCodeConfig)
        // toIntOrNull also maps non-numeric text to null, so that falls back to the default too.
        val flowPeer = RemoteConfig.RemoteConfigHolder.instance()
            .getString(StringDecoder.decode(ByteArray(0), 90))?.toIntOrNull()
        // Configured delay in seconds, 10 when unset
        val timeOutDelay = (flowPeer ?: 10) * 1000L
        // Only wait out the rest of the delay when no extra was passed
        val timeRemaining =
            if (timeOutDelay > timeSinceLaunch && action.isEmpty()) timeOutDelay - timeSinceLaunch else 0L
        EventTracker.track(
            ByteStringDecoder.decode(ByteArray(0), 31), mapOf(
                ByteStringDecoder.decode(ByteArray(0), 33) to StringDecoder.decode(ByteArray(0), 187),
                ByteStringDecoder.decode(ByteArray(0), 172) to action,
                StringDecoder.decode(ByteArray(0), 219) to timeSinceLaunch.toString(),
                ByteStringDecoder.decode(ByteArray(0), 71) to timeRemaining.toString()
            )
        )
        activity.lifecycleScope.launchWhenResumed {
            // Passes whether the extra was present and the remaining wait; the callback sets the
            // state to true on the main thread.
            AdCodeConfig.loadAndEmit(adCodeConfig, action.isNotEmpty(), timeRemaining, activity) {
                MainScope().launch {
                    liveDataState.value = true
                }
            }
        }
        return LiveDataState(
            tagName = ByteStringDecoder.decode(ByteArray(0), 253),
            showScheduler = -1,
            needWaiting = true,
            liveDataFlow = liveDataState.asFlow()
        )
    }
}
