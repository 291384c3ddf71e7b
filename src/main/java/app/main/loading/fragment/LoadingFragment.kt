/*
 * Shows a loading screen that waits for the network config, then either loads a banner ad into its
 * container or removes itself. onActivityCreated logs a tracking event, arms a 5000 ms timeout and
 * starts observing the config. A successful result loads the banner. A failed result, the timeout
 * or a closing ad state instead sets a negative state on the dialog controller and removes the
 * fragment. show() places the fragment over android.R.id.content through the same controller.
 */
package app.main.loading.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.common.framework.ui.dialog.AdDialogController
import app.log2.Logger2 as AdLog
import app.core.callback.BaseBindingFragment
import app.cache.scheduler.TimeoutScheduler
import app.shared.core.common.util.view.removeFromParent
import app.core.sdk.ad.manager.AdManager
import app.core.sdk.ad.manager.NetConfig
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.sdk.core.base.Resource
import app.main.loading.databinding.LoadingBinding
import app.feature.cache.common.MessageBridge
import app.util.codec.string.decoder.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import io.reactivex.rxjava3.core.Observable
import viewkit.core.background.setViewBackground

class LoadingFragment : BaseBindingFragment<LoadingBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): LoadingFragment {
            // The bundle is empty; it is attached only so that arguments is never null.
            val bundle = Bundle()
            val fragment = LoadingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var waiter: TimeoutScheduler.FlagWaiter? = null
    /**
     * Lazy, so the controller is built on first use, whether that is show() or a state change.
     */
    private val controller by lazy { AdDialogController(this@LoadingFragment) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoadingBinding {
        return LoadingBinding.inflate(inflater, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        MessageBridge.instance.track(decodeString(byteArrayOf(), 0x60))
        val scheduler = TimeoutScheduler(fragmentScope)
        // 5000 ms; handleResult signals this waiter before it acts on any result.
        waiter = scheduler.scheduleDelayed(5000L) {
            onTimeout()
        }
        // viewLifecycleOwner is available here because onActivityCreated runs after the view is
        // created.
        observeState()
    }

    private fun showAd() {
        val adUrl = NativeStringDecoder.decodeString(byteArrayOf(), 0x58)
        val adManager = AdManager.getInstance()

        adManager.loadBannerInto(
            posId = adUrl,
            container = binding.container,
            lifecycleOwner = viewLifecycleOwner
        ) {
                ad -> onStateChanged(ad)
        }
    }

    private fun onStateChanged(ad: TaggedValue<*>) {
        AdLog.logDebugMessage(NativeStringDecoder.decodeString(byteArrayOf(), 0xC2) + ad.tag)
        when (ad.tag) {
            ResultModel.ResultCode.SHOW_BACKGROUND -> {
                // 0xFFFFFFFF as ARGB is opaque white; toInt() turns it into -1, the Int that
                // ColorDrawable takes.
                setViewBackground(binding.container, ColorDrawable(0xFFFFFFFF.toInt()))
                binding.icon.removeFromParent()
            }

            ResultModel.ResultCode.RESET_INDEX -> {
                controller.setState(-1)
            }

            ResultModel.ResultCode.LOG_ERROR_CLOSE -> {
                AdLog.logError(decodeString(byteArrayOf(), 0xD3))
                controller.setState(-2)
                closeFragment()
            }

            ResultModel.ResultCode.CLOSE -> {
                controller.setState(-3)
                closeFragment()
            }

            else -> {}
        }
    }

    private fun observeState() =
        NetConfig.instance.fetchConfig().observe(
            viewLifecycleOwner,
        ) { result -> handleResult(result) }

    private fun handleResult(result: Resource<*>) {
        waiter?.signal()
        if (result.isSuccess()) {
            showAd()
        } else {
            // A failed config ends the screen the same way the timeout does: state -3, then
            // removal.
            controller.setState(-3)
            closeFragment()
        }
    }

    private fun onTimeout() {
        AdLog.logDebugMessage(NativeStringDecoder.decodeString(byteArrayOf(), 0x2B).toString())
        controller.setState(-3)
        closeFragment()
    }

    private fun closeFragment() {
        // 先检查 Fragment 是否已附加
        val fragmentManager = try {
            // parentFragmentManager throws IllegalStateException when the fragment is not
            // attached; the catch turns that into null, so closing a detached fragment does
            // nothing.
            parentFragmentManager
        } catch (e: Exception) {
            null
        }

        // commitAllowingStateLoss lets the removal go through even after the host has saved its
        // state.
        fragmentManager?.beginTransaction()
            ?.remove(this@LoadingFragment)
            ?.commitAllowingStateLoss()
    }

    fun show(manager: androidx.fragment.app.FragmentManager): Observable<Int> {
        return controller.showDialog(
            manager = manager,
            id = android.R.id.content,
            tag = NativeStringDecoder.decodeString(byteArrayOf(), 0x7D),
            fragment = this@LoadingFragment,
        )
    }
}
