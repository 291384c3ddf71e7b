/*
 * Shows a full-width, undimmed, transparent dialog that loads an ad for one position into its
 * cover view and reports each load result to a caller-supplied callback. A factory sets the config
 * and callback before the dialog is shown. onViewCreated then either starts the load or dismisses
 * at once. Load results also drive the dialog: one code reveals the ad and enables the close
 * button, two others clear the callback and dismiss. On dismissal, a callback that is still held
 * gets one last report and is then cleared.
 */
package app.ui.picker

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ViewDataBinding
import app.base.ui.log.format.LogPrefix
import app.ui.binding.dialog.ViewCacheFragment
import app.host.loading.LoadingHost
import app.sdk.core.base.Consumer
import app.core.sdk.ad.manager.AdManager
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.core.sdk.ad.manager.model.request.AdRequest
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.core.sdk.ad.manager.container.ViewHost
import app.main.ui.databinding.ConfirmDialogBinding
import app.memory.AppLogger
import app.memory.StatusBarHelper
import app.ui.ad.popup.MediaPopupView
import app.util.codec.strings.decode.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import com.dlsj.phonehelper.R

/**
 * 广告弹窗
 */
class ConfirmDialogFragment : ViewCacheFragment() {
    /**
     * posId picks the ad position. autoLoad false means the dialog loads only when an ad is
     * already cached. closeOnBack gates the close button. showCover sets the initial progress-view
     * visibility. label and text are bound to the ad only when both are non-empty. confirmed is
     * set by a googleFlag result and selects the tag sent on dismissal.
     */
    data class ConfigModel(val posId: String, val autoLoad: Boolean, val closeOnBack: Boolean, val showCover: Boolean) {
        var label: String? = null
        var text: String? = null
        var confirmed: Boolean = false
    }

    private lateinit var binding: ConfirmDialogBinding
    // a dialog the system recreates gets no config from create(): its empty position closes it
    private var config = ConfigModel("", false, false, false)
    /**
     * Stays set until dismissal or a currency or certificationCallback result. While it is
     * non-null, every load result is forwarded to it.
     */
    private var resultCallback: Consumer<TaggedValue<AdRequest>>? = null

    /**
     * Passes on only the result code, so newInstance callers never see the AdRequest. They still
     * receive the currency code that onDismiss sends.
     */
    class TagCallback(private val delegate: Consumer<ResultCode>) :
        Consumer<TaggedValue<AdRequest>> {
        override fun accept(tagged: TaggedValue<AdRequest>) {
            delegate.accept(tagged.tag)
        }
    }

    override val defaultHeight get() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getContentWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getGravity() = Gravity.CENTER_HORIZONTAL or Gravity.TOP

