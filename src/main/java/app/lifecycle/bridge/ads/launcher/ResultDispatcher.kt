/*
 * Turns tagged ad results into listener calls that carry the ad unit id this dispatcher was built
 * with. Each handled ResultCode maps to the AdEventType of the same name, and the payload passes
 * through unchanged. Null results, and codes outside the seven mapped ones, never reach the
 * listener.
 */
package app.lifecycle.bridge.ads.launcher

import app.sdk.core.base.Consumer as ResultCallback
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.ads.sdk.core.api.result.model.AdResult as Payload
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode

internal class ResultDispatcher(
    private val adUnitId: String,
    private val listener: (String, AdEventType, Payload) -> Unit
) : ResultCallback<TaggedValue<Payload>> {
    override fun accept(result: TaggedValue<Payload>?) {
        if (result == null) return
        // For example, a result tagged lottery calls listener(adUnitId, AdEventType.lottery,
        // value). A new ResultCode needs its own branch here, or it falls silently into else.
        when (result.tag) {
            ResultCode.adLoaded -> listener.invoke(adUnitId, AdEventType.adLoaded, result.value)
            ResultCode.loadedPlugins -> listener.invoke(adUnitId, AdEventType.loadedPlugins, result.value)
            ResultCode.googleFlag -> listener.invoke(adUnitId, AdEventType.googleFlag, result.value)
            ResultCode.currency -> listener.invoke(adUnitId, AdEventType.currency, result.value)
            ResultCode.exitGameCallback -> listener.invoke(adUnitId, AdEventType.exitGameCallback, result.value)
            ResultCode.lottery -> listener.invoke(adUnitId, AdEventType.lottery, result.value)
            ResultCode.certificationCallback -> listener.invoke(adUnitId, AdEventType.certificationCallback, result.value)
            else -> {}
        }
    }
}
