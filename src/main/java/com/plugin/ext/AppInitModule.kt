/*
 * Hooks into app startup as a module with a delegated priority. Only in the main process, it fires
 * an ad event when the context attaches, then registers a switch dispatcher and sets up ads once
 * the app is created. Ad setup installs an ad parameter callback and an activity listener that
 * maps PAUSED and ACTIVE states into AdSwitchState.
 */
package com.plugin.ext

import android.app.Application
import android.content.Context
import app.ads.view.AdInfo2
import app.init.ActivityCallbacks
import app.init.ApiErrorKind
import app.init.MemoryCache
import app.util.codec.decodeString
import ads.bridge.ADManager
import com.lorrinor.nativecodec.NativeStringDecoder
import app.account.session.AdEvent
import app.core.sdk.ad.manager.AdManager
import app.config.autosize.ActivityTracker
import app.account.session.AppLifecycleCallbacks
import app.account.session.AppModule
import app.account.session.PriorityProvider
import app.account.session.SwitchDispatcher
import app.core.ads.runtime.logging.AppLogger
import app.account.session.state.AdSwitchState

class AppInitModule : AppModule, AppLifecycleCallbacks {

    override fun getPriority(): Int = PriorityProvider.getPriority()

    override fun onContextAttached(app: Application, base: Context, isMainProcess: Boolean) {
        // Secondary processes skip everything here; the same check guards onAppCreated, so ad work
        // runs in the main process only.
        if (!isMainProcess) return
        AdManager.getInstance().onEvent(AdEvent())
    }

    override fun onCreate(app: Application) {}

    override fun onAppCreated(app: Application, isMainProcess: Boolean) {
        if (!isMainProcess) return
        ActivityTracker.getLazyInstance().callbacks.add(SwitchDispatcher.instanceLazy)
        initAds(app)
    }

    override fun onTerminate(app: Application) {}

    override fun onTrimMemory(app: Application, level: Int) {}

    private fun initAds(app: Application) {
        AppLogger.info(NativeStringDecoder.decodeString(byteArrayOf(), 230), NativeStringDecoder.decodeString(byteArrayOf(), 52))

        ADManager.getInstance().setADParamCallback(AdInfo2())
        // Each call adds another listener; initAds runs once per main-process onAppCreated, which
        // also registers the switch dispatcher with the tracker before ads are set up.
        ActivityCallbacks.getInstance().addListener(AdStateListener())
    }

    inner class AdStateListener : ActivityCallbacks.ActivityListener {
        override fun onStateChanged(state: ApiErrorKind?, status: MemoryCache?) {
            AppLogger.info(decodeString(byteArrayOf(), 121), decodeString(byteArrayOf(), 10) + state + NativeStringDecoder.decodeString(byteArrayOf(), 168) + status)
            when (state) {
                // The flag is true only when status is the very same object as MemoryCache.mode,
                // compared by identity; any other status, including null, passes false, and states
                // other than PAUSED or ACTIVE change nothing.
                ApiErrorKind.PAUSED -> AdSwitchState.setPaused(status === MemoryCache.mode)
                ApiErrorKind.ACTIVE -> AdSwitchState.setActive(status === MemoryCache.mode)
                else -> {}
            }
        }
    }

    companion object {
        val tag: String = NativeStringDecoder.decodeString(byteArrayOf(), 41)
    }
}
