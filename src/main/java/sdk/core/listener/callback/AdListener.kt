/*
 * Turns two cache callbacks into hooks that do nothing unless overridden: onMissing calls onFocus
 * and onShowCallback calls onSelect. Each hook gets a ResultModel built without arguments, so the
 * AdResult itself is not passed on.
 */
package sdk.core.listener.callback

import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel
import app.ads.sdk.core.api.result.model.AdResult
import app.event.handler.CacheCallback

/**
 * An observer of one ad position with the two outcomes its hosts wait for: [onFocus] when the
 * position has no ad to show, [onSelect] once the ad has been shown (the cache's onMissing and
 * onShowCallback, as CacheEventHandler orders them).
 */
open class AdListener : CacheCallback() {
    open fun onFocus(model: ResultModel) {}

    open fun onSelect(model: ResultModel) {}

    override fun onMissing(result: AdResult) = onFocus(ResultModel())

    override fun onShowCallback(result: AdResult) = onSelect(ResultModel())
}
