/*
 * Hosts one fragment chosen by a string extra on the launching intent. On first creation it passes
 * that value to ViewFlowHelper to build a fragment and puts it into the window's content view
 * through FragmentSwitcher. If no fragment results, it pops the back stack or finishes.
 */
package com.zenrevo.base.container

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.common.util.text.codec.TextCodec
import app.main.ui.base.BaseActivity
import app.ui.binding.ContainerBinding
import app.binding.common.ext.ViewFlowHelper
import app.ui.base.viewmodel.BaseViewModel
import app.memory.FragmentSwitcher
import com.dlsj.phonehelper.R
import com.mt.t.StringDecoder

class FatherActivity : BaseActivity<ContainerBinding, BaseViewModel>(R.layout.activity_father) {

    companion object {
        // 类加载时解码字符串，结果未使用
        init {
            StringDecoder.decode(ByteArray(0), 178)
            StringDecoder.decode(ByteArray(0), 56)
        }
    }

    override fun createViewModel(): BaseViewModel {

        // 这里可以初始化一些与容器的数据给到ViewModel
        val viewModel: BaseViewModel = ViewModelProvider(this)[BaseViewModel::class.java]
        return viewModel

    }

    override fun setupViews(savedInstanceState: Bundle?) {

        // Runs only on first creation; after recreation the fragment manager restores the fragment
        // it already holds, so adding another here would stack a duplicate.
        if (savedInstanceState == null) {

            var fragment: Fragment? = null
            val tag = intent.getStringExtra(TextCodec.decode(ByteArray(0), 72))
            if (tag != null) {
                fragment = ViewFlowHelper.createFragment(this, tag)
            }
            if (fragment != null) {
                FragmentSwitcher.switchFragment(supportFragmentManager, fragment, getContainerId())
            } else {
                popOrFinish()
            }

        }
    }

    /**
     * Pops one entry when the back stack has any; otherwise it closes the activity. On first
     * creation the stack is empty, so a missing or unmatched tag finishes the activity.
     */
    fun popOrFinish() {
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    fun getContainerId(): Int {
        // Uses the framework's root content view as the container, so the activity's own layout
        // needs no fragment container.
        return android.R.id.content
    }
}
