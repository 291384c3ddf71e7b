/*
 * Supplies an activity base that caches views found by id and hands out loader factories from a
 * binder created lazily for this activity.
 */
package app.core.callback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.ExposeXApp
import app.core.lifecycle.LifecycleProvider
import app.core.loader.LoaderTypes

abstract class BaseActivity : ActivityLauncher(), LifecycleProvider {

    val viewCache2 = mutableMapOf<Int, View>()

    /**
     * The binder is built on the first getLoaderFactory call, not when the activity is
     * constructed.
     */
    private val presenterLazy = lazy { LoaderTypes.Binder(this) }
    private val presenter: LoaderTypes.Binder by presenterLazy

    override fun <T> getLoaderFactory(): LoaderTypes.LoaderFactory<T> = presenter.loaderFactory()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after the superclass has written its state, so it acts on the complete bundle.
        ExposeXApp.removeSaveInstance(outState)
    }

    override fun findViewCached(viewId: Int): View? {
        var view = viewCache2[viewId]
        if (view == null) {
            view = findViewById(viewId)
            // Misses are not stored, so an id with no view is searched again on each call.
            if (view != null) {
                viewCache2[viewId] = view
            }
        }
        return view
    }

    override fun clearViewCache() {
        viewCache2.clear()
    }
}
