// Stand-in for the analytics SDK's event facade (not in the tree): logs each event to logcat and sends nothing.
package app.feature.cache.common

import android.util.Log

object MessageBridge {
    private const val TAG = "MessageBridge"

    @JvmStatic
    val instance: MessageBridge
        get() = this

    @JvmStatic
    fun send(event: String) {
        Log.d(TAG, event)
    }

    @JvmStatic
    fun send(event: String, params: Map<String, *>?) {
        Log.d(TAG, "$event $params")
    }

    @JvmStatic
    fun sendWithParams(event: String, params: Map<String, *>?) {
        send(event, params)
    }

    @JvmStatic
    fun sendMessage(event: String) {
        send(event)
    }

    fun reportEvent(event: String) {
        send(event)
    }

    fun track(event: String) {
        send(event)
    }

    fun trackPage(page: String) {
        send(page)
    }

    @JvmStatic
    fun register(key: String) {
        Log.d(TAG, "register $key")
    }
}
