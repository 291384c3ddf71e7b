package com.garmero.ui

import android.app.Application
import android.content.Context
import app.analytics.EventTracker
import app.startup.core.task.api.AppInitTask
import app.startup.core.task.api.MemoryCache
import app.startup.core.tracking.manager.TrackerManager

class StartupInitializer : AppInitTask {
    override fun getPriority(): Int {
        return MemoryCache.KEY_ROM_SEVEN.priority()
    }

    override fun init(application: Application, context: Context, isMainProcess: Boolean) {
        if (!isMainProcess) return
        TrackerManager.get().track(
            EventTracker()
        )
    }

    override fun onTerminate(application: Application) {
    }

    override fun onTrimMemory(application: Application, level: Int) {
    }

    override fun onLowMemory(application: Application) {
    }

    override fun onPostInit(application: Application, isMainProcess: Boolean) {
    }

}
