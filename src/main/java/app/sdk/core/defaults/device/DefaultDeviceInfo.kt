/*
 * Everything is read from the Application given to init, so calls made before init give empty
 * strings, 0 or -1 instead of failing. The activity callbacks drive a resume counter behind the
 * foreground LiveData. onCreated only logs the activity's class name, and only once a logger is
 * set.
 */
package app.sdk.core.defaults.device

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.infra.log.LogUtil
import app.sdk.device.DeviceInfo

/**
 * The device info the SDK uses until the host hands in its own: what the system tells of the app and
 * the device; the host's identifiers (app id and key, channel, OAID) are empty.
 */
class DefaultDeviceInfo : DeviceInfo {
    private var app: Application? = null
    private var logger: LogUtil.Logger? = null
    /**
     * The number of resumed activities not yet paused: onResumed raises it and onPaused lowers it.
     */
    private var resumed = 0
    /**
     * Written through value, so the resume and pause callbacks must run on the main thread.
     */
    private val foreground = MutableLiveData(false)

    override fun init(application: Application) {
        app = application
    }

    override fun setLogger(logger: LogUtil.Logger) {
        this.logger = logger
    }

    override fun getAppName(): String = app?.let { it.applicationInfo.loadLabel(it.packageManager).toString() } ?: ""

    @Suppress("DEPRECATION")
    override fun getAppVersion(): String =
        app?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } ?: ""

    override fun getPackageName(): String = app?.packageName ?: ""

    override fun getAppId(): String = ""

    override fun getAppKey(): String = ""

    override fun getChannel(): String = ""

    override fun getSdkVersion(): String = Build.VERSION.SDK_INT.toString()

    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String =
        app?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) } ?: ""

    override fun getOaid(): String = ""

    override fun getDeviceModel(): String = Build.MODEL

    override fun getManufacturer(): String = Build.MANUFACTURER

    /** 1 for a tablet (smallest width 600 dp or more), 0 for a phone. */
    override fun getDeviceType(): Int =
        if ((app?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600) 1 else 0

    /** The active network's type (ConnectivityManager.TYPE_*), or -1 with none. */
    @Suppress("DEPRECATION")
    override fun getNetworkType(): Int {
        // The nullable cast lets a missing service, like a missing app, fall through to -1.
        val manager = app?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.type ?: -1
    }

    /**
     * Reads JVM system properties, not Android system properties; an unset key gives an empty
     * string.
     */
    override fun getDeviceProperty(key: String): String = System.getProperty(key) ?: ""

    override fun getDeviceInfoValue(): String = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE

    override fun foregroundLiveData(): LiveData<Boolean> = foreground

    override fun onCreated(activity: Activity) {
        logger?.log(activity.localClassName)
    }

    override fun onResumed(activity: Activity) {
        resumed++
        foreground.value = true
    }

    override fun onPaused(activity: Activity) {
        // Foreground stays true while any resumed activity remains: two resumes and one pause
        // leave 1, which is still true.
        resumed--
        foreground.value = resumed > 0
    }
}
