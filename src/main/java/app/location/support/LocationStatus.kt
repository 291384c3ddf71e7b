/*
 * Two checks for the location page: whether an activity is neither finishing nor destroyed, and
 * whether either the fine or the coarse location permission is held.
 */
package app.location.support

import android.Manifest
import android.app.Activity
import android.content.Context
import app.permission.util.PermissionChecker

object LocationStatus {
    /** Whether the page's activity can still show a result. */
    fun isReady(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    fun isGranted(context: Context): Boolean =
        PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
}
