// Stand-in for the device/ad SDK's app facade: keeps what the start hands it and reports the main process as the device's.
package app.feature.cache.common

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import app.feature.common.provider.AppInfoProvider

object AppHelper {
    private var storedValue = ""
    private var provider: AppInfoProvider? = null
    private var initialized = false
    private var pendingApplication: Application? = null

    @JvmStatic
    val instance: AppHelper
        get() = this

    @JvmStatic
    val userId: String
        get() = provider?.getUserId() ?: ""

    @JvmStatic
    val serial: String
        get() = provider?.getDeviceId() ?: ""

    @JvmStatic
    var token: String = ""

    @JvmStatic
    fun getDeviceInfoRef(): AppInfoProvider = checkNotNull(provider) { "no info provider handed over" }

    /** Finishes an init that the start left pending (initNotLoaded). */
    @JvmStatic
    fun runPendingInit() {
        val application = pendingApplication ?: return
        pendingApplication = null
        provider?.init(application)
        initialized = true
    }

    @JvmStatic
    fun getStoredValue(): String = storedValue

    @JvmStatic
    fun getDeviceParam(): String = Application.getProcessName()

    @JvmStatic
    fun initLoaded(application: Application, provider: AppInfoProvider, value: String) {
        this.provider = provider
        storedValue = value
        provider.init(application)
        initialized = true
    }

    fun isInitialized(): Boolean = initialized

    /** Whether the start handed the loaded SDK over (initLoaded). */
    val isSdkReady: Boolean get() = initialized

    @JvmStatic
    fun initNotLoaded(application: Application, provider: AppInfoProvider, value: String) {
        this.provider = provider
        storedValue = value
        pendingApplication = application
        initialized = false
    }

    @JvmStatic
    fun refreshState() {
        provider?.incrementLaunchCount()
    }

    @JvmStatic
    fun getAppKey(): String = provider?.getAppId() ?: ""

    /** Ads stay off until the start hands the loaded SDK over (initLoaded). */
    @JvmStatic
    fun isAdDisabled(): Boolean = !initialized

    fun resetState() {
        provider?.resetState()
    }

    /** The user id the provider holds (the consent dialog shows it in its header). */
    fun getCacheKey(): String = provider?.getUserId() ?: ""

    val channel: String get() = provider?.getChannel() ?: ""

    fun getAppId(): String = provider?.getAppId() ?: ""

    fun getDeviceModel(): String = Build.MODEL

    /** The device's UI mode type (Configuration.UI_MODE_TYPE_*: normal, television, watch...). */
    fun getDeviceType(): Int = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_TYPE_MASK

    /** A value of the start's settings, as the info provider holds it. */
    fun getParam(key: String): String = provider?.getParam(key) ?: ""

    /** The launch count the info provider holds (0 before the start hands one over). */
    @JvmStatic
    fun loadCount(): io.reactivex.rxjava3.core.Single<Int> =
        io.reactivex.rxjava3.core.Single.fromCallable { provider?.getLaunchCount() ?: 0 }
}
