/*
 * A lazily created singleton that forwards each call to the CacheObserver given through
 * setManager. It keeps no state of its own besides that reference.
 */
package app.cache.observer

import androidx.lifecycle.LifecycleOwner
import app.event.handler.CacheCallback
import app.event.handler.CacheObserver

/** The program's entry to the ad cache: hands each call on to the manager set at start. */
class ListenerFacade private constructor() {

    /**
     * Calling contains or an observe method before setManager throws
     * UninitializedPropertyAccessException; a later setManager replaces the earlier manager.
     */
    private lateinit var manager: CacheObserver

    fun setManager(manager: CacheObserver) {
        this.manager = manager
    }

    fun contains(adUnitId: String): Boolean = manager.hasCache(adUnitId)

    /** Requests the unit and shows it once loaded. */
    fun observeSingle(lifecycleOwner: LifecycleOwner, adUnitId: String, callback: CacheCallback) {
        manager.observeCache(lifecycleOwner, adUnitId, callback)
    }

    /** Loads the unit. */
    fun observeAll(lifecycleOwner: LifecycleOwner, adUnitId: String, callback: CacheCallback) {
        manager.observeCached(lifecycleOwner, adUnitId, callback)
    }

    companion object {
        /**
         * by lazy creates the instance once, thread-safe by default, and getInstance returns that
         * same instance.
         */
        @JvmStatic
        val lazyInstance: ListenerFacade by lazy { ListenerFacade() }

        @JvmStatic
        fun getInstance(): ListenerFacade = lazyInstance
    }
}
