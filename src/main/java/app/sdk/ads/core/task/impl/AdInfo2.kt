/*
 * A task that wraps an ad session and file spec, works out its start delay and queues itself in
 * DisplayController. Later state changes from the view layer decide whether it reports a result
 * and cancels, or closes. Any state that maps to a result code is passed to the optional callback,
 * tagged with the session and the state's data string.
 */
package app.sdk.ads.core.task.impl

import app.ads.view.Action
import app.account.session.ads.task.BaseAdTask
import app.sdk.ads.core.task.queue.DisplayController
import app.sdk.common.callback.Callback
import app.core.sdk.ad.manager.NetConfig
import app.sdk.ads.Logger2.display.holder.ValueHolder
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.sdk.common.data.ad.model.session.AdSession
import app.core.feature.Logger2.data.ResultTypes.LinkLaunchResult.FileSpec
import app.core.ads.runtime.logging.AppLogger
import app.text.codec.internal.strings.StringCodec
import com.lorrinor.nativecodec.NativeStringDecoder

class AdInfo2(
    private val session: AdSession,
    private val fileSpec: FileSpec,
    private val callback: Callback<TaggedValue<AdSession>>? = null
) : BaseAdTask(session, fileSpec) {

    // ---- Identity / properties ----
    override val adInfo get() = fileSpec
    override val request get() = session
    override val state get() = request.subtitle
    override val count get() = request.count
    /**
     * Every instance reports the smallest possible Int as its priority.
     */
    override val priority get() = Int.MIN_VALUE
    override fun run2() {
        // Prepare task to be executed and enqueue in DisplayController
        val effectiveDelay = request.interval
        // A nonzero session interval wins, so an interval of 5000 gives a delay of 5000; an
        // interval of 0 falls back to NetConfig's countAvailable for this file spec.
        delay = if (effectiveDelay != 0L) effectiveDelay
        else NetConfig.getInstance().countAvailable(adInfo)

        // The delay is set before enqueueing, so the queue sees the final value.
        DisplayController.getInstance().enqueue(this)
    }

    override fun close() {
        super.close()
    }

    // ---- Lifecycle hooks ----

    override fun onStateChanged(state: Action, data: String) {

        when (state) {
            // This branch returns early, so the forwarding at the end is skipped and sendResult
            // sends the only callback for this state.
            Action.INTERVAL_MILLIS -> {
                sendResult()
                cancel()
                return
            }

            // These four states close the task and then still reach the callback forwarding below.
            Action.count,
            Action.rootView,
            Action.dismissed,
            Action.subtitle -> close()

            else -> { /* no-op */ }
        }

        // Only forward on the callback when a concrete mapping exists.
        state.getResultCode()?.let { callback?.accept(TaggedValue(request, it, data)) }
    }


    // ---- Internals ----
    private val description =
        StringCodec.decode(byteArrayOf(), 131) + adInfo.tag + "]"

    /**
     * When no adapter is attached, it tries to attach a ready one; if none is found, displayed
     * becomes false and msg is filled in. The result is logged and then sent to the callback.
     */
    private fun sendResult() {
        var displayed = true
        var msg = ""
        if (adapter == null) {
            // No adapter attached yet: try to take a ready one for this slot
            val ready = LookupKey.getInstance().attachReady(adInfo)
            if (ready == null) {
                msg = NativeStringDecoder.decodeString(byteArrayOf(), 111) + adInfo.tag + "]"
                displayed = false
            } else {
                adapter = ready
            }
        }

        AppLogger.info(
            ValueHolder.tag,
            description,
            StringCodec.decode(byteArrayOf(), 66) + displayed + NativeStringDecoder.decodeString(byteArrayOf(), 74) + msg
        )

        // msg stays empty whenever an adapter was already present or was attached here.
        Action.INTERVAL_MILLIS.getResultCode()?.let {
            callback?.accept(TaggedValue(request, it, msg))
        }
    }

}
