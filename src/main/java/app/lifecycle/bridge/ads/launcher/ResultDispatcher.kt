package app.lifecycle.bridge.ads.launcher

import app.sdk.core.base.Consumer as ResultCallback
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.ads.sdk.core.api.result.model.AdResult as Payload
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode

internal class ResultDispatcher(
    private val position: String,
    private val mode: (String, AdEventType, Payload) -> Unit
) : ResultCallback<TaggedValue<Payload>> {
    override fun accept(result: TaggedValue<Payload>?) {
        if (result == null) return
        when (result.tag) {
            ResultCode.adLoaded -> mode.invoke(position, AdEventType.adLoaded, result.value)
            ResultCode.loadedPlugins -> mode.invoke(position, AdEventType.loadedPlugins, result.value)
            ResultCode.googleFlag -> mode.invoke(position, AdEventType.googleFlag, result.value)
            ResultCode.currency -> mode.invoke(position, AdEventType.currency, result.value)
            ResultCode.exitGameCallback -> mode.invoke(position, AdEventType.exitGameCallback, result.value)
            ResultCode.lottery -> mode.invoke(position, AdEventType.lottery, result.value)
            ResultCode.certificationCallback -> mode.invoke(position, AdEventType.certificationCallback, result.value)
            else -> {}
        }
    }
}
