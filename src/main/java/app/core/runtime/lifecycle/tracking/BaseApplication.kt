/*
 * Runs an application's startup through the AppInitializer hooks. attachBaseContext, onPreInit,
 * runPreInit, onInit, onSessionCheck and onPostInit each set up a shared helper: cache markers,
 * WorkManager, the SDK, MMKV, the HTTP factory and tracking. Four of these hooks time one call
 * with System.currentTimeMillis and log the elapsed milliseconds. Subclasses supply a HookConfig
 * and an AppInfoProvider. The config's enabled flag becomes ready in onPreInit, and the config is
 * given to PolicyManager in onPostInit. errorMessage is filled in onInit and later passed into
 * AppHelper by onSessionCheck.
 */
package app.core.runtime.lifecycle.tracking

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.utils.WorkTaskExecutor
import app.core.callback.AppInitializer
import app.common.lib.kit.tools.coroutine.runAsync
import app.platform.core.module.features.network.HttpServiceFactory
import app.log2.Logger2
import app.files.ProcessNameReader
import app.config.autosize.CacheManager
import app.common.core.util.prefs.PrefsUtil
import app.feature.cache.data.tag.TagRegistry
import app.startup.core.tracking.manager.TrackerManager
import app.feature.common.provider.AppInfoProvider
import app.feature.cache.common.AppHelper
import app.feature.cache.common.CacheMarkerManager
import app.framework.core.runtime.LoadState
import app.ui.main.core.Router
import app.module.common.service.route.HookConfig
import app.framework.core.service.config.PolicyManager
import app.module.common.service.data.IntentHandler
import app.module.common.service.data.RouteDataSource
import app.module.common.service.data.RouteMeta
import app.module.common.service.list.RouteListService
import app.sdk.startup.loader.entry.SdkInitializer
import app.util.codec.StringDecoder
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import com.tencent.mmkv.MMKV
import app.core.event.tracking.report.EventReporter
import reporting.error.hook.Api
import reporting.error.hook.ErrorListener

/**
 * Also acts as a RouteDataSource, whose three answers come from IntentHandler, RouteMeta and
 * AppHelper defaults.
 */
abstract class BaseApplication(application: Application) : AppInitializer(application), RouteDataSource {
    /**
     * Registered with TagRegistry in onPreInit, so a subclass override changes the tag that gets
     * registered.
     */
    open val appTag: String = StringDecoder.decodeString(byteArrayOf(), 144)
    /**
     * Set from HookConfig.enabled in onPreInit and passed to CacheMarkerManager.setForceEnabled.
     */
    open var ready: Boolean = false
    /**
     * Stays empty until onInit fills it. A value a subclass sets first is kept.
     */
    open var errorMessage: String = ""

    override fun attachBaseContext(base: Context?) {
        val operationTag = NativeStringDecoder.decodeString(byteArrayOf(), 233)
        // Only super.attachBaseContext is inside the timed span.
        val start = System.currentTimeMillis()
        super.attachBaseContext(base)
        val elapsedTime = System.currentTimeMillis() - start
        Logger2.logDebugText(StringDecoder.decodeString(byteArrayOf(), 46), "[" + operationTag + StringDecoder.decodeString(byteArrayOf(), 56) + elapsedTime + NativeStringDecoder.decodeString(byteArrayOf(), 121))
    }

    abstract fun createSettings(): HookConfig

    abstract fun createAppInfoProvider(): AppInfoProvider

    /**
     * createSettings is called here and again in onPostInit, so each hook may get a different
     * HookConfig instance.
     */
    override fun onPreInit() {
        super.onPreInit()
        val config = this.createSettings()
        this.ready = config.enabled
        // The provider is a lambda, so the application is looked up when CacheMarkerManager asks
        // for it rather than captured here.
        CacheMarkerManager.setContextProvider {
            this.application
        }
        CacheMarkerManager.setForceEnabled(this.ready)
        // isCacheEnabled is read only after setForceEnabled, so pageSource sees the state left by
        // that call.
        CacheManager.pageSource.setEnabled(CacheMarkerManager.isCacheEnabled)
        TagRegistry.instance.register(this.appTag)
        Logger2.logInfoMessage(NativeStringDecoder.decodeString(byteArrayOf(), 183))
        // A null message is replaced by a decoded default before logging. The exception is logged
        // separately, even when it is null.
        Api.setErrorListener(object : ErrorListener {
            override fun e(message: String?, throwable: Exception?) {
                Logger2.logErrorMessage(message ?: StringDecoder.decodeString(byteArrayOf(), 4))
                Logger2.logThrowable(throwable, NativeStringDecoder.decodeString(byteArrayOf(), 28))

            }
        })
    }

