/*
 * Handles touch gestures that let the user drag the centred wallpaper rectangle around the screen
 * and then snap it to the left or right edge on release. ACTION_DOWN decides whether the gesture
 * started inside the wallpaper rect or the panel bounds, and it captures the screen size, the
 * starting rect and the starting point. ACTION_MOVE and ACTION_UP read that captured state, so a
 * move or up event only acts when a down event inside the wallpaper came first. The object keeps
 * this state in singleton fields, so it supports one gesture at a time.
 */
package app.binding.root.service.touch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent
import app.databinding3.WallpaperStatus
import app.touch.BlurWallpaperRenderer
import app.databinding.screen.DisplayUtils
import app.binding.root.service.touch.analytics.ClickTracker
import app.log2.Logger2
import app.util.codec.StringDecoder
import kotlin.math.abs

/**
 * touch process
 */
object WallpaperTouchHandler {
    /**
     * Filled on ACTION_DOWN only when the touch lands on the wallpaper; it stays 0 until then.
     */
    private var screenHeight = 0
    private var inPanelBounds = false
    private var inWallpaperBounds = false
    /**
     * Snapshot of the wallpaper rect at ACTION_DOWN; while it is null, dragging returns at once.
     */
    private var boundsAtDown: Rect? = null
    private var downPoint: Point = Point(0, 0)
    private fun taggedLogger(): Logger2.TaggedLogger {
        val logger = Logger2.getTaggedLogger(StringDecoder.decodeString(byteArrayOf(), 213))
        return logger
    }

    /**
     * The cached bitmap's width sets the snapped width, and it is 0 when no bitmap is cached. For
     * example, with screenWidth 1080 and release at x=400, 400 < 540, so the rect becomes (0, top,
     * border, bottom); a release at x=700 gives (1080-border, top, 1080, bottom). The top and
     * bottom come from the current centred rect.
     */
    private fun snapToEdge(point: Point) {
        val wpRenderer = BlurWallpaperRenderer.getInstance()
        val bitmap: Bitmap? = wpRenderer.getCachedBitmap(ClickTracker.AdEventKeys.wallpaperKey)
        val border: Int = bitmap?.getWidth() ?: 0
        val status: WallpaperStatus = WallpaperStatus
        if (point.x < screenWidth / 2) {
            // snap left
            wpRenderer.setCachedBounds(
                Rect(
                    0,
                    wpRenderer.getCenteredRect(status.resolveContext())?.top ?: 0,
                    border,
                    wpRenderer.getCenteredRect(status.resolveContext())?.bottom ?: 0
                )
            )
        } else {
            // snap right
            wpRenderer.setCachedBounds(
                Rect(
                    screenWidth - border,
                    wpRenderer.getCenteredRect(status.resolveContext())?.top ?: 0,
                    screenWidth,
                    wpRenderer.getCenteredRect(status.resolveContext())?.bottom ?: 0
                )
            )
        }
    }

