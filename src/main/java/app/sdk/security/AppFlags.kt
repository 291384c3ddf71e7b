/*
 * Without GET_META_DATA, metaData stays null. A missing key or a non-int value reads as 0 through
 * getInt's default.
 */
package app.sdk.security

import android.app.Activity
import android.content.pm.PackageManager

/** A screen's flag: the number its manifest entry gives under [key] (meta-data), 0 when it gives none. */
object AppFlags {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun flag(activity: Activity, key: String): Int {
        val info = activity.packageManager.getActivityInfo(activity.componentName, PackageManager.GET_META_DATA)
        return info.metaData?.getInt(key, 0) ?: 0
    }
}
