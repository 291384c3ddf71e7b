/*
 * Hooks into the app lifecycle modules so the SDK loader starts with the application at the SDK
 * initialization step; every other callback here does nothing.
 */
package com.app.startup

import android.app.Application
import android.content.Context

import com.app.loader.SdkLoader

import app.core.lifecycle.startup.module.AppLifecycleModule

class SdkStartup: AppLifecycleModule {

    override fun onPreInit(application: Application) {
    }

    override fun getPriority(): Int {
        // The largest possible Int, so no module can report a higher priority.
        return 0x7FFFFFFF
    }

    override fun onTrimMemory(application: Application, level: Int) {
    }

    override fun onAttach(application: Application, context: Context, flag: Boolean) {
    }

    override fun initSdk(application: Application, flag: Boolean) {
        SdkLoader.start(application)
    }

    override fun onPostInit(application: Application) {
    }
}
