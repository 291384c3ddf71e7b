/*
 * Keeps a duplicate-free list of listeners and passes each event and payload to them in the order
 * they were added; any thread may add or remove listeners, even during a dispatch.
 */
package app.push.sdk.core.provider.common

import app.util.codec.StringDecoder
import java.util.concurrent.CopyOnWriteArrayList

class CallbackRegistry {

    private val listeners: CopyOnWriteArrayList<CallbackListener> =
        CopyOnWriteArrayList<CallbackListener>()

    fun addListener(listener: CallbackListener): Boolean {
        // Returns false and adds nothing when the listener is already registered.
        return listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: CallbackListener): Boolean {
        return listeners.remove(listener)
    }

    /**
     * Loops over a snapshot of the list. If any listener throws, the loop stops, so later
     * listeners miss this event; the throwable is logged and not rethrown.
     */
    fun dispatch(event: String, payload: String) {
        try {
            for (listener in listeners) {
                listener.accept(event, payload)
            }
        } catch (t: Throwable) {
            AppLogger.debug(
                StringDecoder.decodeString(byteArrayOf(), 102), StringDecoder.decodeString(
                    byteArrayOf(), 47
                ), t
            )
        }
    }
}
