/*
 * Carries one ad load's parameters from the caller to the ad facade. posId is fixed, while the
 * binder, size, timeout and texts can change and stay at zero or null until set.
 */
package app.core.sdk.ad.manager.model.request

import androidx.lifecycle.LifecycleOwner
import app.sdk.core.ads.nativead.render.AdViewBinder

/** A request to the ad facade: the ad position, the page it loads for, how a native ad is drawn and its size. */
class AdRequest @JvmOverloads constructor(
    val posId: String,
    val lifecycleOwner: LifecycleOwner? = null,
    var adViewBinder: AdViewBinder? = null
) {
    var width = 0
    var height = 0
    var timeoutMs = 0L
    var text: String? = null
    var label: String? = null

    /** How the native ad is drawn (the popup's own view). */
    fun setView(binder: AdViewBinder) {
        adViewBinder = binder
    }

    /** The texts the popup gives the ad. */
    fun bindTexts(text: String, label: String) {
        this.text = text
        this.label = label
    }
}
