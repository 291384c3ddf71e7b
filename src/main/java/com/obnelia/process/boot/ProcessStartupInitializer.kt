/*
 * Boots process-wide modules once ready is true. It initialises the router first, then the module
 * initializer. Then it turns on AppHolder's debug flag and calls initApp. The other hooks do
 * nothing.
 */
package com.obnelia.process.boot

import android.app.Application
import android.content.Context
import app.binding.base.holder.AppHolder
import app.hub.AppRouter
import app.startup.modules.ModuleInitializer
import app.ui.module.entry.contract.AppModule

class ProcessStartupInitializer : AppModule {
    override fun onInit(application: Application, ready: Boolean) {
        if (!ready) {
            return
        }
        AppRouter.init(application)
        ModuleInitializer.initModules(application)
        // debugEnabled is set to true without any condition. It is set before initApp, so initApp
        // already sees it as true.
        AppHolder.also {
            it.debugEnabled = true
            it.initApp(application)
        }
    }

    override fun getPriority(): Int = 1

    override fun onAttach(application: Application, base: Context, ready: Boolean) {}

    override fun onPrepare(application: Application) {}

    override fun onTrimMemory(application: Application, level: Int) {}

    override fun onStop(application: Application) {}
}
