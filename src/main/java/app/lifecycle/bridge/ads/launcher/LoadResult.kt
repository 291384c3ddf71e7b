/*
 * Opens a splash ad screen for an ad id and reports the outcome either as a full tagged result or
 * as its ResultCode alone. Every show variant ends in showAdInfo: showAdInfoWithCode wraps the
 * caller's code callback in a lambda that forwards only the tag, and the "Now" variants fix force
 * to true. showAdInfo returns true once SplashAdActivity is started, and false when a non-forced
 * request finds no cached ad. preload and isCached go straight to AdManager.
 */
package app.lifecycle.bridge.ads.launcher

import android.content.Context
import app.util.codec.text.core.OaidHelper
import com.ads.splash.SplashAdActivity
import com.oo.launcher.ui.AdListActivity
import app.sdk.core.base.Consumer as ResultCallback
import app.core.sdk.ad.manager.AdManager
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.core.sdk.ad.manager.model.request.AdRequest
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode

object LoadResult {

    /**
     * The callback gets only the ResultCode, because this routes through showAdInfoWithCode.
     */
    fun showAd(
        context: Context,
        adId: String,
        force: Boolean = true,
        callback: ResultCallback<ResultCode>? = null
    ): Boolean = showAdInfoWithCode(context, SplashAdActivity.SplashParams(adId), force, callback)

    fun showAdForResult(
        context: Context,
        adId: String,
        force: Boolean = true,
        callback: ResultCallback<TaggedValue<AdRequest>>? = null
    ): Boolean = showAdInfo(context, SplashAdActivity.SplashParams(adId), force, callback)

    fun showAdNow(context: Context, adId: String, callback: ResultCallback<ResultCode>? = null): Boolean =
        showAd(context, adId, force = true, callback = callback)

    /**
     * The spread copies the vararg into a new array, so passing no ids gives an empty array.
     */
    fun openAdList(context: Context, vararg adIds: String) {
        AdListActivity.startActivity(context, arrayOf(*adIds))
    }

    fun showAdForResultNow(
        context: Context,
        adId: String,
        callback: ResultCallback<TaggedValue<AdRequest>>? = null
    ): Boolean = showAdForResult(context, adId, force = true, callback = callback)

    fun showAdInfo(
        context: Context,
        params: SplashAdActivity.SplashParams,
        force: Boolean = true,
        callback: ResultCallback<TaggedValue<AdRequest>>? = null
    ): Boolean {
        // Without force, the screen is only opened when the ad is already cached.
        if (!force && !AdManager.instance().hasCachedAd(params.adId)) {
            // The skip is reported to the callback before false is returned, tagged
            // certificationCallback and carrying a request for the same ad id.
            callback?.accept(
                TaggedValue(
                    AdRequest(params.adId),
                    ResultCode.certificationCallback,
                    OaidHelper.decodeString(byteArrayOf(), 92)
                )
            )
            return false
        }

        // From here the callback is handed to SplashAdActivity rather than invoked in this method.
        SplashAdActivity.startActivity(context, params, callback)
        return true
    }

    /**
     * Passing a callback selects preloadAd; without one, only isAdReady is called.
     */
    fun preload(adId: String, callback: ResultCallback<TaggedValue<AdRequest>>? = null) {
        if (callback != null) {
            AdManager.instance().preloadAd(adId, callback)
        } else {
            AdManager.instance().isAdReady(adId)
        }
    }

    fun isCached(adId: String): Boolean = AdManager.instance().hasCachedAd(adId)

    /**
     * For example, with force = false and no cached ad, the caller's callback receives
     * certificationCallback and false is returned. With a null callback the wrapping lambda still
     * runs but forwards nothing.
     */
    fun showAdInfoWithCode(
        context: Context,
        params: SplashAdActivity.SplashParams,
        force: Boolean = true,
        callback: ResultCallback<ResultCode>? = null
    ): Boolean = showAdInfo(context, params, force) { result: TaggedValue<AdRequest> ->
        callback?.accept(result.tag)
    }
}
