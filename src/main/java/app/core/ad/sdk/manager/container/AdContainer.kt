package app.core.ad.sdk.manager.container

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.DefaultNativeRender
import ads.bridge.ActivityHost
import app.sdk.core.ads.nativead.render.AdViewBinder

/** Shows the ad views the ad layer hands in inside [parent], through [render]. */
class AdContainer(private val parent: ViewGroup) : ActivityHost {

    var render: AdViewBinder = DefaultNativeRender()

    override fun attachView(view: View, location: String?) {
        render.setView(view)
        render.showConsumer(parent) {}
    }

    override fun getActivity(): Activity? = parent.context as? Activity
}
