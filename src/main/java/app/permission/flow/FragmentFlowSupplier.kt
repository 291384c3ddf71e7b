/*
 * Returns a LiveDataState whose flow emits true once a permission request reaches its second
 * callback. The request starts only after the fragment is resumed. Each invoke makes fresh
 * MutableLiveData, so each returned flow follows only its own request.
 */
package app.permission.flow

import app.text.resources.codec.bytes.ByteStringDecoder
import app.permission.startup.helper.ActivityResumeHelper
import app.sdk.core.analytics.flags.store.impl.FlagRegistry
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.mt.t.StringDecoder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FragmentFlowSupplier(
    private val fragment: Fragment,
    private val adCodeConfig: AdCodeConfig
) : () -> LiveDataState {

    override fun invoke(): LiveDataState {
        val registeredFlagLiveData = MutableLiveData<Boolean>()
        // launchWhenResumed suspends this block whenever the fragment drops below resumed, so the
        // log and request wait for resumption.
        fragment.lifecycleScope.launchWhenResumed {
            AdCodeConfig.getLoggerOf(adCodeConfig)
                .log(ByteStringDecoder.decode(ByteArray(0), 61) + FlagRegistry.instance()
                    .flag()?.isEnabled())
            // The first callback is empty; only the second one completes the state, so the flow
            // stays silent otherwise.
            ActivityResumeHelper.permissionHelper.requestPermissions(fragment, {
            }, {
                // Going through MainScope sets the value on the main thread, which
                // MutableLiveData.value requires.
                MainScope().launch {
                    registeredFlagLiveData.value = true
                }
            })
        }

        return LiveDataState(
            tagName = StringDecoder.decode(ByteArray(0), 183),
            showScheduler = -1,
            needWaiting = true,
            liveDataFlow = registeredFlagLiveData.asFlow()
        )
    }
}
