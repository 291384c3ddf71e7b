package app.ad.sdk.manager.core

import androidx.lifecycle.LifecycleOwner
import ads.bridge.ActivityHost
import ads.bridge.AdManager3
import app.ad.lifecycle.bridge.unified.BaseFragment
import app.sdk.core.ads.nativead.render.AdViewBinder

/** The ad facade [app.ad.lifecycle.bridge.unified.AdRecord] shows through: the loaded ad of a unit in the ad layer. */
class AdManager private constructor() {

    /** The category of the unit's loaded ad, 0 when none is loaded. */
    fun getAdType(adUnitId: String): Int = AdManager3.getManager().getReadyParam(adUnitId)?.category ?: 0

    /** Shows the unit's loaded ad in [host]; the ad layer draws it with its own views, so [render] is not used. */
    @Suppress("UNUSED_PARAMETER")
    fun show(adUnitId: String, host: ActivityHost, owner: LifecycleOwner?, render: AdViewBinder?, callback: BaseFragment) {
        val manager = AdManager3.getManager()
        manager.showAd(adUnitId, manager.getReadyParam(adUnitId), host, callback)
    }

    companion object {
        @JvmStatic
        val instance: AdManager by lazy { AdManager() }
    }
}
