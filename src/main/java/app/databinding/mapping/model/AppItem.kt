/*
 * Row data for the app list; a null applicationInfo leaves the row's file size unset.
 */
package app.databinding.mapping.model

import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable

data class AppItem(
    val icon: Drawable,
    val appName: String,
    val size: Long,
    val packageName: String,
    val applicationInfo: ApplicationInfo?
)
