/*
 * Keeps the view it first creates and returns that same instance on later onCreateView calls, so
 * initViews and onRestoreState run only for a freshly inflated view. isViewInflated carries that
 * choice from onCreateView to onViewCreated and onActivityCreated. A ResumeCallback placed in
 * holder is told of pause and resume, and each resume also runs resumeTask, whose execute calls
 * onResumeTask.
 */
package app.ui.base

import app.ui.task.TaskBase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.mt.t.StringDecoder
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

abstract class BaseFragment : Fragment(), LifecycleHost {

    /**
     * 布局
     */
    abstract fun getLayoutId(): Int

    /**
     * Fragment生命周期
     */
    val viewScope: CoroutineScope
        get() {
            // viewLifecycleOwner can't be read before a view exists, so the fragment's own scope
            // is used until then.
            return if (view != null)
                viewLifecycleOwner.lifecycleScope
            else
                fragmentScope
        }

    /**
     * 生命周期
     */
    val fragmentScope: CoroutineScope
        get() = lifecycleScope

    /**
     * 页面是否创建
     */
    var isViewInflated = false

    /**
     * View对象缓存，防止重复创建
     */
    var cachedView: View? = null

    /**
     * View缓存
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * 持有对象
     */
    var holder: AtomicReference<Any?> = AtomicReference(null)

    val resumeTask = ResumeTask()

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.remove(StringDecoder.decode(byteArrayOf(), 215))
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onPrepareData(savedInstanceState)
        if (isViewInflated) {
            // 恢复状态
            onRestoreState(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 增加缓存，避免重复创建视图、重复初始化数据
        cachedView?.let {
            // 如果view已经绑定到容器, 需要先从容器中移除
            isViewInflated = false
            // A reused view may still be attached to its old parent, and detaching it lets the new
            // container add it. Setting isViewInflated to false here skips initViews and restore
            // for this pass.
            val parent = it.parent as? ViewGroup
            parent?.removeView(it)
            return it
        }

        // 创建View
        val layoutId = getLayoutId()
        // A layoutId of zero or less defers to onCreateView2, which returns null unless
        // overridden.
        cachedView = if (layoutId <= 0) onCreateView2(inflater, container) else inflater.inflate(layoutId, container, false)
        isViewInflated = true
        return cachedView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Receives true only when the view was just inflated, and false when the cached view is
        // reused.
        onVisibilityChanged(isViewInflated)
        if (isViewInflated) {
            // initViews
            initViews()
        }
    }

    override fun onPause() {
        super.onPause()
        (holder.get() as? ResumeCallback)?.onFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        (holder.get() as? ResumeCallback)?.onFragmentResume(this)
        resumeTask.run()
    }

    /**
     * onResume时执行的任务
     */
    open fun onResumeTask() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the id lookup map is cleared; cachedView is kept for the next onCreateView.
        clearViews()
    }

    /**
     * 恢复
     */
    open fun onRestoreState(savedInstanceState: Bundle?) {
    }

    open fun onPrepareData(savedInstanceState: Bundle?) {

    }

    open fun onCreateView2(inflater: LayoutInflater, parent: ViewGroup?): View? {
        return null
    }

    override fun getPageName(): String = ""
    abstract fun initViews()
    open fun onVisibilityChanged(isVisible: Boolean) {
    }

    /**
     * 清空View
     */
    open fun clearViews() {
        viewCache.clear()
    }

    /**
     * 查找View，并缓存结果
     *
     * @param id id
     * @return View
     */
    open fun findViewCached(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            // Returns null before onCreateView has produced a view, and misses are not cached.
            v = view?.findViewById(id)
            if (v != null) viewCache[id] = v
        }
        return v
    }

    inner class ResumeTask : TaskBase() {
        override fun execute() {
            onResumeTask()
        }
    }
}