    /**
     * The offsets are measured from the down point and applied to the rect captured at down, so
     * each move sets an absolute position for the whole gesture rather than adding to the last
     * one.
     */
    private fun dragWallpaper(point: Point) {
        val bounds = boundsAtDown ?: return
        // calculate touch distance
        var deltaX = abs(point.x - downPoint.x)
        var deltaY = abs(point.y - downPoint.y)
        val wpRenderer = BlurWallpaperRenderer.getInstance()
        val status: WallpaperStatus = WallpaperStatus
        // The horizontal and vertical results are written in two separate setCachedBounds calls.
        // In each call, the axis that is not being moved is read from getCenteredRect at the time
        // of the call.
        if (point.x > downPoint.x) { // right swipe
            // boundary check: the right edge of wallpaper must not exceed the screen
            val nextRight: Int = bounds.right + deltaX
            // The offset is clamped so the right edge stops at the screen edge. For example,
            // right=900, screenWidth=1080 and a drag of 300 give nextRight 1200, so deltaX becomes
            // 180 and the new right is 1080.
            if (nextRight > screenWidth) {
                deltaX = screenWidth - bounds.right
            }
            wpRenderer.setCachedBounds(
                Rect(
                    bounds.left + deltaX,
                    wpRenderer.getCenteredRect(status.resolveContext())?.top ?: 0,
                    bounds.right + deltaX,
                    wpRenderer.getCenteredRect(status.resolveContext())?.bottom ?: 0
                )
            )
        } else { // left swipe
            // boundary check: the left edge of wallpaper must not exceed the screen
            val nextLeft = bounds.left - deltaX
            // The left edge stops at 0. For example, left=50 and a drag of 120 give deltaX 50, so
            // the rect lands at left 0.
            if (nextLeft < 0) {
                deltaX = bounds.left
            }
            wpRenderer.setCachedBounds(
                Rect(
                    bounds.left - deltaX,
                    wpRenderer.getCenteredRect(status.resolveContext())?.top ?: 0,
                    bounds.right - deltaX,
                    wpRenderer.getCenteredRect(status.resolveContext())?.bottom ?: 0
                )
            )
        }

        if (point.y > downPoint.y) { // down swipe
            // boundary check: the bottom edge of wallpaper must not exceed the screen
            val nextBottom = bounds.bottom + deltaY
            // The same clamp runs against screenHeight, which is the real display height captured
            // at down.
            if (nextBottom > screenHeight) {
                deltaY = screenHeight - bounds.bottom
            }
            wpRenderer.setCachedBounds(
                Rect(
                    wpRenderer.getCenteredRect(status.resolveContext())?.left ?: 0,
                    bounds.top + deltaY,
                    wpRenderer.getCenteredRect(status.resolveContext())?.right ?: 0,
                    bounds.bottom + deltaY
                )
            )
        } else { // up swipe
            // boundary check: the top edge of wallpaper must not exceed the screen
            val nextTop = bounds.top - deltaY
            // The top edge stops at 0, in the same way as the left-edge clamp.
            if (nextTop < 0) {
                deltaY = bounds.top
            }
            wpRenderer.setCachedBounds(
                Rect(
                    wpRenderer.getCenteredRect(status.resolveContext())?.left ?: 0,
                    bounds.top - deltaY,
                    wpRenderer.getCenteredRect(status.resolveContext())?.right ?: 0,
                    bounds.bottom - deltaY
                )
            )
        }
    }


    /**
     * touch handler
     *
     */
    fun onTouch(event: MotionEvent, context: Context, redraw: () -> Unit) {
        // The `redraw` callback runs only after the wallpaper rect has been changed by a move or a
        // snap.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // We need check whether touch at wallpaper area.

                val wpRenderer = BlurWallpaperRenderer.getInstance()
                val status: WallpaperStatus = WallpaperStatus

                // Both flags are tested against the same down point, so one touch can hit both the
                // wallpaper rect and the panel bounds; a null rect counts as a miss.
                inWallpaperBounds = wpRenderer.getCenteredRect(status.resolveContext())?.contains(
                    event.getX().toInt(), event.getY().toInt()
                ) == true
                inPanelBounds = wpRenderer.computeBounds(status.resolveContext())?.contains(
                    event.getX().toInt(), event.getY().toInt()
                ) == true
                if (inWallpaperBounds) {
                    screenWidth = DisplayUtils.getScreenWidth(context)
                    screenHeight = DisplayUtils.getScreenRealHeight(context)
                    // The rect is copied, so later changes to the renderer's rect do not alter the
                    // starting bounds.
                    boundsAtDown = Rect(wpRenderer.getCenteredRect(status.resolveContext()))
                    downPoint = Point(event.getX().toInt(), event.getY().toInt())
                }
            }

            MotionEvent.ACTION_MOVE -> if (inWallpaperBounds) {
                // Move
                dragWallpaper(Point(event.getX().toInt(), event.getY().toInt()))
                redraw()
            }

            MotionEvent.ACTION_UP -> {
                // Snapping and clearing the renderer status happen only for a gesture that began
                // on the wallpaper, and the flag is reset so that later stray move events are
                // ignored.
                if (inWallpaperBounds) {
                    snapToEdge(Point(event.getX().toInt(), event.getY().toInt()))
                    BlurWallpaperRenderer.getInstance().clearStatus()
                    inWallpaperBounds = false
                    redraw()
                }

                if (inPanelBounds) {
                    // refresh wallpaper
                    val wpRenderer = BlurWallpaperRenderer.getInstance()
                    // A refresh is requested only when the renderer reports that one is due.
                    if (wpRenderer.shouldRefresh()) {
                        wpRenderer.onUpdateRequested()
                    }
                }
            }
        }
    }

    /**
     * Written on each ACTION_DOWN inside the wallpaper, and read by both the drag clamp and the
     * snap midpoint.
     */
    private var screenWidth = 0
}
