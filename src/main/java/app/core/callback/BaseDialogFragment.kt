/*
 * Base dialog fragment that keeps its content view across view recreations, ignores repeated show
 * calls, and exposes coroutine scopes and loader factories. onCreateView builds the view once
 * through the subclass's createView. Later calls detach that cached view from its old parent and
 * return it. Loader factories come from a LoaderTypes.Binder created lazily for this fragment.
 */
package app.core.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import app.core.lifecycle.LifecycleProvider
import app.core.loader.LoaderTypes
import app.shared.core.common.util.view.removeFromParent
import kotlinx.coroutines.CoroutineScope

abstract class BaseDialogFragment : AppCompatDialogFragment(), LifecycleProvider, PageNamed {
    /**
     * Holds the first view built and is not cleared in onDestroyView, so later onCreateView calls
     * return this same instance.
     */
    var cachedView: View? = null

    private val helperLazy by lazy {
        LoaderTypes.Binder(this)
    }

    override fun <T> getLoaderFactory(): LoaderTypes.LoaderFactory<T> {
        return helperLazy.loaderFactory<T>()
    }

    fun scope(): CoroutineScope {
        return lifecycleScope
    }

    /**
     * Returns null when the host is not a BaseActivity, which includes a detached fragment whose
     * activity is null.
     */
    fun activityScope(): CoroutineScope? {
        val a = activity
        return if (a is BaseActivity) {
            a.lifecycleCoroutineScope
        } else {
            null
        }
    }

    /**
     * Runs block only when the host activity is of type A; otherwise nothing happens.
     */
    inline fun <reified A> withActivity(block: A.() -> Unit) {
        (activity as? A)?.block()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the view created earlier, detached from its previous parent
        cachedView?.let {
            it.removeFromParent()
            return it
        }

        // If createView returns null, nothing is cached, so the next call builds the view again.
        cachedView = createView(inflater, container, savedInstanceState)
        return cachedView
    }

    // Repeated show requests are ignored while the dialog is already added
    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded) {
            super.show(manager, tag)
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        if (!isAdded) {
            super.showNow(manager, tag)
        }
    }

    /**
     * Returns 0 instead of a back stack id when the dialog is already added, and no transaction is
     * committed.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return if (!isAdded) {
            super.show(transaction, tag)
        } else 0
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    var pendingFlag = false

    abstract fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override fun getPageName(): String = ""
}
