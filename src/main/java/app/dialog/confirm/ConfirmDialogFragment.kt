/*
 * Shows a transparent, undimmed dialog pinned to the top of the screen that either asks
 * Storage.instance.store() to load content for its message into contentFrame or closes straight
 * away. newInstance sets config and resultListener as plain fields, and these must be in place
 * before createBinding and onViewCreated read them. onViewCreated picks between loading and
 * closing. loadContent hands the store two lambdas that lead back into the companion's
 * onLoadRequest and onLoadResult. resultListener is shared state: it is cleared on CANCEL, on
 * DISMISS and in onDismiss, so each dialog sends at most one closing CANCEL of its own.
 */
package app.dialog.confirm

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ViewDataBinding
import app.base.ui.dialog.fragment.BaseDialogFragment
import app.base.ui.log.format.LogPrefix
import app.common.text.codec.string.TextDecoder
import app.sdk.core.base.Consumer
import app.feature.content.popup.card.Storage
import app.ui.card.DialogEvent
import app.feature.content.popup.card.event.data.DialogEventData
import app.feature.content.popup.card.event.data.DialogEventType
import app.feature.content.popup.card.view.ContentView
import app.feature.loader.action.LoadAction
import app.databinding.layout.ProgressLayoutBinding
import app.memory.AppLogger
import app.ui.util.WindowStyler
import app.host.activity.DialogCloseable
import com.dlsj.phonehelper.R
import com.mt.t.StringDecoder

/**
 * 内容加载对话框
 */
