/*
 * Gives the system a wallpaper engine that draws nothing. On creation it turns on touch delivery,
 * and it then passes every touch to the touch handler along with the service and an empty
 * callback.
 */
package com.wallpaper.live.service

import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder
import app.binding.root.service.touch.WallpaperTouchHandler

/** The program's live wallpaper; its engine draws nothing of its own and hands its touches to the touch handler. */
class LiveWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine = object : Engine() {
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // Without this call the engine receives no touch events.
            setTouchEventsEnabled(true)
        }

        override fun onTouchEvent(event: MotionEvent) = WallpaperTouchHandler.onTouch(event, this@LiveWallpaperService) {}
    }
}
