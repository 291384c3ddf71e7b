package app.model

import app.core.platform.support.runtime.ads.AdView
import app.core.platform.support.runtime.target.ResolvedTarget

/**
 * A named pair of optional [AdView]s. [target] is assigned afterwards and
 * takes no part in equality, hashing or toString.
 */
data class TaggedRef(
    val name: String,
    val first: AdView? = null,
    val second: AdView? = null,
) {
    var target: ResolvedTarget? = null
}
