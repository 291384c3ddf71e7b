/*
 * Runs one ad load request. run2 arms a timeout and queues the task as urgent on the display
 * controller. The timeout is the request's delay, or the configured timeout for the ad type when
 * the delay is zero. Outcomes arrive through onResult. The items and scopePrefix outcomes become a
 * ready or not-ready report through reportResult, and the task is cancelled without passing on the
 * raw action. ABORTED and DEFAULT_PREFIX close the task before the action reaches the callback.
 * Assigning an adapter also makes it visible.
 */
package app.account.session.ads.task

import app.config.autosize.Logger2.LogRouter.log
import app.config.autosize.Logger2.Shared.Core.ValueHolder
import app.config.autosize.Logger2.Shared.NetConfig
import app.config.autosize.Logger2.Shared.ResultTypes.ResultModel.AdRequest
import app.config.autosize.Logger2.Shared.ResultTypes.ResultModel.FileSpec
import app.sdk.core.base.PairConsumer
import app.ads.view.Action
import app.ads.view.AdView
import app.device.registry.AdRegistry
import ads.display.controller.DisplayController
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

class AdLoadTask(
    override val request: AdRequest,
    override val adInfo: FileSpec,
    private val callback: PairConsumer<Action, String>
) : BaseAdTask(request, adInfo) {

    private val tag3 = NativeStringDecoder.decode(byteArrayOf(), 59) + adInfo.tag + "]"

    override var adapter: AdView?
        get() = super.adapter
        set(value) {
            // The base setter logs and applies the request's placement options before the view is
            // made visible.
            super.adapter = value
            value?.visible = true
        }

    // Attaches a ready adapter from the registry if none is set, then reports whether one is available.
    private fun reportResult(action: Action) {
        val current = adapter
        var ready = true
        var message = ""
        if (current == null) {
            val attached = AdRegistry.instance.attachReady(adInfo)
            if (attached == null) {
                // A scopePrefix outcome leaves the message empty, while any other action gets a
                // message containing the ad tag.
                if (action != Action.scopePrefix) {
                    message = NativeStringDecoder.decode(byteArrayOf(), 69) + adInfo.tag +
                            NativeStringDecoder.decode(byteArrayOf(), 18)
                }
                ready = false
            } else {
                adapter = attached
            }
        }
        ValueHolder.log(
            tag3,
            NativeStringDecoder.decode(byteArrayOf(), 3) + ready + NativeStringDecoder.decode(byteArrayOf(), 240) + message
        )
        // Example: with no adapter set and none in the registry, even an items outcome is reported
        // as DEFAULT_PREFIX.
        if (ready) {
            callback.accept(Action.items, message)
        } else {
            callback.accept(Action.DEFAULT_PREFIX, message)
        }
    }

    override fun run2() {
        val processTimeout = request.delay
            .let { if (it == 0L) NetConfig.instance.getTimeout(adInfo.type) else it }
        schedule(processTimeout)
        DisplayController.instance.enqueueUrgent(this)
    }

    override val state get() = request.state
    override val priority get() = request.priority
    override val count get() = request.count

    override fun close() {
        super.close()
        // Runs after super.close has cancelled the task, so the controller no longer holds it.
        DisplayController.instance.remove(this)
        adapter?.close()
    }

    override fun onResult(action: Action, message: String) {
        ValueHolder.log(
            tag3, NativeStringDecoder.decode(byteArrayOf(), 206) + action + decodeString(byteArrayOf(), 228) + message
        )
        when (action) {
            Action.items,
            Action.scopePrefix -> {
                reportResult(action)
                // The return skips the final callback.accept because reportResult has already
                // notified the callback.
                cancel()
                return
            }

            Action.ABORTED,
            Action.DEFAULT_PREFIX ->
                close()

            else -> Unit
        }
        callback.accept(action, message)
    }
}
