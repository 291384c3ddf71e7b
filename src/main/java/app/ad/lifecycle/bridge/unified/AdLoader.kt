package app.ad.lifecycle.bridge.unified

import android.content.Context
import ads.bridge.AdManager3

/** Starts the loads of [AdRecord] in the ad layer ([AdManager3]). */
object AdLoader {

    /** Loads [adUnitId], as wide as the screen of [context] when [fullWidth]. */
    fun loadWithContext(context: Context, adUnitId: String, fullWidth: Boolean, callback: BaseFragment) {
        callback.onStart()
        val width = if (fullWidth) context.resources.displayMetrics.widthPixels else 0
        AdManager3.getManager().loadAd(adUnitId, callback, width, 0)
    }

    /** Preloads [adUnitId]. */
    fun loadAsync(adUnitId: String, callback: BaseFragment) {
        callback.onStart()
        AdManager3.getManager().preloadAd(adUnitId, callback)
    }
}
