/*
 * Implements a CacheObserver that stores, loads and releases nothing. Each override writes one
 * warning through Logger2 with the key appended to its message. Where a CacheCallback is passed,
 * it then fires a fixed sequence of events synchronously, each with a new ResultItem wrapping the
 * key. No state is kept between calls, so the methods need no particular call order.
 */
package app.cache.observer

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.event.handler.CacheCallback
import app.event.handler.CacheObserver
import app.log2.Logger2
import app.sdk.core.ads.nativead.render.AdViewBinder
import app.core.base.Logger2.ui.host.ActivityHost
import app.log2.resulttypes.resultmodel.ResultItem
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * CacheObserver that logs each call and immediately reports the
 * matching callback events for the given key.
 */
class PageCacheObserver : CacheObserver {

    companion object {
        private val TAG: String = NativeStringDecoder.decode(byteArrayOf(), 46)
    }

    /**
     * Accepts every key after logging it.
     */
    override fun checkKey(key: String): Boolean {
        Logger2.logWarningText(
                decodeString(byteArrayOf(), 79),
                NativeStringDecoder.decode(byteArrayOf(), 172) + key
        )
        // Returns true unconditionally, so no key is ever rejected here.
        return true
    }

    override fun onSaveCache(
        context: LifecycleOwner,
        key: String,
        callback: CacheCallback
    ) {
        Logger2.logWarningText(
                decodeString(byteArrayOf(), 98),
                decodeString(byteArrayOf(), 195) + key
        )
        // All four events fire in this order on one call, so a callback sees loaded and then
        // failed for the same key and must tolerate the later events after reacting to the first.
        callback.onLoaded(ResultItem(key))
        callback.onFailed(ResultItem(key))
        callback.onExpired(ResultItem(key))
        callback.onRemoved(ResultItem(key))
    }

    override fun onObserveAll(
        context: LifecycleOwner,
        key: String,
        host: ActivityHost,
        binder: AdViewBinder,
        callback: CacheCallback
    ) {
        Logger2.logWarningText(
                NativeStringDecoder.decode(byteArrayOf(), 148),
                NativeStringDecoder.decode(byteArrayOf(), 49) + key
        )
        // Neither host nor binder is read; only stored and then cleared are reported.
        callback.onStored(ResultItem(key))
        callback.onCleared(ResultItem(key))
    }

    override fun onReleaseCache(
        context: LifecycleOwner,
        key: String,
        callback: CacheCallback
    ) {
        Logger2.logWarningText(
                decodeString(byteArrayOf(), 131),
                NativeStringDecoder.decode(byteArrayOf(), 101) + key
        )
        // Six events fire in fixed order, ending with onError even after onSaved has been
        // reported.
        callback.onStored(ResultItem(key))
        callback.onCleared(ResultItem(key))
        callback.onUpdated(ResultItem(key))
        callback.onRefreshed(ResultItem(key))
        callback.onSaved(ResultItem(key))
        callback.onError(ResultItem(key))
    }

    override fun onObserveBinder(
        context: LifecycleOwner,
        key: String,
        host: ActivityHost,
        callback: CacheCallback
    ) {
        Logger2.logWarningText(
                decodeString(byteArrayOf(), 134),
                decodeString(byteArrayOf(), 48) + key
        )
        // Gives the same two-event sequence as onObserveAll, and host is likewise unused.
        callback.onStored(ResultItem(key))
        callback.onCleared(ResultItem(key))
    }

    override fun initialize(context: Context, vararg params: String?) {
        // Appending the vararg array uses the array's own toString, not a join of its elements,
        // and no callback is involved in initialization.
        Logger2.logWarningText(
                NativeStringDecoder.decode(byteArrayOf(), 239),
                NativeStringDecoder.decode(byteArrayOf(), 231) + params
        )
    }
}
