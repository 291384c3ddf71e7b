package app.ad.lifecycle.bridge.unified

import ads.bridge.AdError
import ads.bridge.AdManager3
import ads.bridge.AdRequest
import app.ads.sdk.core.api.result.model.AdResult as AdPayload

/** Turns the ad layer's load and show callbacks for one unit into [AdEventType] events for [listener]. */
class BaseFragment(
    private val adUnitId: String,
    private val listener: (String, AdEventType, AdPayload) -> Unit
) : AdManager3.AdLoadCallback, AdManager3.AdEventListener {

    private fun report(type: AdEventType) = listener(adUnitId, type, AdPayload(adUnitId))

    fun onStart() = report(AdEventType.load)

    override fun onLoaded() = report(AdEventType.lottery)

    override fun onFailed(key: AdRequest?, error: AdError?) = report(AdEventType.certificationCallback)

    override fun onClick(key: AdRequest?) = report(AdEventType.loadedPlugins)

    /** The load's end; its result was reported already. */
    override fun onDone() {}

    override fun onLoadError(error: AdError?) = report(AdEventType.certificationCallback)

    override fun onShow(adRecord: AdRequest?) = report(AdEventType.googleFlag)

    override fun onFail(adRecord: AdRequest?, adError: AdError?) = report(AdEventType.certificationCallback)

    override fun onReady(adRecord: AdRequest?) = report(AdEventType.lottery)

    override fun onError(adError: AdError?) = report(AdEventType.certificationCallback)

    override fun onFinish(adRecord: AdRequest?) = report(AdEventType.exitGameCallback)

    override fun onClose(adRecord: AdRequest?) = report(AdEventType.currency)
}
