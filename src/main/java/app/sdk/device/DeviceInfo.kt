/*
 * In DefaultDeviceInfo the getters read from the application given to init, and the three activity
 * callbacks feed foregroundLiveData. Every getter returns text except getDeviceType and
 * getNetworkType, which return integer codes.
 */
package app.sdk.device

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import app.common.infra.log.LogUtil

/** What the SDK reads of the device and the app; the host hands one in at the SDK's start. */
interface DeviceInfo {
    fun init(application: Application)
    fun setLogger(logger: LogUtil.Logger)
    fun getAppName(): String
    fun getAppVersion(): String
    fun getPackageName(): String
    fun getAppId(): String
    fun getAppKey(): String
    fun getChannel(): String
    fun getSdkVersion(): String
    fun getDeviceId(): String
    fun getOaid(): String
    fun getDeviceModel(): String
    fun getManufacturer(): String
    fun getDeviceType(): Int
    fun getNetworkType(): Int
    fun getDeviceProperty(key: String): String
    fun getDeviceInfoValue(): String
    fun foregroundLiveData(): LiveData<Boolean>
    fun onCreated(activity: Activity)
    fun onResumed(activity: Activity)
    fun onPaused(activity: Activity)
}
