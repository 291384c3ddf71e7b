/*
 * Asks the ad manager to preload each given unit id in turn, and ignores the context; passing no
 * ids preloads nothing.
 */
package app.lifecycle.bridge.ads.launcher

import android.content.Context
import ads.bridge.AdManager3

/** Preloads the ad units the program names at start. */
object PermissionHelper {

    @Suppress("UNUSED_PARAMETER")
    fun requestPermissions(context: Context, vararg adUnitIds: String) {
        adUnitIds.forEach { AdManager3.getManager().preload(it) }
    }
}
