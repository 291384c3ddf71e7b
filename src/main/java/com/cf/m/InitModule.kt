/*
 * Registers a module with priority 1 whose only work happens on the first onCreate: it gives
 * AppInitializer a listener that configures the shared AdRequest singleton and then starts
 * ServiceManager. When invoked, the listener reads two stored values through AdManager and pairs
 * them into a Builder. It publishes that builder as a DataState on AdRequest's configData before
 * the service is started. The other lifecycle hooks are empty.
 */
package com.cf.m

import android.app.Application
import android.content.Context
import com.mt.t.StringDecoder
import lib.common.util.kit.helper.storage.AdManager
import lib.sdk.core.module.api.IModule
import lib.sdk.core.request.config.AdRequest
import lib.sdk.core.request.config.builder.Builder
import lib.sdk.core.state.DataState
import lib.sdk.feature.service.impl.manager.ServiceManager
import lib.security.crypto.text.codec.StringCipher
import lib.startup.core.initializer.AppInitializer

class InitModule : IModule {
    override fun getPriority(): Int {
        return 1
    }

    override fun onTrimMemory(application: Application, level: Int) {

    }

    override fun onCreate(application: Application, first: Boolean) {

        // Calls with first false return at once, so the listener is set only on a first call.
        if (!first) return


        AppInitializer
                .setInitListener(object : AppInitializer.InitListener {
                    override fun init() {


                        AdRequest.getInstance().isKeepScreenOn = false
                        AdRequest.getInstance().setMode(1)
                        AdRequest.getInstance().setLimit(3)
                        val builder = Builder(StringCipher.decode(byteArrayOf(), 193))
                        val manager = AdManager
                        val primaryId = manager.getStoredValue(application, StringDecoder.decode(byteArrayOf(), 157), "")
                        val secondaryId = manager.getStoredValue(application, StringDecoder.decode(byteArrayOf(), 153), "")
                        // A null secondaryId becomes an empty string, while primaryId is passed as
                        // returned.
                        builder.addPair(Builder.Pair(primaryId, secondaryId ?: ""))

                        AdRequest.getInstance().configData.value = DataState.of(builder)
                        // Started only after configData already holds the new builder.
                        ServiceManager.start(application)

                    }
                })


    }

    override fun attachBaseContext(application: Application, base: Context, first: Boolean) {

    }

    override fun onTerminate(application: Application) {

    }

    override fun onLowMemory(application: Application) {

    }

}
