/*
 * Stores a string under an id in the private preferences file that the key names.
 */
package app.binding.root.service.touch.analytics

import android.content.Context

/** Records the live wallpaper's items: each value under its id, in the store that the key names. */
object ClickTracker {
    object AdEventKeys {
        const val clickKey = "wallpaper_clicks"
        const val wallpaperKey = "wallpaper_picture"
    }

    fun track(context: Context, key: String, id: String, value: String) {
        // apply() writes to disk in the background; a repeated id overwrites its earlier value.
        context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(id, value).apply()
    }
}
