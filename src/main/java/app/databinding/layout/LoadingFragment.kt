/*
 * Shows a progress screen while the view model's runChecks runs, then finishes the host activity
 * with a fade whether or not the checks succeed. onLazyLoad starts two coroutines: one sends
 * MessageBridge messages and records the first launch, the other waits on the Main dispatcher for
 * runChecks. Progress values from the view model drive the label and bar. Back presses are
 * swallowed for as long as the activity lives.
 */
package app.databinding.layout

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import app.binding.base.holder.createFragment
import app.feature.cache.common.MessageBridge
import app.client.core.feature.delegate.LazyDelegator
import app.ui.base.fragment.BaseBindingFragment
import permission.gate.AccessGate
import app.delay.gate.PermissionRequester
import app.feature.scan.fragment.binding.FragmentLoadingBinding
import app.scan.ScanViewModel
import app.flow.coroutine.support.launch.trace.StackTraceLogger
import app.flow.util.launchInContext
import app.util.codec.text.decode.decodeString
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlinx.coroutines.Dispatchers

class LoadingFragment : BaseBindingFragment<FragmentLoadingBinding, ScanViewModel>(), AccessGate {
    override fun onLazyLoad() {
        LazyDelegator.initialize()
        launchInContext {
            StackTraceLogger.logStackTraceElements(decodeString(byteArrayOf(), 230))
            MessageBridge.sendWithParams(NativeStringDecoder.decodeString(byteArrayOf(), 214), mapOf(NativeStringDecoder.decodeString(byteArrayOf(), 205) to decodeString(byteArrayOf(), 122)))
            MessageBridge.sendWithParams(decodeString(byteArrayOf(), 169), mapOf(decodeString(byteArrayOf(), 207) to NativeStringDecoder.decodeString(byteArrayOf(), 217)))
            PermissionRequester.recordFirstLaunch()

        }
        launchInContext(Dispatchers.Main) {
            // The fragment passes itself, so runChecks can reach the activity through
            // hostActivity.
            val getResult = viewModel.runChecks(this@LoadingFragment)
            // Both branches close the screen; only success calls getStatusCode first.
            if (getResult.isSuccess) {
                getStatusCode()
                closeWithFade()
            } else {
                closeWithFade()
            }
        }
        // Using the fragment as lifecycle owner stops updates once it is destroyed.
        viewModel.progress.observe(this) { percent ->
            updateProgress(percent)
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            requireActivity(),
            BackPressCallback()
        )
    }

    private fun updateProgress(percent: Int) {
        // The label is a decoded prefix followed by the number and a percent sign, so 40 shows the
        // prefix then "40%".
        binding.app.text = NativeStringDecoder.decodeString(byteArrayOf(), 45) + percent + "%"
        binding.progressBar.progress = percent
    }

    private fun closeWithFade() {
        MessageBridge.sendWithParams(decodeString(byteArrayOf(), 140), mapOf(decodeString(byteArrayOf(), 13) to decodeString(byteArrayOf(), 240)))
        requireActivity().finish()
        // Called right after finish so the closing transition uses the fade animations.
        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    override fun hostActivity(): FragmentActivity {
        return requireActivity()
    }

    inner class BackPressCallback :
        OnBackPressedCallback(true) {
        /**
         * Enabled from construction, so every back press while the activity lives ends here.
         */
        override fun handleOnBackPressed() {
            // Consumes back presses so the user cannot leave this screen.
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        MessageBridge.sendWithParams(NativeStringDecoder.decodeString(byteArrayOf(), 3), mapOf(decodeString(byteArrayOf(), 225) to decodeString(byteArrayOf(), 147)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws NullPointerException if createFragment returns null.
        val fragment = createFragment(requireContext(), NativeStringDecoder.decodeString(byteArrayOf(), 136))!!
        // replace removes any fragment already in the container first.
        childFragmentManager.beginTransaction().replace(R.id.vqx, fragment).commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmField
        val subtitle = decodeString(byteArrayOf(), 92)
    }
}
