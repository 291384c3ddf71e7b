/*
 * Starts ad loads in AdManager3 for one unit and wraps each in a LayerCallback that turns the
 * layer's callbacks into TaggedValue results for a single consumer. loadWithContext asks for a
 * sized load and loadAsync only preloads; both report through the same callback class.
 */
package app.ad.lifecycle.bridge.unified

import android.content.Context
import ads.bridge.AdError
import ads.bridge.AdManager3
import ads.bridge.AdRequest
import app.ads.sdk.core.api.result.model.AdResult
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.sdk.core.base.Consumer

/** Starts the loads of [LifecycleAdManager] in the ad layer ([AdManager3]). */
object AdLoader {

    /** Loads [adUnitId], as wide as the screen of [context] when [fullWidth]. */
    fun loadWithContext(context: Context, adUnitId: String, fullWidth: Boolean, callback: Consumer<TaggedValue<AdResult>>) {
        // The width is the screen width of the context in pixels only when full width is asked
        // for: a 1080-pixel-wide screen gives 1080, otherwise 0. The height is always passed as 0.
        val width = if (fullWidth) context.resources.displayMetrics.widthPixels else 0
        AdManager3.getManager().loadAd(adUnitId, LayerCallback(adUnitId, callback), width, 0)
    }

    /** Preloads [adUnitId]. */
    fun loadAsync(adUnitId: String, callback: Consumer<TaggedValue<AdResult>>) {
        AdManager3.getManager().preloadAd(adUnitId, LayerCallback(adUnitId, callback))
    }

    /** Turns the ad layer's load and show callbacks for one unit into tagged results for [callback]. */
    class LayerCallback(
        private val adUnitId: String,
        private val callback: Consumer<TaggedValue<AdResult>>
    ) : AdManager3.AdLoadCallback, AdManager3.AdEventListener {

        /**
         * Every callback pairs a new AdResult for the unit with a code. A null message, as when
         * the error itself is null, becomes an empty string.
         */
        private fun report(code: ResultCode, message: String? = "") =
            callback.accept(TaggedValue(AdResult(adUnitId), code, message ?: ""))

        /**
         * onLoaded and onReady both report adLoaded.
         */
        override fun onLoaded() = report(ResultCode.adLoaded)

        /**
         * All four failure callbacks report certificationCallback with the error's message, so the
         * consumer cannot tell a load failure from a show failure by its code.
         */
        override fun onFailed(key: AdRequest?, error: AdError?) = report(ResultCode.certificationCallback, error?.message)

        override fun onClick(key: AdRequest?) = report(ResultCode.loadedPlugins)

        override fun onDone() = report(ResultCode.lottery)

        override fun onLoadError(error: AdError?) = report(ResultCode.certificationCallback, error?.message)

        override fun onShow(adRecord: AdRequest?) = report(ResultCode.googleFlag)

        override fun onFail(adRecord: AdRequest?, adError: AdError?) = report(ResultCode.certificationCallback, adError?.message)

        override fun onReady(adRecord: AdRequest?) = report(ResultCode.adLoaded)

        override fun onError(adError: AdError?) = report(ResultCode.certificationCallback, adError?.message)

        override fun onFinish(adRecord: AdRequest?) = report(ResultCode.exitGameCallback)

        override fun onClose(adRecord: AdRequest?) = report(ResultCode.currency)
    }
}
