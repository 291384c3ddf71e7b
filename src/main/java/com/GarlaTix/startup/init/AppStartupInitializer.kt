/*
 * Startup initializer whose create method stores the Application in AppContextHolder and then
 * installs a new ObserverBridge as the manager of ListenerFacade's lazy instance. The other
 * lifecycle callbacks do nothing.
 */
package com.GarlaTix.startup.init

import android.app.Application
import android.content.Context
import app.cache.observer.ListenerFacade
import app.core.framework.startup.initializer.Initializer
import app.lifecycle.bridge.ObserverBridge
import app.base.common.utils.AppContextHolder

class AppStartupInitializer : Initializer {

    /**
     * isMainProcess is not checked, so this same setup runs in every process that calls create.
     */
    override fun create(application: Application, isMainProcess: Boolean) {
        AppContextHolder.setContext(application)
        ListenerFacade.lazyInstance.setManager(ObserverBridge())
    }

    override fun getPriority(): Int {
        return 1
    }

    override fun onCreated(application: Application) {
    }

    override fun onTrimMemory(application: Application, level: Int) {
    }

    override fun onLowMemory(application: Application) {
    }

    override fun onAttach(application: Application, baseContext: Context, debug: Boolean) {
    }
}