    /**
     * In the app's own process, a RouteListService found through Router is bound to this object
     * and currentApplication is cleared. With no service, or in a foreign-package process,
     * currentApplication is set to baseApplication.
     */
    override fun runPreInit() {
        val rt = ProcessNameReader
        if (!rt.isForeignPackage(this.application, rt.currentProcessName)) {
            val serviceFactory = (Router.getRoute(NativeStringDecoder.decodeString(byteArrayOf(), 53)) as RouteListService?)
            if (serviceFactory == null) {
                this.currentApplication = baseApplication
            } else {
                serviceFactory.bind(this)
                this.currentApplication = null
            }
        } else {
            this.currentApplication = baseApplication
        }
        // Any exception from initialize is swallowed so startup goes on. A second initialize call,
        // for example, fails in WorkManager.
        try {
            WorkManager.initialize(this.application, Configuration.Builder().setTaskExecutor(WorkTaskExecutor()).build())
        } catch (e: Exception) {

        }
        val operationTag = StringDecoder.decodeString(byteArrayOf(), 108)
        val start = System.currentTimeMillis()
        // Only super.runPreInit is timed. Routing and WorkManager setup fall outside the measured
        // span.
        super.runPreInit()
        val elapsedTime = System.currentTimeMillis() - start
        Logger2.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 63), "[" + operationTag + NativeStringDecoder.decodeString(byteArrayOf(), 234) + elapsedTime + NativeStringDecoder.decodeString(byteArrayOf(), 63))
    }

    override fun onInit() {
        // In a foreign-package process, onInit returns before errorMessage is set or the SDK is
        // initialized.
        if (ProcessNameReader.let { rt ->
                rt.isForeignPackage(
                    this.application,
                    rt.currentProcessName
                )
            }) {
            return
        }
        // Fallback chain: a non-empty subclass value wins, then the string resource, then a
        // decoded default if the resource is empty.
        if (this.errorMessage.isEmpty()) {
            this.errorMessage = this.application.getString(R.string.buj)
        }
        if (this.errorMessage.isEmpty()) {
            this.errorMessage = NativeStringDecoder.decodeString(byteArrayOf(), 205)
        }
        val operationTag = NativeStringDecoder.decodeString(byteArrayOf(), 59)
        val start = System.currentTimeMillis()
        val stored = AppHelper.getStoredValue()
        // 值变化时清空旧的偏好设置
        if (stored != this.errorMessage) {
            Logger2.logStackText(NativeStringDecoder.decodeString(byteArrayOf(), 153) + stored + StringDecoder.decodeString(byteArrayOf(), 30) + this.errorMessage)
            // Mode 0 is MODE_PRIVATE. SharedPreferences applies clear() before the puts in the
            // same editor, so every other key is removed while the string and int entries are
            // written. apply() saves asynchronously.
            this.application.getSharedPreferences(StringDecoder.decodeString(byteArrayOf(), 125), 0).edit().putString(NativeStringDecoder.decodeString(byteArrayOf(), 194), "").putInt(NativeStringDecoder.decodeString(byteArrayOf(), 30), 0).clear().apply()
        }
        val elapsedTime = System.currentTimeMillis() - start
        Logger2.logDebugText(NativeStringDecoder.decodeString(byteArrayOf(), 208), "[" + operationTag + StringDecoder.decodeString(byteArrayOf(), 243) + elapsedTime + NativeStringDecoder.decodeString(byteArrayOf(), 75))
        val operationTag2 = NativeStringDecoder.decodeString(byteArrayOf(), 77)
        val start2 = System.currentTimeMillis()
        // SdkInitializer gets its own timer and log line, separate from the preference check
        // above.
        SdkInitializer.initialize(this.application)
        val elapsedTime2 = System.currentTimeMillis() - start2
        Logger2.logDebugText(StringDecoder.decodeString(byteArrayOf(), 195), "[" + operationTag2 + NativeStringDecoder.decodeString(byteArrayOf(), 7) + elapsedTime2 + NativeStringDecoder.decodeString(byteArrayOf(), 204))
    }

    /**
     * On API 28 and later, a param that differs from AppHelper.getDeviceParam becomes the WebView
     * data directory suffix. WebView accepts this only before any WebView is created in the
     * process. On a first run the method returns right after this step.
     */
    override fun onSessionCheck(param: String, isFirstRun: Boolean) {
        if (Build.VERSION.SDK_INT >= 28) {
            if (param != AppHelper.getDeviceParam()) {
                WebView.setDataDirectorySuffix(param)
            }
        }
        if (isFirstRun) {
            return
        }
        val operationTag = StringDecoder.decodeString(byteArrayOf(), 94)
        val start = System.currentTimeMillis()
        // LoadState decides whether AppHelper takes the loaded or the not-loaded path. Both paths
        // get a fresh AppInfoProvider and the errorMessage from onInit.
        if (LoadState.current.isLoaded) {
            AppHelper.initLoaded(this.application, this.createAppInfoProvider(), this.errorMessage)
        } else {
            AppHelper.initNotLoaded(this.application, this.createAppInfoProvider(), this.errorMessage)
        }
        val elapsedTime = System.currentTimeMillis() - start
        Logger2.logDebugText(StringDecoder.decodeString(byteArrayOf(), 177), "[$operationTag" + NativeStringDecoder.decodeString(byteArrayOf(), 48) + elapsedTime + NativeStringDecoder.decodeString(byteArrayOf(), 226))
        // MMKV is initialized only when its root directory is null or empty, so an existing setup
        // is not repeated. Each case logs a different message.
        if (MMKV.getRootDir().isNullOrEmpty()) {
            MMKV.initialize(this.application)
            Logger2.logStackText(NativeStringDecoder.decodeString(byteArrayOf(), 64))
        } else {
            Logger2.logStackText(NativeStringDecoder.decodeString(byteArrayOf(), 75))
        }
        HttpServiceFactory.init(this.application)
        // HTTP logging follows the cache flag established in onPreInit.
        HttpServiceFactory.loggingEnabled = CacheMarkerManager.isCacheEnabled
        if (!isFirstRun) {
            // 尚未记录时写入当前时间
            if (InstallTimeStore.instance.installTime < 1000L) {
                InstallTimeStore.instance.installTime = System.currentTimeMillis()
            }
            Router.getRoute(StringDecoder.decodeString(byteArrayOf(), 221))
            val operationTag2 = NativeStringDecoder.decodeString(byteArrayOf(), 237)
            val start2 = System.currentTimeMillis()
            AppHelper.refreshState()
            val elapsedTime2 = System.currentTimeMillis() - start2
            Logger2.logDebugText(StringDecoder.decodeString(byteArrayOf(), 152), "[" + operationTag2 + NativeStringDecoder.decodeString(byteArrayOf(), 217) + elapsedTime2 + StringDecoder.decodeString(byteArrayOf(), 225))
        }
        // The app-open event is reported on every non-first run, before the one-time tracker block
        // is handed to runAsync.
        EventReporter.reportAppOpen()
        runAsync {
            // 只发送一次
            val sent = PrefsUtil.getBoolean(NativeStringDecoder.decodeString(byteArrayOf(), 22), false)
            if (!sent) {
                TrackerManager.get().send(StringDecoder.decodeString(byteArrayOf(), 223))
                PrefsUtil.putBoolean(StringDecoder.decodeString(byteArrayOf(), 0), true)
            }
        }
    }

    override fun onPostInit() {
        val config = this.createSettings()
        // Hands the HookConfig from createSettings to PolicyManager, after the earlier hooks have
        // used their own copy.
        PolicyManager.instance.setPolicy(config)
    }

    override fun getRouteInfo(): IntentHandler {
        // Returns a new default handler on each call.
        return IntentHandler.DefaultIntentHandler()
    }

    override fun getRouteMeta(): RouteMeta {
        return RouteMeta.create()
    }

    override fun getAppKey(): String {
        // Delegates to AppHelper, so the key matches what AppHelper uses elsewhere.
        return AppHelper.getAppKey()
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decodeString(byteArrayOf(), 68)
    }
}
