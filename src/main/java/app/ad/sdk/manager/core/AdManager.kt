package app.ad.sdk.manager.core

import androidx.lifecycle.LifecycleOwner
import ads.bridge.ActivityHost
import ads.bridge.AdManager3
import app.ad.lifecycle.bridge.unified.AdLoader
import app.ads.sdk.core.api.result.model.AdResult
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.sdk.core.base.Consumer
import app.sdk.core.ads.nativead.render.AdViewBinder

/** The ad facade [app.ad.lifecycle.bridge.unified.AdRecord] shows through: the loaded ad of a unit in the ad layer. */
class AdManager private constructor() {

    /** The category of the unit's loaded ad, 0 when none is loaded. */
    fun getAdType(adUnitId: String): Int = AdManager3.getManager().getReadyParam(adUnitId)?.category ?: 0

    fun hasCachedAd(adUnitId: String): Boolean = getAdType(adUnitId) > 0

    /** Shows the unit's loaded ad in [host]; the ad layer draws it with its own views, so [render] is not used. */
    @Suppress("UNUSED_PARAMETER")
    fun show(adUnitId: String, host: ActivityHost, owner: LifecycleOwner?, render: AdViewBinder?, callback: Consumer<TaggedValue<AdResult>>) {
        val manager = AdManager3.getManager()
        manager.showAd(adUnitId, manager.getReadyParam(adUnitId), host, AdLoader.LayerCallback(adUnitId, callback))
    }

    companion object {
        @JvmStatic
        val instance: AdManager by lazy { AdManager() }
    }
}
