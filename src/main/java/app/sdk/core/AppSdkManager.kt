/*
 * Holds one process-wide SDK state: the active DeviceInfo, which most getters forward to, plus
 * one-time startup. Startup has two paths. start and initialize run it at once. initDeferred
 * installs the device info and the lifecycle callbacks, then stores a Runnable that
 * runPendingAction later runs to call initialize. Inside initialize, the initialized flag is
 * checked and set under the object's monitor, so only the first call does any work. The nested
 * ActivityTracker counts activity lifecycle events and exposes those counts and the last resumed
 * activity through the AdManager interface.
 */
package app.sdk.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.NetworkType
import app.base.common.utils.AppContextHolder
import app.common.infra.log.LogUtil
import app.common.storage.AdScheduler
import app.common.storage.SyncRecord
import app.links.ValueStore
import app.common.ui.AdManagerHolder
import app.sdk.core.ads.loader.AdManagerLoader
import app.core.sdk.common.config.RemoteConfig
import app.sdk.core.defaults.device.DefaultDeviceInfo
import app.sdk.core.EventTracker
import app.sdk.core.flags.DeviceFlags
import app.sdk.core.listener.ConfigListener
import app.sdk.core.reflect.ReflectHelper
import app.config.refresh.RemoteConfigRefresher
import app.sdk.core.session.SessionTracker
import app.sdk.core.stats.AdTracker
import app.sdk.core.stats.LogConfig
import app.sdk.core.CounterSyncJob
import app.sdk.core.tasks.work.NetworkWorker
import app.sdk.core.tasks.work.PeriodicWorker
import app.sdk.device.DeviceInfo
import app.sdk.device.holder.DeviceInfoHolder
import app.sdk.modules.ModuleRegistry
import app.sdk.modules.core.CoreModule
import app.sdk.modules.extension.ExtensionModule
import app.sdk.modules.service.ServiceModule
import app.sdk.security.AppFlags
import app.support.config.ConfigRepository
import app.support.config.model.AppConfig
import app.support.config.model.state.AppConfigState
import app.config.autosize.ActivityTracker as AppVisibility
import com.app.core.work.retry.UniqueWorkScheduler as WorkScheduler
import app.text.TextDecoder
import com.mt.t.StringDecoder
import com.qq.e.base.IInApp
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppSdkManager {

    /**
     * Volatile so isInitialized can read it without taking the lock; it is written only inside the
     * synchronized block of initialize and is never reset to false.
     */
    @Volatile
    private var initialized = false

    /**
     * Getters read this default instance until initDeferred or initialize replaces it.
     */
    private var deviceInfo: DeviceInfo = DefaultDeviceInfo()
    private val helperLazy = lazy { RemoteConfigRefresher }
    private val trackerLazy = lazy { ActivityTracker() }
    private var configStore = ConfigStore()
    private val initLiveData = MutableLiveData(false)
    /**
     * Both lazies read deviceInfo on first access, so a value read before initialize swaps in the
     * real DeviceInfo keeps the default instance's result for the life of the process.
     */
    private val appNameLazy = lazy { deviceInfo.getAppName() }
    private val versionLazy = lazy { deviceInfo.getAppVersion() }
    private var initListener: InitListener? = null
    /**
     * -1 means not yet computed; checkDebugFlag replaces it with 0 or 1 once, so later channel
     * changes are not seen.
     */
    private var cachedDebugFlag: Int = -1
    @JvmField
    val sdkTag: String = StringDecoder.decode(byteArrayOf(), 253)
    /**
     * Set by initDeferred and cleared at the start of initialize, so it is non-null only between
     * those two calls.
     */
    private var pendingAction: Runnable? = null

    /**
     * Only one listener is kept and setInitListener replaces it; initialize calls it once, after
     * AppContextHolder is set and before DeviceFlags.load and initComponents, so it must be set
     * before initialize to be called at all.
     */
    interface InitListener {
        fun init()
    }

    fun getAppConfigState(): AppConfigState = ConfigRepository.getInstance().configState()

    fun getAppConfig(): AppConfig = ConfigRepository.getInstance().config()

    fun isInitialized(): Boolean = initialized

    fun getForegroundLiveData(): LiveData<Boolean> = deviceInfo.foregroundLiveData()

    fun getBootId(): String = deviceInfo.getDeviceProperty(StringDecoder.decode(byteArrayOf(), 161))

    fun getExtraDeviceProperty(): String = deviceInfo.getDeviceProperty(StringDecoder.decode(byteArrayOf(), 228))

    fun isDebugBuild(): Boolean {
        return checkDebugFlag() == 1
    }

    // Cached: 1 when the channel ends with the debug suffix, 0 otherwise
    private fun checkDebugFlag(): Int {
        if (cachedDebugFlag == -1) {
            cachedDebugFlag = if (getChannel().endsWith(StringDecoder.decode(byteArrayOf(), 232), true)) 1 else 0
        }
        return cachedDebugFlag
    }

    fun getDeviceType(): Int = deviceInfo.getDeviceType()

    fun getDeviceInfoInstance(): DeviceInfo = deviceInfo

    fun getInitLiveData(): MutableLiveData<Boolean> = initLiveData

    fun getDeviceId(): String = deviceInfo.getDeviceId()

    /**
     * A null flag value counts as disabled, because only an exact true passes the comparison.
     */
    fun checkSwitchEnabled(): Boolean {
        val prefix = StringDecoder.decode(byteArrayOf(), 84)
        LogUtil.log(prefix + DeviceFlags.flag().value)
        val enabled = DeviceFlags.flag().value == true
        LogUtil.log(StringDecoder.decode(byteArrayOf(), 132) + enabled)
        return enabled
    }

    fun getNetworkType(): Int = deviceInfo.getNetworkType()

    /**
     * Calls a PackageManager method by reflection with this app's package name; a null or
     * non-String result yields the first fallback, and any Exception yields the second.
     */
    fun getSystemIdentifier(): String {
        return try {
            val value = ReflectHelper.on(AppContextHolder.context.packageManager)
                .call(TextDecoder.decode(byteArrayOf(), 247), arrayOf<Any>(getPackageName()))
                .get() as? String
            value ?: TextDecoder.decode(byteArrayOf(), 40)
        } catch (e: Exception) {
            StringDecoder.decode(byteArrayOf(), 106)
        }
    }

    fun getOaid(): String = deviceInfo.getOaid()

    fun getChannel(): String = deviceInfo.getChannel()

    fun getAppKey(): String = deviceInfo.getAppKey()

    /**
     * Passes an empty channel, which syncStoredVersion then compares with the saved version value
     * and stores if it differs.
     */
    @JvmStatic
    fun start(context: Context, deviceInfo: DeviceInfo) {
        initialize(context, deviceInfo, "")
    }

    /**
     * Runs remote config init before the ad loader and workers. The periodic worker is enqueued
     * with 60 000 ms and the network worker with 30 000 ms; the network worker also requires a
     * connected network. The session tracker and the refresher start last.
     */
    private fun initComponents() {
        RemoteConfig.init()
        AdManagerLoader.getInstance().load()
        WorkScheduler.enqueue(PeriodicWorker::class.java, TimeUnit.SECONDS.toMillis(60L))
        WorkScheduler.enqueue(NetworkWorker::class.java, TimeUnit.SECONDS.toMillis(30L)) {
            setRequiredNetworkType(NetworkType.CONNECTED)
        }
        SessionTracker.start()
        getSdkHelper().start()
    }

    private fun getSdkHelper(): RemoteConfigRefresher = helperLazy.value

    /**
     * Returns 0 when nothing is stored under the resolved key.
     */
    fun getStoredLong(): Long {
        val key = getStorageKey()
        return ValueStore.getLong(key, 0L)
    }

    fun getPackageName(): String = deviceInfo.getPackageName()

    /**
     * A LiveData with no value yet is reported as background.
     */
    fun isAppInForeground(): Boolean = getForegroundLiveData().value ?: false

    /**
     * Does not set initialized. It installs the device info and registers the lifecycle callbacks
     * now, so activity counts start before full startup, and it keeps the rest for
     * runPendingAction. The application is captured, not the passed context.
     */
    @JvmStatic
    fun initDeferred(app: Context, deviceInfo: DeviceInfo, channel: String) {
        val application = app.applicationContext as Application
        getLogger().i(TextDecoder.decode(byteArrayOf(), 5))
        synchronized(this) {
            this.deviceInfo = deviceInfo
            DeviceInfoHolder.install(this.deviceInfo)
            registerLifecycle(application)
            pendingAction = Runnable { startDeferred(application, deviceInfo, channel) }
        }
    }

    fun getAppId(): String = deviceInfo.getAppId()

    fun getSdkVersion(): String = deviceInfo.getSdkVersion()

    fun getSavedVersionValue(): String = ValueStore.lookup(readSavedVersion())

    fun getAppName(): String = appNameLazy.value

    // No-op.
    fun prepare() {}

    fun getDeviceInfoValue(): String = deviceInfo.getDeviceInfoValue()

    private fun startDeferred(application: Application, deviceInfo: DeviceInfo, channel: String) {
        initialize(application, deviceInfo, channel)
    }

    fun getTrackerInstance(): AdManager = getTracker()

    /**
     * Does nothing when no activity has been resumed yet or the weakly held activity has been
     * collected.
     */
    fun setKeepScreenOn(enabled: Boolean) {
        getTracker().currentActivity()?.let {
            configStore.keepScreenOn(it, enabled)
        }
    }

    /**
     * Emits 0 when no sync time is stored, unlike syncStoredVersion, which reads with a default of
     * -1.
     */
    fun fetchVersionSingle(): Single<Long> {
        val key = getStorageKey()
        return AdScheduler.dao().getSyncTime(key, 0L)
    }

    // Skips the upload when a sync time is already stored, otherwise records the current time
    private fun uploadOrSkip(storageKey: String, lastConstraintTime: Long): CompletableSource {
        // A value of 1000 or below counts as no sync yet. For example, -1 from syncStoredVersion
        // on a fresh install goes to the else branch, while any real millisecond timestamp above
        // 1000 completes at once without writing.
        return if (lastConstraintTime > 1000L) {
            getLogger().log(StringDecoder.decode(byteArrayOf(), 42) + storageKey + StringDecoder.decode(byteArrayOf(), 147) + lastConstraintTime)
            Completable.complete()
        } else {
            val now = System.currentTimeMillis()
            getLogger().i(StringDecoder.decode(byteArrayOf(), 143) + storageKey + TextDecoder.decode(byteArrayOf(), 27) + now)
            // Refreshes the session and saves the time in ValueStore before the dao write, so the
            // stored time exists even if the dao Single later fails.
            SessionTracker.refresh()
            ValueStore.setStoredTime(storageKey, now)
            AdScheduler.dao().getUploadTime(storageKey, now).flatMapCompletable {
                completeOnEvent(it)
            }
        }
    }

    /**
     * Ignores the record and completes at once; the upload chain ends when the dao Single emits.
     */
    private fun completeOnEvent(record: SyncRecord): CompletableSource = Completable.complete()

    /**
     * Each module is looked up by name and cast to a nullable type, so a missing module is
     * skipped. A module registered under another type would throw ClassCastException here.
     */
    private fun releaseListeners() {
        val coreModule = ModuleRegistry.find(StringDecoder.decode(byteArrayOf(), 73)) as CoreModule?
        coreModule?.release()

        val extensionModule = ModuleRegistry.find(StringDecoder.decode(byteArrayOf(), 31)) as ExtensionModule?
        extensionModule?.release()

        val serviceModule = ModuleRegistry.find(StringDecoder.decode(byteArrayOf(), 65)) as ServiceModule?
        serviceModule?.shutdown()
    }

    fun getLogger(): LogUtil.Logger = LogUtil.getLogger(TextDecoder.decode(byteArrayOf(), 193))

    fun getDeviceModel(): String = deviceInfo.getDeviceModel()

    fun getVersionKey(): String = versionLazy.value

    fun addConfigListener(listener: ConfigListener) {
        configStore.addListener(listener)
    }

    fun removeConfigListener(listener: ConfigListener) {
        configStore.removeListener(listener)
    }

    /**
     * Invokes a static method on a class loaded by name, passing the app context. Any exception is
     * logged and the empty result is returned, and the result is logged either way.
     */
    fun readBuildProperty(): String {
        var result = ""
        try {
            val value = ReflectHelper
                .onClass(StringDecoder.decode(byteArrayOf(), 166))
                .call(StringDecoder.decode(byteArrayOf(), 14), arrayOf<Class<*>>(Context::class.java), arrayOf<Any>(AppContextHolder.context))
                .get() as? String
            result = value ?: ""
        } catch (e: Exception) {
            LogUtil.log(TextDecoder.decode(byteArrayOf(), 193) + e.message)
        }
        LogUtil.log(StringDecoder.decode(byteArrayOf(), 204) + result)
        return result
    }

    /**
     * Resolved through AdScheduler.getSetting on every call rather than cached.
     */
    private fun getStorageKey(): String {
        return AdScheduler.getSetting(StringDecoder.decode(byteArrayOf(), 29), StringDecoder.decode(byteArrayOf(), 195), TextDecoder.decode(byteArrayOf(), 243))
    }

    private fun readSavedVersion(): String {
        return AdScheduler.getSetting(TextDecoder.decode(byteArrayOf(), 12), StringDecoder.decode(byteArrayOf(), 230), StringDecoder.decode(byteArrayOf(), 14))
    }

    fun getDeviceProperty(key: String): String = deviceInfo.getDeviceProperty(key)

    @JvmStatic
    fun initialize(application: Context, deviceInfo: DeviceInfo, channel: String) {
        // Throws ClassCastException if applicationContext is not an Application.
        val app = application.applicationContext as Application
        // Cleared before the lock, so a runPendingAction after this finds nothing and only logs a
        // warning.
        pendingAction = null
        synchronized(this) {
            // Any later caller, including a second deferred run, returns here without touching
            // state.
            if (initialized) return
            initialized = true
            this.deviceInfo = deviceInfo

            SessionTracker.attach()
            // Order matters: the logger is set before deviceInfo.init, and the holder and
            // EventTracker get the instance only after it is initialised.
            this.deviceInfo.setLogger(EventTracker.logger())
            this.deviceInfo.init(app)
            DeviceInfoHolder.install(this.deviceInfo)
            registerDeviceTracker()
            SessionTracker.register()

            // Must come before getSystemIdentifier and readBuildProperty, which read
            // AppContextHolder.context.
            AppContextHolder.setContext(app)
            getLogger().i(StringDecoder.decode(byteArrayOf(), 137) + getSystemIdentifier())

            initListener?.init()
            DeviceFlags.load()

            initComponents()
            // Safe to repeat after initDeferred, because registerLifecycle unregisters the tracker
            // first.
            registerLifecycle(app)
            syncStoredVersion(application, channel)

            // postValue lets initialize run off the main thread; observers see true on a later
            // main-thread pass, not synchronously.
            initLiveData.postValue(true)
            EventTracker.start()

            LogConfig.loadConfig()

            releaseListeners()

            SdkSettings.init()
        }
    }

    private fun registerDeviceTracker() {
        EventTracker.bind(deviceInfo)
    }

    /**
     * Events are dropped unless the remote boolean is true; it defaults to false when no remote
     * value exists.
     */
    fun trackEvent(event: String) {
        if (RemoteConfig.getBoolean(TextDecoder.decode(byteArrayOf(), 69), false)) {
            EventTracker.track(event)
        }
    }

    @JvmStatic
    fun getDeviceInfo(): DeviceInfo = deviceInfo

    private fun getTracker(): ActivityTracker = trackerLazy.value

    private fun syncStoredVersion(application: Context, versionKey: String) {
        val key = getStorageKey()
        // Reads with default -1 so a missing time takes the upload branch of uploadOrSkip. The
        // chain is subscribed and not awaited, so initialize continues before it finishes.
        AdScheduler.dao().getSyncTime(key, -1L).flatMapCompletable { uploadOrSkip(key, it) }.subscribeBy(onComplete = {})

        val versionStoreKey = readSavedVersion()
        val storedValue = ValueStore.lookup(versionStoreKey)
        // Writes only when the saved value differs from the passed channel, so repeated starts
        // with the same channel do not rewrite it.
        if (storedValue != versionKey) {
            ValueStore.store(versionStoreKey, versionKey)
        }
    }

    fun getManufacturer(): String = deviceInfo.getManufacturer()

    /**
     * The two child jobs run at the same time on the IO dispatcher, and the outer coroutine waits
     * for both. The counter goes up by one per call, and only when SdkSettings reports enabled.
     */
    fun startBackgroundJobs() {
        GlobalScope.launch {
            val read = launch {
                withContext(Dispatchers.IO) { AdManagerLoader.getInstance().read(true) }
            }
            val enabled = launch {
                withContext(Dispatchers.IO) {
                    if (SdkSettings.config().isEnabled()) {
                        CounterSyncJob.increment(CounterSyncJob.current() + 1)
                    }
                }
            }
            read.join()
            enabled.join()
        }
    }

    /**
     * Unregistering first keeps a single registration, so lifecycle events are not counted twice
     * when both initDeferred and initialize register.
     */
    fun registerLifecycle(app: Application) {
        app.unregisterActivityLifecycleCallbacks(getTracker())
        app.registerActivityLifecycleCallbacks(getTracker())
    }

    /**
     * Does not clear pendingAction itself; initialize clears it, so a second call after startup
     * only warns.
     */
    @JvmStatic
    fun runPendingAction() {
        val action = pendingAction
        if (action == null) {
            getLogger().w(TextDecoder.decode(byteArrayOf(), 125))
            return
        }
        getLogger().i(TextDecoder.decode(byteArrayOf(), 139))
        action.run()
    }

    fun setInitListener(listener: InitListener) {
        initListener = listener
    }

    /**
     * Counts are kept in pairs: created and destroyed, started and stopped, resumed and paused.
     * Each pair's count goes up and down with its events, and the resumed count is also published
     * through resumedLiveData.
     */
    class ActivityTracker : Application.ActivityLifecycleCallbacks, AdManager {
        private var lastPausedTime: Long = 0L
        private var currentActivity: WeakReference<Activity>? = null
        private val createdCount = AtomicInteger()
        private val sdkActivityCount = AtomicInteger()
        private val resumedCount = AtomicInteger()
        private val startedCount = AtomicInteger()
        private val resumedLiveData = MutableLiveData<Int>()

        /**
         * The foreground observer is registered forever when the tracker is first created, which
         * happens on the first getTracker call.
         */
        init {
            AppVisibility.instance.foreground.observeForever(::onForegroundChanged)
        }

        private fun onForegroundChanged(visible: Boolean) {
            if (visible) {
                AppSdkManager.trackEvent(TextDecoder.decode(byteArrayOf(), 71))
            }
        }

        override fun getResumedCount() = resumedCount.get()

        override fun getCreatedCount() = createdCount.get()

        override fun getLastPausedTime() = lastPausedTime

        override fun currentActivity() = currentActivity?.get()

        /**
         * True while at least one activity is between onActivityStarted and onActivityStopped.
         */
        override fun isStarted(): Boolean = startedCount.get() > 0

        override fun getResumedLiveData(): LiveData<Int> = resumedLiveData

        override fun getSdkActivityCount() = sdkActivityCount.get()

        /**
         * The secure-window flag is added before counting and only when AppFlags returns exactly
         * 1. AdManagerHolder activities also raise sdkActivityCount and are reported to AdTracker.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // 8192 = WindowManager.LayoutParams.FLAG_SECURE
            if (AppFlags.flag(activity, StringDecoder.decode(byteArrayOf(), 148)) == 1) {
                activity.window.addFlags(8192)
            }
            createdCount.incrementAndGet()
            if (activity is AdManagerHolder) {
                EventTracker.track(TextDecoder.decode(byteArrayOf(), 225), mapOf(TextDecoder.decode(byteArrayOf(), 179) to StringDecoder.decode(byteArrayOf(), 80)))
                sdkActivityCount.incrementAndGet()
                AdTracker.onSdkActivity()
            }
            AppSdkManager.getDeviceInfo().onCreated(activity)
            LogUtil.print(TextDecoder.decode(byteArrayOf(), 113) + createdCount.get())
            // Read-modify-write on AdTracker's count, raising it by one for each created IInApp
            // activity; nothing in this class lowers it.
            if (activity is IInApp) {
                AdTracker.setCount(AdTracker.count() + 1)
            }
            AppSdkManager.trackEvent(TextDecoder.decode(byteArrayOf(), 54))
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount.incrementAndGet()
        }

        /**
         * Mirrors onActivityCreated; the IInApp count is not decremented here.
         */
        override fun onActivityDestroyed(activity: Activity) {
            createdCount.decrementAndGet()
            if (activity is AdManagerHolder) {
                sdkActivityCount.decrementAndGet()
            }
            LogUtil.print(StringDecoder.decode(byteArrayOf(), 2) + createdCount.get())
        }

        override fun onActivityPaused(activity: Activity) {
            AppSdkManager.getDeviceInfo().onPaused(activity)
            lastPausedTime = System.currentTimeMillis()
            // setValue runs on the main thread, where lifecycle callbacks arrive. Going from A to
            // B emits 0 on A's pause and then 1 on B's resume.
            resumedLiveData.value = resumedCount.decrementAndGet()
        }

        override fun onActivityResumed(activity: Activity) {
            AppSdkManager.getDeviceInfo().onResumed(activity)
            // Only the most recently resumed activity is held, and weakly, so it is not kept alive
            // after destruction.
            currentActivity = WeakReference(activity)
            resumedLiveData.value = resumedCount.incrementAndGet()
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityStopped(activity: Activity) {
            startedCount.decrementAndGet()
        }
    }
}
