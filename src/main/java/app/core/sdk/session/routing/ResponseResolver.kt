/*
 * Picks the position string for a load result. MID_AD uses the session's mid-ad position when that
 * is non-empty, and every other case returns the decoded default.
 */
package app.core.sdk.session.routing

import app.ads.common.util.ApplyResult
import app.ads.common.util.DefaultChannel
import app.ads.common.util.applyIf
import app.ads.sdk.core.AdController
import app.util.codec.StringDecoder

internal fun resolveChannel(result: LoadResult): String {
    var pos = StringDecoder.decodeString(byteArrayOf(), 26)
    // The value of this if/else (ApplyResult or DefaultChannel) is discarded, and only pos is
    // returned.
    if (result == LoadResult.MID_AD) {
        val session = AdController.getInstance().getSession()
        // Only a non-empty mid-ad position replaces the default.
        session?.getMidAdPos().applyIf({ it.isNotEmpty() }) { name ->
            pos = name
        }
        ApplyResult(Unit)
    } else {
        DefaultChannel
    }
    return pos
}
