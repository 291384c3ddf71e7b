/*
 * An abstract fragment base that inflates a data-binding layout, creates its ViewModel lazily
 * through createViewModel, and calls initView, initListener and initData in that order once the
 * view exists. On attach it applies the status bar style, but only when statusBarLightMode returns
 * non-null. On resume and pause it forwards events to a PendingResultListener held in
 * pendingResult. It also runs two one-time hooks: onFirstResume on the first resume, and
 * onLazyLoad the first time a pause finds the activity finishing.
 */
package app.main.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import app.databinding.core.StatusBarHelper

import app.binding.base.holder.Logger2
import app.ui.base.viewmodel.BaseViewModel
import app.ui.base.result.lifecycle.PendingResultListener

import java.util.concurrent.atomic.AtomicReference

/**
 * 抽象的 Fragment 基类
 */
abstract class BaseFragment<VB : ViewDataBinding, VM : BaseViewModel>(@LayoutRes private val layoutId: Int) :
    Fragment() {

    /** 布局的 DataBinding 对象  */
    lateinit var binding: VB

    /** 绑定的 ViewModel  */
    val viewModel: VM by lazy { createViewModel() }

    /** 创建 ViewModel  */
    abstract fun createViewModel(): VM

    /** 处理 view 事件监听  */
    open fun initListener() {}

    /** 处理数据逻辑  */
    open fun initData() {}

    /**
     * 初始化界面，在 onViewCreated 中最先调用
     */
    abstract fun initView()

    /**
     * 第一次可见(onResume方法时调用)
     */
    open fun onFirstResume() {}

    /**
     * Activity 正在结束时，在 onPause 中调用一次
     */
    open fun onLazyLoad() {}

    /**
     * 状态栏的图标和文字颜色，返回 null 时不做处理
     */
    open fun statusBarLightMode() :Boolean? {
        return null
    }

    /**
     * Any value can be stored here, but only a PendingResultListener is told of this fragment's
     * pause and resume. Other values and null are ignored.
     */
    var pendingResult = AtomicReference<Any?>()

    /**
     * isResumeHandled guards onFirstResume, and isFirstResumed guards onLazyLoad in ensureLoaded.
     * Both stay true for the life of this instance.
     */
    private var isResumeHandled = false
    private var isFirstResumed = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        applyStatusBar(context)
    }

    private fun applyStatusBar(context: Context?) {
        // A null return leaves the status bar untouched.
        val lightMode = statusBarLightMode() ?: return
        // Only an Activity context has a window to style, so any other context is skipped.
        if (context is Activity) {
            StatusBarHelper.setLightStatusBars(context.window, lightMode)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first, so listeners and data logic can rely on views it has prepared.
        initView()
        initListener()
        initData()
    }

    override fun onPause() {
        super.onPause()
        pendingResult.get()?.let {
            if (it is PendingResultListener) it.onFragmentPause(this)
        }

        // requireActivity throws when the fragment is detached. The exception is logged as a
        // warning instead of crashing the pause.
        try {
            if (requireActivity().isFinishing) {
                ensureLoaded()
            }
        } catch (e: Exception) {
            Logger2.logWarning(e.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from the back stack or the background reuses this instance, so onFirstResume
        // is not called again.
        if (!isResumeHandled) {
            onFirstResume()
            isResumeHandled = true
        }

        pendingResult.get()?.let {
            if (it is PendingResultListener) it.onFragmentResume(this)
        }
    }

    /**
     * Even if the activity is found finishing on several pauses, onLazyLoad runs at most once.
     */
    private fun ensureLoaded() {
        if (isFirstResumed) return
        isFirstResumed = true
        onLazyLoad()
    }

}
