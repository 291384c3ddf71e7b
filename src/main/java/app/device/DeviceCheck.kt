/*
 * Reports whether the system declares the live-wallpaper feature; WallpaperStatus checks it before
 * sending the user to the wallpaper service.
 */
package app.device

import android.content.pm.PackageManager
import app.base.common.utils.AppContextHolder

/** Whether this device can run a live wallpaper. */
object DeviceCheck {
    @JvmStatic
    fun isSupported(): Boolean =
        AppContextHolder.getContext().packageManager.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER)
}
