package app.cache.observer

import androidx.lifecycle.LifecycleOwner
import app.event.handler.CacheCallback
import app.event.handler.CacheObserver

/**
 * One entry point for observing keys: hands each call to the manager that the start sets
 * ([setManager]). Until one is set, no key has a cached entry and nothing is reported.
 */
class ListenerFacade private constructor() {

    private var manager: CacheObserver? = null

    fun setManager(manager: CacheObserver) {
        this.manager = manager
    }

    fun contains(key: String): Boolean = manager?.hasCache(key) ?: false

    fun observeSingle(owner: LifecycleOwner, key: String, callback: CacheCallback) {
        manager?.observeCached(owner, key, callback)
    }

    fun observeAll(owner: LifecycleOwner, key: String, callback: CacheCallback) {
        manager?.observeCache(owner, key, callback)
    }

    companion object {
        @JvmStatic
        val lazyInstance: ListenerFacade by lazy { ListenerFacade() }

        @JvmStatic
        fun getInstance(): ListenerFacade = lazyInstance
    }
}
