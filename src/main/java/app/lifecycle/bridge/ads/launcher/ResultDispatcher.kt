package app.lifecycle.bridge.ads.launcher

import app.lifecycle.core.callback.ResultCallback
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.lifecycle.core.ads.sdk.result.model.Payload
import app.core.feature.Logger2.data.ResultTypes.ResultModel.ResultCode

internal class ResultDispatcher(
    private val position: String,
    private val mode: (String, AppSettings, Payload) -> Unit
) : ResultCallback<TaggedValue<Payload>> {
    override fun accept(result: TaggedValue<Payload>?) {
        if (result == null) return
        when (result.tag) {
            ResultCode.adLoaded -> mode.invoke(position, AppSettings.adLoaded, result.rawValue)
            ResultCode.loadedPlugins -> mode.invoke(position, AppSettings.loadedPlugins, result.rawValue)
            ResultCode.googleFlag -> mode.invoke(position, AppSettings.googleFlag, result.rawValue)
            ResultCode.currency -> mode.invoke(position, AppSettings.currency, result.rawValue)
            ResultCode.exitGameCallback -> mode.invoke(position, AppSettings.exitGameCallback, result.rawValue)
            ResultCode.lottery -> mode.invoke(position, AppSettings.lottery, result.rawValue)
            ResultCode.certificationCallback -> mode.invoke(position, AppSettings.certificationCallback, result.rawValue)
            else -> {}
        }
    }
}
