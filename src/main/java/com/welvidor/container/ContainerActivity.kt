/*
 * Reads a route path from the launching intent's extras, asks ARouter to build that route with the
 * remaining extras, and shows the result here if it is a Fragment. Missing extras, a missing path
 * or a non-Fragment result all end in popBackOrFinish instead. Subclasses choose where the
 * Fragment is placed by overriding getContainerId.
 */
package com.welvidor.container

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.memory.AppLogger
import app.memory.FragmentSwitcher
import app.memory.StatusBarHelper
import app.core.callback.BaseActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.O.O.OOO.Oooo
import com.alibaba.android.arouter.facade.annotation.Route
import com.dlsj.phonehelper.R
import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI

/**
 * 通用容器页：根据路由地址承载指定 Fragment，方便复用。
 */
@Route(path = "/open/activity/container")
open class ContainerActivity : BaseActivity() {

    override fun initView() {
        val args = intent.extras
        var fragment: Fragment? = null
        // With no extras there is no path to read, so fragment stays null and the page is popped
        // or closed below.
        if (args == null) {
            // 防御：无参数时记录日志
            AppLogger.instance.debug(Oooo.ii1ILL1ILI(byteArrayOf(), 55), Oooo.ii1ILL1ILI(byteArrayOf(), 32))
        } else {
            // 读取目标路由地址
            val path = args.getString(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 211))
            if (path == null) {
                // 防御：无路由地址时记录日志
                AppLogger.instance.debug(Oooo.ii1ILL1ILI(byteArrayOf(), 59), Oooo.ii1ILL1ILI(byteArrayOf(), 184))
            } else {
                // 路由跳转路径
                AppLogger.instance.info(Oooo.ii1ILL1ILI(byteArrayOf(), 64), ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 8) + path)
                // One entry is removed from the extras before they are passed to with(), so that
                // key is not forwarded to the target.
                args.remove(Oooo.ii1ILL1ILI(byteArrayOf(), 43))
                // as? gives null when the route yields anything other than a Fragment, which then
                // falls through to popBackOrFinish.
                fragment = ARouter.getInstance()
                    .build(path).with(args) // 注入参数
                    .navigation() as? Fragment
            }
        }
        AppLogger.instance.info(Oooo.ii1ILL1ILI(byteArrayOf(), 188), Oooo.ii1ILL1ILI(byteArrayOf(), 133) + fragment)
        if (fragment == null) {
            // 无法加载 Fragment 时回退或关闭页面
            popBackOrFinish()
        } else {
            // 切换 Fragment 到容器
            FragmentSwitcher.switchFragment(supportFragmentManager, fragment, getContainerId())
        }
    }

    /** 容器布局 ID，默认使用 content */
    open fun getContainerId(): Int = android.R.id.content

    override fun onPrepare(savedInstanceState: Bundle?) {
        StatusBarHelper.setTransparentBars(window)
        val toolbarView: androidx.appcompat.widget.Toolbar? =
            findViewById(R.id.tool_bar)
    }

    /** 当没有要展示的 Fragment 时，优先回退栈，否则关闭页面 */
    fun popBackOrFinish() {
        // Popping lets an earlier Fragment show again; the activity is finished only when the back
        // stack is empty.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    companion object {
        @JvmField
        val containerTag: String = Oooo.ii1ILL1ILI(byteArrayOf(), 194)

    }

}
