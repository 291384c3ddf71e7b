/*
 * Adds a view cache keyed by id to BaseFragment, a lazily built LoaderTypes.Binder that supplies
 * loader factories, and a helper that runs a block on the host activity when it has a given type.
 * onDestroyView empties the cache, so lookups after the view is rebuilt search the new hierarchy.
 */
package app.core.callback

import android.view.View
import app.core.loader.LoaderTypes
import app.core.lifecycle.LifecycleProvider

abstract class BaseFragment2 : BaseFragment(), LifecycleProvider {

    @JvmField
    var viewCache21: MutableMap<Int, View> = mutableMapOf()
    private val helper by lazy { LoaderTypes.Binder(this) }

    /**
     * 宿主 Activity 为 T 类型时对其执行 [block]，返回该 Activity，否则返回 null
     */
    inline fun <reified T> withActivity(block: T.() -> Unit): T? {
        val host = activity as? T
        if (host != null) host.block()
        return host
    }

    override fun <R> getLoaderFactory(): LoaderTypes.LoaderFactory<R> = helper.loaderFactory()

    override fun clearViewCache() {
        viewCache21.clear()
    }

    override fun findViewCached(id: Int): View? {
        // Returns null without caching when the fragment has no view yet or the id is not found.
        return viewCache21.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
