package app.startup.modules

import android.app.Application
import app.core.base.setup.lifecycle.AppInitializer as AppModule

object ModuleInitializer {
    fun initModules(application: Application) {
        loadInstances(AppModule::class.java).forEach {
            it.initialize(application)
        }
    }
}
