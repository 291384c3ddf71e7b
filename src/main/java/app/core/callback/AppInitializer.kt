/*
 * Drives application startup in a fixed order and forwards platform lifecycle events to the plugin
 * manager. attachBaseContext registers an activity tracker and builds the dependency component
 * with a foreground view over that tracker. It stores the component in DelegateHolder, runs the
 * onPreInit, onPostInit and onInit hooks, and then initializes plugins, logging the elapsed
 * milliseconds of each phase. runPreInit installs the RxJava error handler, sends the create event
 * to plugins and runs the session check for non-foreign processes. Subclasses supply processName
 * and onInit.
 */
package app.core.callback

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.framework.core.base.common.di.ApplicationModule
import app.di.module.ComponentFactory
import app.files.ProcessNameReader
import app.log2.Logger2
import app.core.startup.plugin.manager.PluginManager2
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * Manages the application initialization chain.
 */
abstract class AppInitializer(baseApplication: Application) {

    /**
     * Either this or currentApplication must be non-null whenever application is read.
     */
    var baseApplication: Application? = baseApplication

    abstract val processName: String

    /**
     * When set, this takes precedence over baseApplication for every dispatch and registration.
     */
    var currentApplication: Application? = null
    /**
     * Assigned only in attachBaseContext, where the same adapter is also handed to
     * ApplicationModule.
     */
    private lateinit var foregroundAware: ForegroundAware

    /**
     * Prefers currentApplication, falls back to baseApplication, and throws NullPointerException
     * if both are null.
     */
    val application: Application
        get() = (currentApplication ?: baseApplication)!!

    open fun dispatchLowMemory() {
        PluginManager2.getInstance().dispatchOnLowMemory(application)
    }

    open fun dispatchTerminate() {
        PluginManager2.getInstance().dispatchOnTerminate(application)
    }

    open fun dispatchTrimMemory(level: Int) {
        PluginManager2.getInstance().dispatchOnTrimMemory(application, level)
    }

