/*
 * Supplies a BaseDeviceInfo whose setters ignore their input and whose getters return fixed values
 * or the result of a NativeStringDecoder call. init publishes a Resource to the NetConfig user
 * LiveData, then starts the CacheManager load with a new DeviceInfoImpl. getSettings hands back an
 * already-filled success response, and readyLiveData is the only state kept between calls.
 */
package app.core.data.common.device.app

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.data.common.device.BaseDeviceInfo
import app.core.data.common.device.DeviceInfoImpl
import app.core.sdk.common.config.AppSettings
import app.core.data.remote.api.app.ApiResponse
import app.config.autosize.CacheManager
import app.sdk.core.base.Resource
import app.core.sdk.ad.manager.NetConfig
import app.util.codec.text.impl.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

// Placeholder implementation: identifiers come from encoded constants, most other values are empty.
class PrivacyConsentManager : BaseDeviceInfo() {
    /**
     * One instance for the object's lifetime, so every caller of getReadyLiveData observes the
     * same LiveData.
     */
    private val readyLiveData = MutableLiveData<Boolean>()

    /**
     * The token is dropped, so getToken never reflects it.
     */
    override fun setToken(token: String) {}

    override fun getToken(): String {
        return NativeStringDecoder.decodeString(byteArrayOf(), 247)
    }

    override fun setMode(mode: Int) {}

    override fun getMode(): Int {
        // Returns -1 whatever setMode was given.
        return -1
    }

    override fun setApiSecret(apiSecret: String): String {
        return ""
    }

    override fun getDeviceId(): String {
        return NativeStringDecoder.decodeString(byteArrayOf(), 12)
    }

    override fun getOaid(): String {
        return NativeStringDecoder.decodeString(byteArrayOf(), 145)
    }

    override fun getMyAgent(): String {
        return NativeStringDecoder.decodeString(byteArrayOf(), 45)
    }

    override fun getLoadingLiveData(): LiveData<Boolean> {
        // A new LiveData is built on each call, already holding true and separate from
        // readyLiveData.
        return MutableLiveData(true)
    }

    override fun getReadyLiveData(): MutableLiveData<Boolean> {
        return readyLiveData
    }

    override fun init(context: Context) {
        // setValue must run on the main thread, and this post happens before the cache load
        // starts.
        NetConfig.holder.instance.userLiveData.setValue(
            Resource.create(
                message = decodeString(byteArrayOf(), 125)
            )
        )
        CacheManager.instance.startLoad(DeviceInfoImpl())
    }

    override fun getSettings(): LiveData<ApiResponse<AppSettings?>?> {
        val result = MutableLiveData<ApiResponse<AppSettings?>?>()
        // The value is set before returning, so observers get the default AppSettings as soon as
        // they subscribe.
        result.setValue(ApiResponse.success<AppSettings?>(AppSettings()))
        return result
    }

    override fun getCurrentRegion(): String {
        return ""
    }

    override fun trackActivity(activity: Activity?) {}

    override fun reset() {}

    override fun incrementBuildId() {}

    override fun getSessionId(): String {
        return ""
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {
    }
}
