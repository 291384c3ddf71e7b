/*
 * Displays the progress of a scan of external storage and moves on when it ends. initView
 * registers a back handler, then asks the view model to start the scan. initData shows the path of
 * each file the view model reports. When the scan finishes, it logs an event, starts the next
 * route and closes the activity. A back press calls FileScanner.cancel and finishes the activity.
 */
package app.cache.clean

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider

import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

import app.util.codec.StringCodec

import app.analytics.event.PageEventLog
import app.files.cleanup.CleanupViewModel
import app.scan2.FileScanner
import app.databinding10.AnimatedTextBinding
import app.main.ui.base.BaseFragment
import app.binding.common.ext.startRouteWithExtra

class PathFragment : BaseFragment<AnimatedTextBinding, CleanupViewModel>(
    R.layout.dp9
) {

    override fun initView() {
        // The handler is registered before the scan starts, so a back press at any point during
        // the scan reaches it.
        registerBackCallback()

        viewModel.scanExternalStorage()
    }

    fun registerBackCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    FileScanner.cancel()
                    requireActivity().finish()
                }
            }
        )
    }

    override fun initData() {

        viewModel.lastFile.observe(
            this,
        ) {
            binding.apply {
                label.setText(it.absolutePath)
            }
        }

        viewModel.finished.observe(
            this,
        ) {
            // The value from finished is appended to the decoded prefix, so the log entry carries
            // the scan result.
            PageEventLog.log(StringCodec.decodeString(byteArrayOf(), 5) + it)
            requireActivity().startRouteWithExtra(
                NativeStringDecoder.decode(byteArrayOf(), 232)
            )
            // The activity finishes after the route starts, so this screen does not stay behind
            // the next one.
            requireActivity().finish()
        }
    }

    override fun createViewModel(): CleanupViewModel {
        // Passing the fragment scopes the view model to this fragment rather than to its activity.
        return ViewModelProvider(this)[CleanupViewModel::class.java]
    }

    companion object {
        // Runs the string decoder once when the class is loaded.
        init {
            NativeStringDecoder.decode(byteArrayOf(), 181)
        }
    }
}
