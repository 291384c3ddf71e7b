/*
 * Holds the program's startup modules and forwards each application lifecycle callback to all of
 * them in priority order. initPlugins must run first, because it builds and sorts the list and
 * sets the main-process flag. Until then every dispatch loops over an empty list and does nothing.
 */
package app.core.startup.plugin.manager

import android.app.Application
import android.content.Context
import app.modules.base.startup.StartupInitializer
import app.ui.module.entry.contract.AppModule
import com.obnelia.core.startup.AppStartupInitializer
import com.obnelia.process.boot.ProcessStartupInitializer

/**
 * Runs the program's startup modules through the application's lifecycle, higher priority first.
 */
class PluginManager2 private constructor() {

    private var modules: List<AppModule> = emptyList()

    private var mainProcess = false

    /** Creates the modules, orders them by priority and hands them the base context. */
    fun initPlugins(application: Application, base: Context, processName: String) {
        // The main process is the one whose name equals the package name. Every other process gets
        // false, and modules receive that flag in onAttach and onInit.
        mainProcess = processName == application.packageName
        // sortedByDescending is stable, so modules of equal priority keep the order in which
        // createModules lists them.
        modules = createModules().sortedByDescending { it.getPriority() }
        modules.forEach { it.onAttach(application, base, mainProcess) }
    }

    /** Called from the application's onCreate. */
    fun dispatchOnCreate(application: Application) {
        modules.forEach { it.onInit(application, mainProcess) }
    }

    /** Called from the application's onLowMemory. */
    fun dispatchOnLowMemory(application: Application) {
        // onPrepare serves as the low-memory hook; an Initializer forwards it to its own
        // onLowMemory.
        modules.forEach { it.onPrepare(application) }
    }

    /** Called from the application's onTerminate. */
    fun dispatchOnTerminate(application: Application) {
        modules.forEach { it.onStop(application) }
    }

    fun dispatchOnTrimMemory(application: Application, level: Int) {
        modules.forEach { it.onTrimMemory(application, level) }
    }

    /** The startup modules the program holds. */
    private fun createModules(): List<AppModule> = listOf(
        ProcessStartupInitializer(),
        AppStartupInitializer(),
        StartupInitializer(),
        com.garmero.ui.StartupInitializer(),
        com.GarlaTix.startup.init.AppStartupInitializer(),
        app.databinding.mapper.StartupInitializer(),
    )

    companion object {
        private val instance = PluginManager2()

        @JvmStatic
        fun getInstance(): PluginManager2 = instance
    }
}
