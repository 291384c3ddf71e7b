/*
 * Extends the container page with a data-bound layout that has a title bar and its own Fragment
 * container, and keeps the toolbar title in step with the activity title.
 */
package com.welvidor.startup

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.common.ui.databinding.ContainerTitleBinding
import app.memory.StatusBarHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.dlsj.phonehelper.R
import com.welvidor.container.ContainerActivity

/**
 * 通用容器页：根据路由地址承载指定 Fragment，方便复用。
 */
@Route(path = "/open/activity/container_title")
class ContainerTitleActivity : ContainerActivity() {

    private lateinit var binding: ContainerTitleBinding

    /**
     * Replaces the parent's onPrepare without calling it. binding is set first because
     * getContainerId reads it, so onPrepare must run before initView switches in the Fragment.
     */
    override fun onPrepare(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.container_title)
        StatusBarHelper.setTransparentBars(window)
        binding.titleBar.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /** 容器布局 ID，使用布局中的容器 */
    override fun getContainerId(): Int = binding.container.id

    /**
     * Both setTitle overloads use binding, so calling either one before onPrepare throws for the
     * uninitialized lateinit property.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        binding.titleBar.toolbar.title = title
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        binding.titleBar.toolbar.setTitle(titleId)
    }
}
