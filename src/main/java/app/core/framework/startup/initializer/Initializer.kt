/*
 * Adapts a module written with create, onCreated and onLowMemory to the AppModule calls. onInit
 * runs create and then onCreated, onPrepare forwards to onLowMemory, and onStop does nothing.
 */
package app.core.framework.startup.initializer

import android.app.Application
import app.ui.module.entry.contract.AppModule

/**
 * A startup module in the form the GarlaTix module implements; [app.core.startup.plugin.manager.PluginManager2]
 * runs it as an [AppModule]: created when the application is created, [onLowMemory] when memory is low.
 */
interface Initializer : AppModule {
    fun create(application: Application, isMainProcess: Boolean)

    fun onCreated(application: Application)

    fun onLowMemory(application: Application)

    /**
     * create always runs before onCreated. isMainProcess is whatever flag the caller passes as
     * ready.
     */
    override fun onInit(application: Application, ready: Boolean) {
        create(application, ready)
        onCreated(application)
    }

    override fun onPrepare(application: Application) = onLowMemory(application)

    override fun onStop(application: Application) {}
}
