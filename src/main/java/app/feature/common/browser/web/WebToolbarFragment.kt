/*
 * Shows a toolbar whose title comes from a route request read from a shared expiring cache, and
 * whose navigation button closes the host activity.
 */
package app.feature.common.browser.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import app.util.codec.StringDecoder
import app.core.callback.BaseBindingFragment
import app.cache.scheduler.ExpiringCache
import app.feature.common.browser.databinding.WebToolbarBinding
import kotlin.jvm.JvmField

@Route(path = "/pipe/sense/webToolbar")
class WebToolbarFragment : BaseBindingFragment<WebToolbarBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = WebToolbarBinding.inflate(inflater, container, false)

    @JvmField
    var title = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the cache holds nothing under this key, the toolbar keeps its default title and gets
        // no navigation handler.
        ExpiringCache.shared.get(StringDecoder.decode(byteArrayOf(), 193)).let {
            // A non-null cached value of another type throws ClassCastException here.
            val request = it as RouteNavigator.RouteRequest? ?: return
            // The toolbar shows whatever title holds after this call.
            request.copyTitleInto(this)

            binding.toolbar.title = title

            binding.toolbar.setNavigationOnClickListener { v -> closeOnNavigate(this, v) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    private fun closeOnNavigate(fragment: WebToolbarFragment, v: View?) {
        fragment.activity?.finish()
    }
}
