/*
 * Passes the application to initialize on each AppInitializer instance that loadInstances returns.
 */
package app.startup.modules

import android.app.Application
import app.core.base.setup.lifecycle.AppInitializer
object ModuleInitializer {
    fun initModules(application: Application) {
        // Omitting category keeps it empty, so loadInstances never sets a name on the provider.
        loadInstances(AppInitializer::class.java).forEach {
            it.initialize(application)
        }
    }
}
