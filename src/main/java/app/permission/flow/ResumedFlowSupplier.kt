/*
 * Returns a LiveDataState whose flow is fed by CheckAndLaunchCoroutine, which is started once the
 * activity is resumed. Each invoke uses fresh MutableLiveData.
 */
package app.permission.flow

import app.text.resources.codec.bytes.ByteStringDecoder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope

class ResumedFlowSupplier(
    private val activity: FragmentActivity,
    private val adCodeConfig: AdCodeConfig
) : () -> LiveDataState {
    override fun invoke(): LiveDataState {
        val liveDataState = MutableLiveData<Boolean>()
        activity.lifecycleScope.launchWhenResumed {
            // Only this call receives the live data, so any emission into the flow must come from
            // it.
            CheckAndLaunchCoroutine(liveDataState, adCodeConfig, activity)
        }
        return LiveDataState(
            tagName = ByteStringDecoder.decode(ByteArray(0), 254),
            showScheduler = -1,
            needWaiting = true,
            liveDataFlow = liveDataState.asFlow()
        )
    }
}
