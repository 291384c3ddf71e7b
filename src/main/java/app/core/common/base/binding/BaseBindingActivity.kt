/*
 * onCreate fixes the order: first the binding, then the view model, the data, the window and the
 * listeners, so each step can use what the earlier ones set.
 */
package app.core.common.base.binding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

/**
 * Base of the ad screens: binds [getLayoutId], creates the view model, then hands on to the
 * screen's data, window and listener steps.
 */
abstract class BaseBindingActivity<VB : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {

    /**
     * Reading binding or viewModel before onCreate throws, because both are lateinit.
     */
    lateinit var binding: VB

    lateinit var viewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    abstract fun initData(savedInstanceState: Bundle?)

    /** Fits the window once the data is read. */
    open fun initWindow() {}

    open fun initListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Gives LiveData bindings in the layout this activity's lifecycle, so they update only
        // while it is active.
        binding.lifecycleOwner = this
        viewModel = createViewModel()
        initData(savedInstanceState)
        initWindow()
        initListener()
    }
}
