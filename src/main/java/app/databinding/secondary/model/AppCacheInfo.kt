/*
 * Holds one app's cache summary as an immutable value, with an optional icon, counts, size and
 * timestamps.
 */
package app.databinding.secondary.model

import android.graphics.drawable.Drawable

/**
 * Generated equality covers every field, and Drawable icons compare by identity.
 */
data class AppCacheInfo(
    val packageName: String,
    val icon: Drawable?,
    val label: String,
    val lastModified: Long,
    val path: String,
    val fileCount: Int,
    val folderCount: Int,
    val cacheSize: Long,
    val updatedAt: Long,
    val timestamp: Long,
    val type: String,
    val visible: Boolean,
)
