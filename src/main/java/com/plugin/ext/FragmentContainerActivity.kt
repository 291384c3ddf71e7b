/*
 * Hosts a single fragment chosen by a string extra of the launching intent, placing it in the
 * window's content view, and closes itself when no fragment can be built.
 */
package com.plugin.ext

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.binding.common.ext.ViewFlowHelper
import app.ui.base.viewmodel.BaseViewModel
import app.memory.FragmentSwitcher
import app.main.ui.base.BaseActivity
import app.ui.binding.ContainerBinding
import app.util.codec.decodeString
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * 通用 Fragment 容器 Activity。
 */
class FragmentContainerActivity : BaseActivity<ContainerBinding, BaseViewModel>(R.layout.aod) {

    override fun createViewModel(): BaseViewModel {
        // Scoped to this activity, so the same view model comes back across configuration changes.
        return ViewModelProvider(this)[BaseViewModel::class.java]
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val extraValue = intent.getStringExtra(NativeStringDecoder.decodeString(byteArrayOf(), 129))
            val fragment = extraValue?.let {
                ViewFlowHelper.createFragment(this, it)
            }
            if (fragment != null) {
                FragmentSwitcher.switchFragment(supportFragmentManager, fragment, getContainerId())
            } else {
                // Reached when the extra is missing or createFragment gives null.
                popBackOrFinish()
            }
        }
    }

    fun getContainerId(): Int = android.R.id.content

    fun popBackOrFinish() {
        // With an empty back stack, as on a first launch, this finishes the activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    companion object {
        init {
            // 类加载时解码的字符串，结果未使用
            NativeStringDecoder.decodeString(byteArrayOf(), 218)
            decodeString(byteArrayOf(), 124)
        }
    }
}