class ConfirmDialogFragment : BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(
            config: DialogConfig,
            listener: Consumer<DialogEvent<DialogEventData>>
        ): ConfirmDialogFragment {
            return ConfirmDialogFragment().let {
                it.config = config
                it.resultListener = listener
                it
            }
        }

        @JvmStatic
        fun newInstanceFromMessage(
            message: String,
            fullSpan: Boolean = true,
            listener: Consumer<DialogEventType>
        ): ConfirmDialogFragment {
            // fullSpan fills both cancelable and fullScreen, and dismissOnTouch is always false.
            // For example, fullSpan = true gives DialogConfig(message, true, false, true): the
            // content loads without the first-sight check, errorFrame starts visible, and a tap on
            // the root never closes the dialog.
            return newInstance(
                DialogConfig(message, fullSpan, false, fullSpan),
                ResultCallback(listener)
            )
        }

        @JvmField
        val tag: String = StringDecoder.decode(byteArrayOf(), 36)


        private fun onButtonClick(fragment: ConfirmDialogFragment, view: View) {
            AppLogger.instance.debug(
                TextDecoder.decode(byteArrayOf(), 1),
                TextDecoder.decode(byteArrayOf(), 196)
            )
            // Without dismissOnTouch the tap is only logged and the dialog stays open.
            if (fragment.config.dismissOnTouch) {
                fragment.dismissWithResult(DialogInterface.BUTTON_NEGATIVE)
                fragment.dismissAllowingStateLoss()
            }
        }

        private fun onLoadRequest(fragment: ConfirmDialogFragment, eventData: DialogEventData) {
            // The loader is attached before the title check, so eventData gets a LoadAction even
            // when submit is skipped.
            eventData.setLoader(LoadAction())
            val message = fragment.config.title
            val subtitle = fragment.config.subtitle
            // Both title and subtitle must be non-empty, otherwise nothing is submitted.
            if (message.isNullOrEmpty() || subtitle.isNullOrEmpty()) {
                return
            }
            eventData.submit(message, subtitle)
        }

        private fun onLoadResult(fragment: ConfirmDialogFragment, event: DialogEvent<DialogEventData>) {
            AppLogger.instance.debug(
                StringDecoder.decode(byteArrayOf(), 150),
                LogPrefix.instance.current() + StringDecoder.decode(byteArrayOf(), 1) + event
            )
            val activity = fragment.activity

            // A finishing or destroyed host closes the dialog without forwarding the event. A null
            // activity fails both comparisons, so the event is still forwarded and handled.
            if (activity?.isFinishing == true || activity?.isDestroyed == true) {
                fragment.dismissAllowingStateLoss()
                return
            }

            // Every event reaches the listener before the switch below. On CANCEL it is therefore
            // notified first and then cleared, and the later onDismiss finds no listener to send a
            // second CANCEL to.
            fragment.resultListener?.accept(event)

            when (event.type) {
                DialogEventType.CANCEL -> {
                    fragment.resultListener = null
                    fragment.dismissAllowingStateLoss()
                }

                DialogEventType.LOADED -> {
                    // 加载成功
                    fragment.binding.errorFrame.visibility = View.GONE
                    // Setting autoClose changes the state string that onDismiss reports. The root
                    // click handler is bound only here, so taps do nothing until content has
                    // loaded.
                    fragment.config.autoClose = true
                    fragment.bindClickListener()
                }
                // 关闭请求
                DialogEventType.CLOSE_REQUEST -> {
                    // Hosts that do not implement DialogCloseable ignore the close request.
                    if (activity is DialogCloseable) {
                        // 设置为不可关闭
                        activity.setClosable(false)
                    }
                }
                // 取消请求
                DialogEventType.DISMISS -> {
                    fragment.resultListener = null
                    fragment.dismissAllowingStateLoss()
                }

                else -> {
                    // 其它事件不处理
                }
            }
        }
    }

    /**
     * Lets callers that only care about the event type plug in: each full event is reduced to
     * event.type and passed on.
     */
    class ResultCallback(private val callback: Consumer<DialogEventType>) :
        Consumer<DialogEvent<DialogEventData>> {
        override fun accept(event: DialogEvent<DialogEventData>) {
            callback.accept(event.type)
        }
    }

    private lateinit var binding: ProgressLayoutBinding
    private var resultListener: Consumer<DialogEvent<DialogEventData>>? = null
    // a dialog the system recreates gets no config from newInstance(): its empty message closes it
    private var config = DialogConfig("", false, false, false)

    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): ViewDataBinding {
        binding = ProgressLayoutBinding.inflate(
            inflater, group, false
        )

        // Full-screen dialogs start with errorFrame visible, and a LOADED event hides it again.
        if (config.fullScreen) {
            binding.errorFrame.visibility = View.VISIBLE
        } else {
            binding.errorFrame.visibility = View.GONE
        }
        return binding
    }

    /**
     * The transparent platform colour lets only the loaded content show. The !! turns
     * getDrawable's nullable result into the non-null type this override returns.
     */
    override fun getBackground(): Drawable {
        // 背景为透明
        return ResourcesCompat.getDrawable(
            resources,
            android.R.color.transparent,
            null
        )!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of zero keeps the screen behind at full brightness.
        dialog.window?.setDimAmount(0.0f)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 回调取消
        resultListener?.let {
            val state = if (config.autoClose) {
                StringDecoder.decode(byteArrayOf(), 38)
            } else {
                TextDecoder.decode(byteArrayOf(), 66)
            }
            it.accept(
                DialogEvent(
                    DialogEventData(
                        config.message
                    ),
                    DialogEventType.CANCEL,
                    state
                )
            )
        }
        // Clearing the listener makes any repeated onDismiss call a no-op.
        resultListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置沉浸
        dialog?.window?.let {
            WindowStyler.setImmersiveMode(it)
        }

        // 开始加载数据
        val message = config.message

        val cancelable = config.cancelable
        AppLogger.instance.debug(
            StringDecoder.decode(byteArrayOf(), 77),
            TextDecoder.decode(byteArrayOf(), 126) + message + StringDecoder.decode(byteArrayOf(), 45) + cancelable
        )
        // An empty message closes the dialog. A cancelable config loads right away. Otherwise the
        // message loads only if the store already holds it. Example: a non-cancelable dialog
        // showing "m" for the first time adds "m" and closes; the next dialog with "m" finds it
        // and loads.
        val shouldLoad = if (message.isEmpty()) {

            AppLogger.instance.debug(
                TextDecoder.decode(byteArrayOf(), 225),
                StringDecoder.decode(byteArrayOf(), 175)
            )
            false
        } else if (cancelable) {
            true
        } else {
            // 首次出现时只记录，不加载
            val levelStorage = Storage.instance
            val isContained = levelStorage.store().contains(message)
            if (!isContained) {
                AppLogger.instance.debug(
                    StringDecoder.decode(byteArrayOf(), 79),
                    TextDecoder.decode(byteArrayOf(), 153)
                )
                levelStorage.store().add(message)
                false
            } else {
                true
            }
        }

        if (shouldLoad) {
            loadContent(message)
        } else {
            // The closing path skips loadContent, so the store is never asked for content.
            dismissWithResult(DialogInterface.BUTTON_NEGATIVE)
            dismissAllowingStateLoss()
        }
    }

    /**
     * 加载具体内容
     */
    private fun loadContent(message: String) {
        // Passing this fragment and two lambdas bound to it sends load requests and results to
        // this instance's config, binding and listener.
        val contentStore = Storage.instance.store()
        val result = binding.contentFrame
        contentStore.load(
            message,
            ContentView(result),
            this,
            { eventData -> onLoadRequest(this, eventData) },
            { event -> onLoadResult(this, event) }
        )
    }

    private fun bindClickListener() {
        binding.rootView.setOnClickListener {
            onButtonClick(this, it)
        }
    }

    override fun getAnimationStyle(): Int {
        return -1
    }

    /**
     * The view comes from createBinding's ProgressLayoutBinding rather than from a layout id.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    override fun getTheme(): Int {
        return R.style.p41
    }

    /**
     * 获取重心
     */
    override fun getGravity(): Int {
        // Anchors the dialog to the top edge and centres it horizontally.
        return Gravity.TOP or Gravity.CENTER_HORIZONTAL
    }

    /**
     * 对话框配置
     */
    data class DialogConfig(
        val message: String,
        val cancelable: Boolean,
        val dismissOnTouch: Boolean,
        val fullScreen: Boolean
    ) {
        var title: String? = null
        var subtitle: String? = null
        /**
         * Becomes true once LOADED arrives, and from then on selects the other state string for
         * the CANCEL sent from onDismiss.
         */
        var autoClose: Boolean = false
    }
}
