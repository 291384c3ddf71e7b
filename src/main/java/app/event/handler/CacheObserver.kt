/*
 * Contract for an ad-cache manager. Callers check whether a unit is cached, subscribe a
 * CacheCallback tied to a LifecycleOwner, or prefetch several units by id in one call.
 */
package app.event.handler

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import ads.bridge.ActivityHost
import app.sdk.core.ads.nativead.render.AdViewBinder

/**
 * The ad-cache manager behind [app.cache.observer.ListenerFacade]: loads, requests or shows an ad unit
 * and reports its events to a [CacheCallback].
 */
interface CacheObserver {

    fun hasCache(adUnitId: String): Boolean

    fun observeCached(lifecycleOwner: LifecycleOwner, adUnitId: String, callback: CacheCallback)

    /**
     * Native variant that also takes the host and an optional binder for rendering. Passing null
     * means no binder is given.
     */
    fun observeCachedNative(
        lifecycleOwner: LifecycleOwner,
        adUnitId: String,
        host: ActivityHost,
        container: AdViewBinder?,
        callback: CacheCallback
    )

    fun observeCache(lifecycleOwner: LifecycleOwner, adUnitId: String, adUnit: CacheCallback)

    fun observeCacheInHost(lifecycleOwner: LifecycleOwner, adUnitId: String, host: ActivityHost, callback: CacheCallback)

    fun fetchAdInfo(context: Context, vararg adUnitIds: String)
}
