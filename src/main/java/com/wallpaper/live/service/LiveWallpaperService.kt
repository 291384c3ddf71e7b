package com.wallpaper.live.service

import android.service.wallpaper.WallpaperService

/** The program's live wallpaper; its engine draws nothing of its own. */
class LiveWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine = Engine()
}
