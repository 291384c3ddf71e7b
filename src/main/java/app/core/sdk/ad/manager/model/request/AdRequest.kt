package app.core.sdk.ad.manager.model.request

import androidx.lifecycle.LifecycleOwner
import app.sdk.core.ads.nativead.render.AdViewBinder

/** A request to the ad facade: the ad position, the page it loads for, how a native ad is drawn and its size. */
class AdRequest @JvmOverloads constructor(
    val posId: String,
    val lifecycleOwner: LifecycleOwner? = null,
    val adViewBinder: AdViewBinder? = null
) {
    var width = 0
    var height = 0
    var timeoutMs = 0L
}
