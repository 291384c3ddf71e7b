/*
 * Gives fragments a base that inflates a root view once and returns that same view when the
 * fragment's view is created again, caching child views by id until the view is destroyed. The
 * viewInflated flag records whether the latest onCreateView built a new view, and onViewCreated
 * and onActivityCreated run first-time setup only then. On resume and pause, a pending result that
 * is a ValueSink is handed this fragment, and resume also runs the task queue.
 */
package app.core.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.cache.scheduler.ViewDestroyCallback
import app.util.codec.decodeString
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

abstract class BaseFragment : Fragment(), PageNamed {

    var rootView: View? = null
    var viewInflated = false
    val viewCache = mutableMapOf<Int, View>()

    var pendingResult: AtomicReference<Any> = AtomicReference()

    val fragmentScope: CoroutineScope get() = lifecycleScope

    /**
     * Falls back to the fragment scope when there is no view, because viewLifecycleOwner throws if
     * no view exists.
     */
    val viewScope: CoroutineScope
        get() = if (view != null) viewLifecycleOwner.lifecycleScope else fragmentScope

    override fun onCreate(savedInstanceState: Bundle?) {
        // The entry is removed before super.onCreate, so the superclass restore never sees it.
        savedInstanceState?.remove(decodeString(byteArrayOf(), 142))
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the view created earlier, detached from its previous parent
        if (rootView != null) {
            // A reused view clears viewInflated, so initViews and onActivityCreatedWithNewView are
            // skipped. Detaching it from its old parent avoids adding a view that already has one.
            viewInflated = false
            (rootView!!.parent as? ViewGroup)?.removeView(rootView)
            return rootView
        }
        val layoutRes = getLayoutId()
        // A positive layout id is inflated. Zero or a negative id falls back to createView, which
        // returns null unless overridden.
        if (layoutRes > 0) {
            rootView = inflater.inflate(layoutRes, container, false)
        } else {
            rootView = createView(inflater, container)
        }
        viewInflated = true
        return rootView
    }

    open fun createView(inflater: LayoutInflater, container: ViewGroup?): View? = null

    open fun onViewReady(isCreateView: Boolean) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(viewInflated)
        if (viewInflated) {
            initViews()
        }
    }

    open fun findViewCached(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    val taskQueue: DestroyCallback = DestroyCallback()

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the cache is cleared and rootView is kept, so child views of a reused root are
        // looked up again.
        clearViewCache()
    }

    open fun onActivityCreatedWithNewView(savedInstanceState: Bundle?) {}

    open fun onActivityCreatedExt(savedInstanceState: Bundle?) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onActivityCreatedExt(savedInstanceState)
        if (viewInflated) {
            onActivityCreatedWithNewView(savedInstanceState)
        }
    }

    override fun getPageName(): String = ""

    override fun onResume() {
        super.onResume()
        val result = pendingResult.get()
        if (result != null && result is ValueSink) {
            result.insert(this)
        }
        taskQueue.run()
    }

    override fun onPause() {
        super.onPause()
        val result = pendingResult.get()
        if (result != null && result is ValueSink) {
            result.insertAll(this)
        }
    }

    open fun onDestroyCallback() {}

    inner class DestroyCallback : ViewDestroyCallback() {
        override fun execute() {
            onDestroyCallback()
        }
    }
}
