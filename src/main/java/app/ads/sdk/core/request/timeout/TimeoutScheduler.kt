/*
 * Delays a request and later resubmits it through RequestManager. schedule wraps a DelayedMessage
 * in an Android Message with what 900 and hands it to MessageDispatcher, delayed by adTimeout
 * seconds. The shared consumer receives such messages and launches the resubmission on the IO
 * scope. That consumer is registered for code 900 only by cancel. One instance is shared through
 * Holder.
 */
package app.ads.sdk.core.request.timeout

import android.os.Message
import androidx.core.util.Consumer
import app.ads.common.dispatch.MessageDispatcher
import app.util2.AppScopes
import app.core.sdk.session.routing.RequestManager
import app.log2.Logger2
import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

internal class TimeoutScheduler {

    /**
     * This flag becomes true on the first cancel call, so registration happens at most once, even
     * if several threads call cancel.
     */
    private val scheduled = AtomicBoolean(false)
    /**
     * The consumer is built once, so the same instance is the one registered.
     */
    private val consumer: Consumer<Message> = Consumer<Message> { message -> dispatchMessage(message) }

    fun schedule(message: DelayedMessage) {
        Logger2.logWarningText(
            StringDecoder.decodeString(byteArrayOf(), 169),
            NativeStringDecoder.decodeString(byteArrayOf(), 139) +
                message.config.adTimeout + StringDecoder.decodeString(byteArrayOf(), 191)
        )
        val envelope = Message.obtain()
        // The literal 900 matches MESSAGE_WHAT and the code that cancel registers for.
        envelope.what = 900
        envelope.obj = message
        // adTimeout is in seconds, so a value of 10 becomes a 10000 ms delay.
        MessageDispatcher.instance.sendDelayed(envelope, message.config.adTimeout.toLong() * 1000L)
    }

    // Registers the timeout handler with the dispatcher only once.
    fun cancel() {
        if (scheduled.compareAndSet(false, true)) {
            MessageDispatcher.instance.register(900, consumer)
        }
    }

    companion object {
        private val TAG = StringDecoder.decodeString(byteArrayOf(), 82)
        private const val MESSAGE_WHAT = 900

        @JvmStatic
        fun getInstance(): TimeoutScheduler = Holder.instance

        private fun dispatchMessage(message: Message) {
            // A message whose obj is not a DelayedMessage is dropped without any log.
            val pending = message.obj as? DelayedMessage ?: return
            // Submission runs in a coroutine, off the caller's thread, and the two warnings
            // bracket the submitRequest call.
            AppScopes.ioScope.launch {
                Logger2.logWarningText(
                    NativeStringDecoder.decodeString(byteArrayOf(), 144),
                    NativeStringDecoder.decodeString(byteArrayOf(), 204) +
                        pending.key + NativeStringDecoder.decodeString(byteArrayOf(), 149)
                )
                RequestManager.getInstance().submitRequest(
                    pending.key,
                    pending.config,
                    pending.extras
                )
                Logger2.logWarningText(
                    NativeStringDecoder.decodeString(byteArrayOf(), 254),
                    NativeStringDecoder.decodeString(byteArrayOf(), 231) +
                        pending.key + StringDecoder.decodeString(byteArrayOf(), 63)
                )
            }
        }
    }

    /**
     * Object initialization gives a single shared instance, created on first access.
     */
    object Holder {
        val instance: TimeoutScheduler = TimeoutScheduler()
    }
}
