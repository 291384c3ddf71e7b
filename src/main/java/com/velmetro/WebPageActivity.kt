/*
 * Hosts a web screen reached at the ARouter path "/pipe/page/web". It takes its input from a
 * RouteNavigator.RouteRequest held in ExpiringCache.shared rather than from intent extras.
 * onCreate reads that request, copies its config into this activity's fields and stores it in the
 * cache again. It then fills two containers with fragments that ARouter builds. File-chooser
 * results are passed on to WebViewModel.
 */
package com.velmetro

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.O.O.OOO.Oooo
import com.alibaba.android.arouter.facade.annotation.Route
import com.dlsj.phonehelper.R
import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI
import app.cache.scheduler.ExpiringCache
import app.core.callback.BaseActivity
import app.core.callback.BaseFragment2
import app.feature.common.browser.web.RouteNavigator
import app.feature.common.browser.web.WebViewModel
import com.alibaba.android.arouter.launcher.ARouter
@Route(path = "/pipe/page/web")
class WebPageActivity : BaseActivity() {
    /**
     * The view model is built with NewInstanceFactory the first time it is used, for example in
     * onActivityResult.
     */
    private val viewModel: WebViewModel by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(WebViewModel::class.java) }

    private val fragmentContainerId = R.id.vl6
    private val secondFragmentContainerId = R.id.nn9

    @JvmField var loaded: Boolean = false

    @JvmField var pageTitle: String = ""

    @JvmField var pageParam: String = ""

    @JvmField var pageUrl: String = ""

    @JvmField var pageTag: String = ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 111)

    /**
     * commit() schedules the change rather than running it at once. The two calls in onCreate use
     * different containers, so neither fragment replaces the other.
     */
    private fun replaceFragment(fragment: BaseFragment2, containerId: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(containerId, fragment)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.commit()
    }

    override fun initView() {
        setContentView(R.layout.vfl)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onFileChooserResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ExpiringCache.shared
        val request = ExpiringCache.shared.get(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 76)) as? RouteNavigator.RouteRequest
        // With no request in the cache there is nothing to show, so the activity closes before any
        // fragment is added.
        if (request == null) {
            finish()
            return
        }
        request.copyConfigInto(this)
        ExpiringCache.shared.put(Oooo.ii1ILL1ILI(byteArrayOf(), 70), request)

        // The `as` cast throws if navigation returns null or something that is not a
        // BaseFragment2.
        val toolbarFragment = ARouter.getInstance().build(Oooo.ii1ILL1ILI(byteArrayOf(), 52))
            .navigation() as BaseFragment2
        val webFrag = ARouter.getInstance().build(ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 238))
            .navigation() as BaseFragment2
        replaceFragment(toolbarFragment, fragmentContainerId)
        replaceFragment(webFrag, secondFragmentContainerId)
    }
}