    override val backgroundDrawable get() = ResourcesCompat.getDrawable(resources, android.R.color.transparent, null)!!

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        binding = ConfirmDialogBinding.inflate(inflater, container, false)
        // Reads config during inflation, so create must have assigned it before the view is built.
        if (config.showCover) {
            binding.progressView.visibility = View.VISIBLE
        } else {
            binding.progressView.visibility = View.GONE
        }
        return binding
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setDimAmount(0f) // 不变灰
        return dialog
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // A null callback here means a load result already closed the dialog and reported. That
        // prevents a second report for the same dismissal.
        resultCallback?.let { callback ->
            val tag = if (config.confirmed) decodeString(byteArrayOf(), 122) else decodeString(byteArrayOf(), 207)
            callback.accept(
                TaggedValue(
                    AdRequest(config.posId),
                    ResultCode.currency, tag
                )
            )
        }
        resultCallback = null
    }

    /**
     * 关闭回调
     */
    private fun bindCloseButton() {
        // Installed only after a googleFlag result, so earlier taps do nothing. newInstance always
        // passes closeOnBack false, so for those instances a tap only logs.
        binding.clickListener.setOnClickListener {
            AppLogger.debug(NativeStringDecoder.decode(byteArrayOf(), 35), NativeStringDecoder.decode(byteArrayOf(), 124))
            if (config.closeOnBack) {
                setModel(-2)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 加载广告
     *
     * @param posId 广告位ID
     */
    private fun loadAd(posId: String) {
        // The first consumer prepares the payload before display by attaching the popup view and
        // optional texts. The second consumer receives every load result.
        AdManager.getInstance().loadAdWithListener(
            posId, ViewHost(binding.coverView), this, Consumer<AdRequest> { payload: AdRequest ->
                payload.setView(MediaPopupView())
                val text = config.text
                val label = config.label
                if (!text.isNullOrEmpty() && !label.isNullOrEmpty()) {
                    payload.bindTexts(text, label)
                }
            }, Consumer<TaggedValue<AdRequest>> { tagged: TaggedValue<AdRequest> ->
                AppLogger.debug(
                    decodeString(byteArrayOf(), 165),
                    "${LogPrefix.instance.current()}${decodeString(byteArrayOf(), 115)}$tagged"
                )
                val activity = activity
                // A fragment with no activity also passes this check, because null is not equal to
                // true.
                if (activity?.isFinishing != true && activity?.isDestroyed != true) {
                    this.resultCallback?.accept(tagged)
                    when (tagged.tag) {
                        // The ad is showing: hide the cover progress and allow closing. The
                        // dismissal report will then carry the confirmed tag.
                        ResultCode.googleFlag -> {
                            binding.progressView.visibility = View.GONE
                            config.confirmed = true
                            bindCloseButton()
                        }

                        ResultCode.currency, ResultCode.certificationCallback -> {
                            // Cleared before dismissing so that onDismiss skips its own report.
                            this.resultCallback = null
                            dismissAllowingStateLoss()
                        }

                        ResultCode.adLoaded -> {
                            // Turns off the host's loading indicator only when the activity
                            // implements LoadingHost.
                            if (activity is LoadingHost) {
                                (activity as LoadingHost).setLoading(false)
                            }
                        }

                        else -> {}
                    }
                } else {
                    dismissAllowingStateLoss()
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.dialog?.window?.let(StatusBarHelper::setTransparentBars)
        val posId = config.posId
        val autoLoad = config.autoLoad
        AppLogger.debug(
            NativeStringDecoder.decode(byteArrayOf(), 165),
            "${NativeStringDecoder.decode(byteArrayOf(), 61)}$posId${NativeStringDecoder.decode(byteArrayOf(), 90)}$autoLoad"
        )
        var loadAd = true

        // Example: posId "a" with autoLoad false and no cached ad only triggers an isAdReady call
        // and then dismisses. With a cached ad, or with autoLoad true, it loads. An empty posId
        // always dismisses.
        if (posId.isEmpty()) {
            AppLogger.debug(NativeStringDecoder.decode(byteArrayOf(), 34), decodeString(byteArrayOf(), 152))
            loadAd = false
        } else if (!autoLoad) {
            // 未缓存时先请求，本次不展示
            val hasCachedAd = AdManager.getInstance().hasCachedAd(posId)
            if (!hasCachedAd) {
                AppLogger.debug(NativeStringDecoder.decode(byteArrayOf(), 8), NativeStringDecoder.decode(byteArrayOf(), 149))
                AdManager.getInstance().isAdReady(posId)
                loadAd = false
            }
        }

        if (loadAd) {
            loadAd(posId)
        } else {
            setModel(-2)
            dismissAllowingStateLoss()
        }
    }

    override fun getTheme(): Int {
        return R.style.msg
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 196)

        /**
         * 新建实例
         */
        @JvmStatic
        fun newInstance(
            posId: String,
            autoLoad: Boolean = true,
            callback: Consumer<ResultCode>
        ): ConfirmDialogFragment {
            // closeOnBack is fixed to false, and showCover follows autoLoad, so auto-loading
            // dialogs start with the progress view visible.
            return create(
                ConfigModel(
                    posId, autoLoad, false, autoLoad
                ), TagCallback(callback)
            )
        }

        /**
         * 新建实例
         */
        @JvmStatic
        fun create(
            config: ConfigModel,
            callback: Consumer<TaggedValue<AdRequest>>
        ): ConfirmDialogFragment {
            val confirmDialogFragment = ConfirmDialogFragment()
            // The config and callback are held only in fields. A recreated instance therefore
            // falls back to the empty default config.
            confirmDialogFragment.config = config
            confirmDialogFragment.resultCallback = callback
            return confirmDialogFragment
        }
    }
}