    /**
     * Each phase is timed by reading currentTimeMillis before and after it. For example, readings
     * of 1200 and 1235 give 35 ms, which is logged between a decoded label and suffix.
     */
    open fun attachBaseContext(base: Context?) {
        val step = decodeString(byteArrayOf(), 63)
        val t = System.currentTimeMillis()
        val tracker = ActivityTracker()
        // The tracker is registered before the component is built, so the foreground state given
        // to ApplicationModule counts activities from this point on.
        application.registerActivityLifecycleCallbacks(tracker)
        foregroundAware = ForegroundStateAdapter(tracker)
        val component = ComponentFactory.builder()
            .appModule(ApplicationModule(this, foregroundAware))
            .build()
        // DelegateHolder receives the component before any hook runs, so all three hooks can rely
        // on it.
        DelegateHolder.setDelegate(component)
        val d = System.currentTimeMillis() - t
        Logger2.logDebugText(decodeString(byteArrayOf(), 48), "[" + step + decodeString(byteArrayOf(), 84) + d + decodeString(byteArrayOf(), 39))
        val s1 = NativeStringDecoder.decodeString(byteArrayOf(), 26)
        val t1 = System.currentTimeMillis()
        onPreInit()
        val d1 = System.currentTimeMillis() - t1
        Logger2.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 185), "[" + s1 + decodeString(byteArrayOf(), 100) + d1 + decodeString(byteArrayOf(), 85))
        val s2 = decodeString(byteArrayOf(), 70)
        val t2 = System.currentTimeMillis()
        // onPostInit runs before onInit here, so it cannot depend on work done in onInit.
        onPostInit()
        val d2 = System.currentTimeMillis() - t2
        Logger2.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 186), "[" + s2 + NativeStringDecoder.decodeString(byteArrayOf(), 54) + d2 + NativeStringDecoder.decodeString(byteArrayOf(), 19))
        val s3 = NativeStringDecoder.decodeString(byteArrayOf(), 169)
        val t3 = System.currentTimeMillis()
        onInit()
        val d3 = System.currentTimeMillis() - t3
        Logger2.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 101), "[" + s3 + NativeStringDecoder.decodeString(byteArrayOf(), 98) + d3 + decodeString(byteArrayOf(), 95))
        // Plugins are initialized only when the base context is non-null. A null base skips that
        // phase and its log line.
        if (base != null) {
            val s4 = NativeStringDecoder.decodeString(byteArrayOf(), 96)
            val t4 = System.currentTimeMillis()
            PluginManager2.getInstance().initPlugins(application, base, processName)
            val d4 = System.currentTimeMillis() - t4
            Logger2.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 227), "[" + s4 + decodeString(byteArrayOf(), 215) + d4 + NativeStringDecoder.decodeString(byteArrayOf(), 44))
        }
    }

    open fun onPreInit() {}

    open fun onPostInit() {}

    open fun onSessionCheck(proc: String, isForeign: Boolean) {}

    abstract fun onInit()

    /**
     * isResumed answers from createdCount and isForeground from resumedCount, reading the tracker
     * on every call.
     */
    class ForegroundStateAdapter(val tracker: ActivityTracker) : ForegroundAware {
        override fun isResumed(): Boolean {
            return tracker.createdCount > 0
        }

        override fun isForeground(): Boolean {
            return tracker.resumedCount > 0
        }
    }

    /**
     * Counts created and resumed activities and remembers when the last activity was destroyed.
     */
    class ActivityTracker : Application.ActivityLifecycleCallbacks {
        var createdCount = 0
        var resumedCount = 0
        /**
         * Stays 0 until createdCount first drops to 0 on a destroy, then holds the time in
         * milliseconds of the latest such drop.
         */
        var lastBackgroundTime: Long = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            createdCount++
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            resumedCount++
        }

        /**
         * Pausing offsets resuming, so resumedCount is the number of activities between resume and
         * pause.
         */
        override fun onActivityPaused(activity: Activity) {
            resumedCount--
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            createdCount--
            if (createdCount == 0) {
                lastBackgroundTime = System.currentTimeMillis()
            }
        }
    }

    open fun runPreInit() {
        val tag = NativeStringDecoder.decodeString(byteArrayOf(), 52)
        val t = System.currentTimeMillis()
        val reader = ProcessNameReader
        val procName = reader.currentProcessName
        val isForeign = reader.isForeignPackage(application, procName)
        // Installed before plugins receive the create event, so RxJava errors raised during
        // dispatchOnCreate reach ErrorHandler.
        RxJavaPlugins.setErrorHandler(ErrorHandler())
        val bcTag = NativeStringDecoder.decodeString(byteArrayOf(), 122)
        val bcT = System.currentTimeMillis()
        PluginManager2.getInstance().dispatchOnCreate(application)
        val bcD = System.currentTimeMillis() - bcT
        Logger2.logDebugText(decodeString(byteArrayOf(), 173), "[" + bcTag + decodeString(byteArrayOf(), 177) + bcD + decodeString(byteArrayOf(), 193))
        // The session check runs only for non-foreign processes, so the isForeign value it
        // receives is always false.
        if (!isForeign) {
            val smTag = decodeString(byteArrayOf(), 195)
            val smT = System.currentTimeMillis()
            onSessionCheck(procName, isForeign)
            val smD = System.currentTimeMillis() - smT
            Logger2.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 43), "[" + smTag + NativeStringDecoder.decodeString(byteArrayOf(), 95) + smD + decodeString(byteArrayOf(), 94))
        }
        // The total covers process lookup, handler setup, plugin dispatch and the optional session
        // check.
        val d = System.currentTimeMillis() - t
        Logger2.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 138), "[" + tag + NativeStringDecoder.decodeString(byteArrayOf(), 197) + d + decodeString(byteArrayOf(), 190))
    }
}
