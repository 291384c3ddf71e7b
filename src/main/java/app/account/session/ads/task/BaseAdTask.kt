/*
 * Base for ad tasks. It exposes adInfo as adData, logs each adapter assignment and applies the
 * request's options to the adapter's placement. Events are forwarded to dispatchEvent, and closing
 * only cancels the task. Subclasses supply state, count, priority and run2.
 */
package app.account.session.ads.task

import app.config.autosize.Logger2.LogRouter.log
import app.config.autosize.Logger2.Shared.Core.ValueHolder
import app.config.autosize.Logger2.Shared.ResultTypes.ResultModel.AdRequest
import app.config.autosize.Logger2.Shared.ResultTypes.ResultModel.FileSpec
import app.ads.view.Action
import app.ads.view.AdView
import app.logging.tagged.TaggedLogger
import app.util.codec.decodeString
import dispatch.switchmap.ViewHelper

abstract class BaseAdTask(
    open val request: AdRequest,
    open val adInfo: FileSpec
) : TaggedLogger(adInfo.tag), AdTask {

    abstract override val state: Int
    abstract override val count: Int
    abstract override val priority: Int

    override val adData: FileSpec get() = adInfo

    override var adapter: AdView? = null
        set(value) {
            ValueHolder.log(decodeString(byteArrayOf(), 7), decodeString(byteArrayOf(), 129) + value?.slotWidth)
            field = value
            // Options are applied only for a non-null adapter, so clearing it skips them.
            if (value != null) ViewHelper.applyOptions(value.placement, request)
        }

    override fun onEvent(event: Action, message: String) {
        dispatchEvent(event, message)
    }

    override fun close() {
        cancel()
    }

    abstract override fun run2()

    companion object {
        @JvmField
        val LOG_TAG = decodeString(byteArrayOf(), 44)
    }
}
