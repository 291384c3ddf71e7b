package app.core.callback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.ExposeXApp
import app.core.lifecycle.LifecycleProvider
import app.presenter.Presenter

abstract class BaseActivity : BaseActivity2(), LifecycleProvider {

    val viewCache2 = mutableMapOf<Int, View>()

    private val presenterLazy = lazy { Presenter(this) }
    private val presenter: Presenter by presenterLazy

    override fun <T> getLoaderFactory(): Presenter.Loader<T> = presenter.loader()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        ExposeXApp.removeSaveInstance(outState)
    }

    override fun findViewCached(viewId: Int): View? {
        var view = viewCache2[viewId]
        if (view == null) {
            view = findViewById(viewId)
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
