/*
 * Holds the process-wide Application and runs startup: initApp stores it, runs each AppInitializer
 * that ServiceLocator returns, then initializes ServiceHost and registers ActivityTracker.
 */
package app.binding.base.holder

import android.app.Application
import app.core.base.setup.lifecycle.AppInitializer
import app.bridge.ServiceLocator
import app.cache.kv.ServiceHost
import app.databinding.core.ActivityTracker

/** 全局持有类：保存 Application + 初始化 + debug 开关。 */
object AppHolder {

    /**
     * Reading this before initApp has run throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    var debugEnabled = false

    fun initApp(app: Application) {
        // Assigned before the initializers run, so they can already read it.
        application = app
        initializeModules(app)
        ServiceHost.initialize(app)
        ActivityTracker.register(app)
    }

    fun initializeModules(app: Application) {
        ServiceLocator.getServices(AppInitializer::class.java).forEach { it.initialize(app) }
    }
}
