package app.startup.modules

import android.app.Application

object ModuleInitializer {
    fun initModules(application: Application) {
        loadInstances(AppModule::class.java).forEach {
            it.init(application)
        }
    }
}
