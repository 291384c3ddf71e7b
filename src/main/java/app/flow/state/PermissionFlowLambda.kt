package app.flow.state

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.delay.gate.PermissionRequester
import app.util.codec.strings.decode.decodeString
import app.client.main.core.data.repository.SyncViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Builds the permission step: once the fragment is resumed it logs the current
 * permission state, requests the permissions and completes when the request reports back.
 */
internal class PermissionFlowLambda(private val `fragment`: Fragment, private val trialHelper: TrialHelper) : () -> FlowSpec {
  override fun invoke(): FlowSpec {
    val liveData = MutableLiveData<Boolean>()
    fragment.lifecycleScope.launchWhenResumed {
      trialHelper.getEventLoggerFrom().verboseMessage(
        StringBuilder().append(decodeString(byteArrayOf(), 39)).append(SyncViewModel.getInstance().getCurrentSession()?.isPermissionOn()).toString(),
      )
      PermissionRequester.requestPermissions(fragment,
                  { result -> onPermissionResult(result) },
                  { granted -> postPermissionGranted(liveData, granted) })
    }
    return FlowSpec(
      decodeString(byteArrayOf(), 177),
      -1L,
      true,
      liveData.asFlow(),
    )
  }

  private fun onPermissionResult(result: Boolean) {}

  // Completes the flow on the main thread once the request has reported back.
  private fun postPermissionGranted(liveData: MutableLiveData<Boolean>, isSuccess: Boolean) {
    MainScope().launch {
      liveData.value = true
    }
  }
}
