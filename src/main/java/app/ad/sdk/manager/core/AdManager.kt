package app.ad.sdk.manager.core

import androidx.lifecycle.LifecycleOwner
import ads.bridge.ActivityHost
import ads.bridge.AdManager3
import app.ad.lifecycle.bridge.unified.AdLoader
import app.ads.sdk.core.api.result.model.AdResult
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.core.ad.sdk.manager.container.AdContainer
import app.sdk.core.base.Consumer
import app.support.common.callback.ResultCallback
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

    /** Loads [adUnitId] and, once loaded, shows it in [host]; [request] first fits the unit's ad (its renderer, its text). */
    fun loadAdWithListener(adUnitId: String, host: AdContainer, owner: LifecycleOwner?, request: Consumer<AdResult>, callback: Consumer<TaggedValue<AdResult>>) {
        val ad = AdResult(adUnitId)
        request.accept(ad)
        ad.render?.let { host.render = it }
        AdManager3.getManager().loadAd(adUnitId, AdLoader.LayerCallback(adUnitId) { result ->
            callback.accept(result)
            if (result.tag == ResultCode.adLoaded) show(adUnitId, host, owner, ad.render, callback)
        }, 0, 0)
    }

    /** Preloads [adUnitId] in the ad layer; [callback] hears how the load ends. */
    fun preloadAd(adUnitId: String, callback: ResultCallback<TaggedValue<AdResult>>) {
        AdLoader.loadAsync(adUnitId) { callback.accept(it) }
    }

    /** Asks the ad layer to load [adUnitId]; whether it is loaded now. */
    fun isAdReady(adUnitId: String): Boolean {
        AdLoader.loadAsync(adUnitId) {}
        return hasCachedAd(adUnitId)
    }

    companion object {
        @JvmStatic
        val instance: AdManager by lazy { AdManager() }
    }
}
