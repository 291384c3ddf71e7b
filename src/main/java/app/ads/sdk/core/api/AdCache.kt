/*
 * Counts the loaded ads of one unit by scanning the ad map of AdManager2.
 */
package app.ads.sdk.core.api

import ads.bridge.AdManager2
import ads.bridge.AdRequest

/** The loaded ads of the ad layer, counted by unit. */
class AdCache private constructor() {

    /**
     * Scans the map again on each call. It counts the entries whose status is STATE_LOADED and
     * whose slotKey equals the given id; nothing is cached here.
     */
    fun getCacheCount(adUnitId: String): Int =
        AdManager2.getInstance().ads.values.count { it.status == AdRequest.STATE_LOADED && it.slotKey == adUnitId }

    companion object {
        @JvmStatic
        val instance: AdCache by lazy { AdCache() }
    }
}
