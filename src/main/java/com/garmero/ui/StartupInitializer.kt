/*
 * Registers an app module that, on attach, tracks a new EventTracker through TrackerManager, but
 * only in the main process. Its priority comes from ModulePriority, and its other lifecycle hooks
 * do nothing.
 */
package com.garmero.ui

import android.app.Application
import android.content.Context
import app.analytics.EventTracker
import app.startup.core.task.api.ModulePriority
import app.startup.core.tracking.manager.TrackerManager
import app.ui.module.entry.contract.AppModule

class StartupInitializer : AppModule {
    override fun getPriority(): Int {
        return ModulePriority.KEY_ROM_SEVEN.priority()
    }

    override fun onAttach(application: Application, base: Context, isMainProcess: Boolean) {
        // Processes other than the main one skip tracking.
        if (!isMainProcess) return
        TrackerManager.get().track(
            EventTracker()
        )
    }

    /**
     * The stop, trim-memory, prepare and init hooks are left empty, so this module acts only in
     * onAttach.
     */
    override fun onStop(application: Application) {
    }

    override fun onTrimMemory(application: Application, level: Int) {
    }

    override fun onPrepare(application: Application) {
    }

    override fun onInit(application: Application, isMainProcess: Boolean) {
    }

}
