/*
 * A ConstraintLayout base that owns its own ViewModelStore and takes its lifecycle from the view
 * tree, falling back to the Context. Subclasses implement attach, detach, shown and hidden hooks.
 * onShown runs once the view-tree lifecycle is RESUMED after attaching, and again whenever
 * visibility becomes VISIBLE. onHidden runs on INVISIBLE or GONE. Detaching clears the store,
 * which clears every ViewModel obtained through viewModelLazy.
 */
package app.view.viewmodel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.view.base.launch.asLifecycleOwner

abstract class ViewModelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), ViewModelStoreOwner {

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Each lazy value is resolved on first read and then kept; before attachment the view-tree
     * lookup is null, so the context must convert or the !! throws.
     */
    val lifecycleOwner: LifecycleOwner by lazy {
        findViewTreeLifecycleOwner() ?: context.asLifecycleOwner()!!
    }

    val lifecycleScope: LifecycleCoroutineScope by lazy {
        findViewTreeLifecycleOwner()?.lifecycleScope ?: context.asLifecycleOwner()!!.lifecycleScope
    }

    val lifecycle: Lifecycle by lazy {
        findViewTreeLifecycleOwner()?.lifecycle ?: context.asLifecycleOwner()!!.lifecycle
    }

    override val viewModelStore = ViewModelStore()

    abstract fun onAttach()
    abstract fun onDetach()
    abstract fun onShown()
    abstract fun onHidden()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Report the view as shown once the owning lifecycle reaches RESUMED.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenResumed {
            onShown()
        }
        onAttach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The store is cleared before onDetach, so subclasses must not use their ViewModels there.
        // After reattaching, viewModelLazy creates fresh instances.
        viewModelStore.clear()
        onDetach()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The visibility value belongs to changedView, which may be this layout or one of its
        // ancestors.
        when (visibility) {
            View.VISIBLE -> onShown()
            View.INVISIBLE, View.GONE -> onHidden()
        }
    }

    @MainThread
    inline fun <reified VM : ViewModel> viewModelLazy(
        noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
    ): Lazy<VM> {
        // Without a producer, NewInstanceFactory builds the ViewModel through its no-argument
        // constructor.
        val factoryPromise = factoryProducer ?: {
            ViewModelProvider.NewInstanceFactory()
        }

        return ViewModelLazy(VM::class, { viewModelStore }, factoryPromise)
    }

    private fun getActivity(): FragmentActivity {
        // The cast throws ClassCastException when the context is not a FragmentActivity, such as a
        // wrapping context.
        return context as FragmentActivity
    }

    fun getHostActivity(): FragmentActivity = getActivity()

    fun getCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { findViewById<View>(viewId) ?: return null }
    }

    fun clearCachedViews() {
        viewCache.clear()
    }
}
