/*
 * Builds a LiveDataState whose flow emits the boolean that ActivityResumeHelper reports while the
 * activity is resumed. The LiveData is exposed to collectors through asFlow.
 */
package app.permission.flow

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.common.text.ByteStringDecoder
import app.startup.ActivityResumeHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class LiveFlowFactory(private val activity: FragmentActivity) : () -> LiveDataState {
    override fun invoke(): LiveDataState {
        val ld = MutableLiveData<Boolean>()
        activity.lifecycleScope.launchWhenResumed {
            ActivityResumeHelper.onResume(activity) {
                ld.setValueOnMain(it)
            }
        }
        return LiveDataState(ByteStringDecoder.decode(byteArrayOf(), 51), -1, true, ld.asFlow(), true)
    }

    /**
     * Posts through a new MainScope because LiveData.setValue must run on the main thread.
     */
    private fun MutableLiveData<Boolean>.setValueOnMain(value: Boolean) {
        MainScope().launch {
            this@setValueOnMain.value = value
        }
    }
}
