/*
 * Routes ad requests to one load manager per ad key: queued requests are drained in order, checked
 * against the configured filters, then handed to that key's manager, and requests that fail a
 * filter are logged as filtered. Managers are created lazily and shared by every request with the
 * same key.
 */
package app.ads.core.display.load.controller

import app.core.sdk.ad.manager.NetConfig
import app.ads.common.support.base.log.Loggers
import app.ads.core.display.load.request.AdRequest
import app.view.lifecycle.TaskQueue
import app.ads.core.display.state.AdStatus
import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class AdDisplayController private constructor() {
    companion object {
        val INSTANCE: AdDisplayController by lazy { AdDisplayController() }

        @JvmField
        val TAG: String = StringDecoder.decodeString(byteArrayOf(), 117)
    }
    // <adData.key, entry>
    private val map = ConcurrentHashMap<String, AdLoadManager>()
    private val waitingQueue = TaskQueue<AdRequest>()
    private val isDispatching = AtomicBoolean(false)
    @Synchronized
    private fun checkAdLoad() {
        // The synchronized monitor is reentrant, so this flag is what stops a nested call on the
        // same thread, such as one made during handle, from starting a second drain loop.
        if (isDispatching.get()) return
        isDispatching.set(true)
        while (true) {
            // Drains until poll returns null, so requests queued while this loop runs are picked
            // up too.
            val request = waitingQueue.poll() ?: break
            if (canShow(request)) {
                val entry = getOrCreateEntry(request)
                entry?.handle(request)
            } else {
                request.log(AdStatus.FILTERED)
            }
        }
        isDispatching.set(false)
    }
    private fun canShow(request: AdRequest): Boolean {
        // The first filter whose apply returns true rejects the request.
        for (filter in NetConfig.instance().filters) {
            if (filter.apply(request.adData)) {
                Loggers.AD.info(
                    StringDecoder.decodeString(byteArrayOf(), 70),
                    NativeStringDecoder.decode(byteArrayOf(), 1) + request.adData + "]"
                )
                return false
            }
        }
        return true
    }
    fun enqueue(request: AdRequest) {
        // Goes straight to the key's manager without passing the filters.
        waitingQueue.remove(request)
        val entry = getOrCreateEntry(request)
        entry?.offer(request)
    }
    fun enqueueUrgent(request: AdRequest) {
        request.log(AdStatus.QUEUED)
        waitingQueue.add(request)
        checkAdLoad()
    }
    fun add(request: AdRequest) {
        request.log(AdStatus.QUEUED)
        waitingQueue.enqueue(request)
        checkAdLoad()
    }
    fun canServe(request: AdRequest): Boolean {
        if (waitingQueue.contains(request)) {
            return true
        }
        val entry = getOrCreateEntry(request)
        // An empty key yields no manager, so the answer is false.
        return entry?.tryServe(request) ?: false
    }
    private fun getOrCreateEntry(request: AdRequest): AdLoadManager? {
        val key = request.adData.key
        if (key.isEmpty()) return null
        // Locks the same monitor as checkAdLoad, so two callers never create two managers for one
        // key.
        synchronized(this) {
            var entry = map[key]
            if (entry == null) {
                entry = AdLoadManager(key)
                map[key] = entry
            }
            return entry
        }
    }
}
