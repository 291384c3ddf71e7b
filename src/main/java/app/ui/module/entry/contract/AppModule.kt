/*
 * Declares the callbacks a startup module receives over the application's life, from attaching the
 * base context to termination, plus the priority that orders the modules.
 */
package app.ui.module.entry.contract

import android.app.Application
import android.content.Context

/**
 * A startup module of the program; [app.core.startup.plugin.manager.PluginManager2] runs each one
 * through the application's lifecycle, higher [getPriority] first.
 */
interface AppModule {
    fun getPriority(): Int

    /** The application's base context is attached; [ready] is true in the main process. */
    fun onAttach(application: Application, base: Context, ready: Boolean)

    /** The application is created; [ready] is true in the main process. */
    fun onInit(application: Application, ready: Boolean)

    /** The system is low on memory. */
    fun onPrepare(application: Application)

    /**
     * Takes the memory trim level as a plain Int; the interface sets no range on it.
     */
    fun onTrimMemory(application: Application, level: Int)

    /** The application terminates. */
    fun onStop(application: Application)
}
