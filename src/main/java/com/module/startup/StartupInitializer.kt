/*
 * Connects ad-event listening and SDK startup to the app's AppInitializer framework, and only once
 * the user has agreed. initOnAgree runs the SDK's initApp step. initMainProcess registers an
 * AdEvent listener and then calls startSdk. Both return at once when isAgreed is false. onCreate,
 * onTerminate and onTrimMemory do nothing.
 */
package com.module.startup

import android.app.Application
import android.content.Context
import lib.feature.core.ad.bridge.AdEventBridge
import lib.sdk.app.init.api.AppInitializer
import lib.sdk.manager.SdkManager
import lib.sdk.manager.listener.AdEvent

class StartupInitializer : AppInitializer {

    companion object{
        @JvmField
        val key = illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 61)
    }

    override fun onCreate(application: Application) {

    }

    override fun initMainProcess(application: Application, context: Context, isAgreed: Boolean) {
        if (!isAgreed){
            return
        }

        AdEventBridge.getInstance().registerAdEventListener(AdEvent())

        SdkManager.getInstanceLazy().startSdk(application,context)
    }

    override fun initOnAgree(application: Application, isAgreed: Boolean) {
        if (!isAgreed){
            return
        }
        SdkManager.getInstanceLazy().initApp(application)
    }


    override fun onTerminate(application: Application) {

    }

    override fun onTrimMemory(application: Application, level: Int) {

    }

    /**
     * This fixed value is handed to the AppInitializer framework.
     */
    override fun getPriority(): Int {
        return 1
    }
}
