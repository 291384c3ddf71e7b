package app.ads.sdk.core.api.result.model

import app.sdk.core.ads.nativead.render.AdViewBinder

/** One event of an observed ad unit: the unit it is about. */
class AdResult(val adUnitId: String) {

    /** The renderer a screen chose for the unit's ad before it loads. */
    var render: AdViewBinder? = null

    /** The text and link a screen gave the unit's ad. */
    var content: Pair<String, String>? = null

    fun setContent(text: String, link: String) {
        content = text to link
    }
}
