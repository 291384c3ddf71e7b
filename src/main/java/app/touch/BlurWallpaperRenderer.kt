/*
 * One shared instance holds all the state. setCachedBounds records a dragged position and marks a
 * drag, and clearStatus ends the drag. onUpdateRequested drops the position and restamps the
 * update time, and shouldRefresh weighs that time against the interval from setRefreshInterval.
 */
package app.touch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import app.binding.root.service.touch.analytics.ClickTracker

/**
 * The live wallpaper's floating picture, as [app.binding.root.service.touch.WallpaperTouchHandler] moves it: the
 * bitmaps cached by key (the picture is the one under [ClickTracker.AdEventKeys.wallpaperKey]), where the picture
 * stands (centred on the screen until it is moved), and when a tap on the wallpaper may refresh it: once the
 * refresh interval has passed since the last update, and not while the picture is being dragged.
 */
class BlurWallpaperRenderer private constructor() {
    private val bitmaps = HashMap<String, Bitmap>()
    /**
     * Null means the picture has not been moved, so getCenteredRect computes the centred rect
     * instead.
     */
    private var bounds: Rect? = null
    private var dragging = false
    private var refreshSeconds = 0
    /**
     * Starts at 0, so the first shouldRefresh passes as soon as nothing is being dragged.
     */
    private var updatedAt = 0L

    fun getCachedBitmap(key: String): Bitmap? = bitmaps[key]

    fun setCachedBounds(rect: Rect) {
        bounds = rect
        dragging = true
    }

    /** The drag has ended. */
    fun clearStatus() {
        dragging = false
    }

    /** Where the picture stands, or null when there is none. */
    fun getCenteredRect(context: Context): Rect? {
        // No cached picture means no rect, even when a dragged position was recorded.
        val bitmap = bitmaps[ClickTracker.AdEventKeys.wallpaperKey] ?: return null
        bounds?.let { return it }
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
        // A 1080x1920 screen and a 200x100 bitmap give Rect(440, 910, 640, 1010).
        return Rect(
            (width - bitmap.width) / 2, (height - bitmap.height) / 2,
            (width + bitmap.width) / 2, (height + bitmap.height) / 2
        )
    }

    /** The wallpaper's whole surface: a tap on it asks for a refresh. */
    fun computeBounds(context: Context): Rect? =
        context.resources.displayMetrics.run { Rect(0, 0, widthPixels, heightPixels) }

    fun setRefreshInterval(seconds: Int) {
        refreshSeconds = seconds
    }

    fun markUpdated() {
        updatedAt = System.currentTimeMillis()
    }

    fun shouldRefresh(): Boolean =
        !dragging && System.currentTimeMillis() - updatedAt >= refreshSeconds * 1000L

    /** A refresh: the picture starts again from the centre and counts as updated now. */
    fun onUpdateRequested() {
        bounds = null
        markUpdated()
    }

    companion object {
        private val instance = BlurWallpaperRenderer()

        @JvmStatic
        fun getInstance(): BlurWallpaperRenderer = instance
    }
}
