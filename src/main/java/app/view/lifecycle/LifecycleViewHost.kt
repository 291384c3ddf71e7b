/*
 * Shows an AdSlot inside a BaseAdHost and ties it to the LifecycleOwner resolved from the host's
 * context. show builds the slot's view with a new ErrorCallback, binds it, observes the owner's
 * lifecycle, registers the callback with AdManager under the slot's placement, and keeps the slot
 * as task. Errors that carry a result code, and the owner's ON_DESTROY, become dispatch calls on
 * the base host. release reverses the observer registration and closes the task.
 */
package app.view.lifecycle

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.core.ads.runtime.logging.AppLogger
import app.ads.core.sdk.api.slot.BaseAdHost
import app.core.feature.Logger2.data.ResultTypes.LinkLaunchResult.ResultCode
import app.ads.core.sdk.event.log.EventLogger
import app.logging.tagged.TaggedLogger
import ui.context.ContextActivityFinder
import app.ads.view.Action
import app.ads.render.host.view.AdSlot
import app.bridge.ads.api.AdManager
import app.util.text.codec.impl.StringCodec
import com.lorrinor.nativecodec.NativeStringDecoder

class LifecycleViewHost(val context: Context) : BaseAdHost(context), LifecycleObserver {
    /**
     * This holds the slot from the last successful show; release clears it.
     */
    private var task: AdSlot? = null

    private fun findOwner(): LifecycleOwner? {
        return ContextActivityFinder.findLifecycleOwner(this.context)
    }

    /**
     * The method returns true only if every step finishes; otherwise the Exception is printed and
     * false is returned, and earlier steps such as bind are not rolled back.
     */
    fun show(slot: AdSlot): Boolean {
        try {
            val spec = slot.adSource
            // The owner may be null, in which case createView gets null and no lifecycle observer
            // is added.
            val owner = findOwner()
            val callback = ErrorCallback(spec.getConfig())
            val provider = slot.createView(context, spec.getConfig(), owner, callback)
            bind(spec, provider)
            slot.isVisible = true
            owner?.lifecycle?.addObserver(this)
            AdManager.getManager().putListenerById(slot.placement, callback)
            task = slot
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun onRelease() {
        // Unlike release, this destroys the task but keeps the reference and the observer
        // registration.
        task?.destroy()
    }

    override fun release() {
        val owner = findOwner()
        owner?.lifecycle?.removeObserver(this)
        task?.close()
        task = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        AppLogger.info(NativeStringDecoder.decode(byteArrayOf(), 64), StringCodec.decodeString(byteArrayOf(), 150))
        // compareAndSet ensures DESTROYED is dispatched at most once, even if destruction is
        // signalled again.
        if (this.isDestroyed.compareAndSet(false, true)) {
            this.dispatch(ResultCode.DESTROYED, "")
        }
    }

    inner class ErrorCallback(tag: String) : TaggedLogger(tag) {
        override fun onError(action: Action, message: String) {
            super.onError(action, message)
            EventLogger.info(
                StringCodec.decodeString(byteArrayOf(), 57),
                StringCodec.decodeString(byteArrayOf(), 235) + action +
                    StringCodec.decodeString(byteArrayOf(), 61) + message
            )
            // Actions without a result code are only logged and not dispatched.
            val resultCode = action.resultCode ?: return
            this@LifecycleViewHost.dispatch(resultCode, message)
        }
    }

    companion object {
        @JvmField
        val TAG: String = NativeStringDecoder.decode(byteArrayOf(), 51)
    }
}
