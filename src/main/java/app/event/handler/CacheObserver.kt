package app.event.handler

import androidx.lifecycle.LifecycleOwner

/** The manager behind [app.cache.observer.ListenerFacade]: whether a key has a cached entry, and observing a key. */
interface CacheObserver {
    fun hasCache(adUnitId: String): Boolean

    /** Loads the cached entry of the key and shows it, reporting to [callback]. */
    fun observeCached(lifecycleOwner: LifecycleOwner, adUnitId: String, callback: CacheCallback)

    /** Requests the key, reporting to [adUnit]. */
    fun observeCache(lifecycleOwner: LifecycleOwner, adUnitId: String, adUnit: CacheCallback)
}
