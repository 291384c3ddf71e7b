// Stand-in for the device-info/identity SDK: its builder gives a provider with empty identifiers.
package app.sdk.core.service.info

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.feature.common.provider.AppInfoProvider

class AppInfoHolder private constructor() {

    fun builder(): Builder = Builder()

    class Builder {
        fun build(): AppInfoProvider = EmptyAppInfo()
    }

    private class EmptyAppInfo : AppInfoProvider {
        private val ready = MutableLiveData(false)
        private val loading = MutableLiveData(false)
        private var launchCount = 0

        override fun getReadyLiveData(): MutableLiveData<Boolean> = ready
        override fun getLoadingLiveData(): LiveData<Boolean> = loading
        override fun init(context: Context) {}
        override fun getUserAgent(): String = ""
        override fun getDeviceId(): String = ""
        override fun getAppId(): String = ""
        override fun getAppName(): String = ""
        override fun getAppVersion(): String = ""
        override fun getOsVersion(): String = ""
        override fun getChannel(): String = ""
        override fun getLanguage(): String = ""
        override fun getRegion(): String = ""
        override fun getPackageName(): String = ""
        override fun getSessionId(): String = ""
        override fun getUserId(): String = ""
        override fun setToken(token: String) {}
        override fun setMode(mode: Int) {}
        override fun getParam(key: String): String = ""
        override fun getConfig(key: String): String = ""
        override fun getSecret(): String = ""
        override fun resetState() {}
        override fun incrementLaunchCount() {
            launchCount++
        }
        override fun getLaunchCount(): Int = launchCount
        override fun getSessionCount(): Int = 0
        override fun getOaid(): String = ""
        override fun trackActivity(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
    }

    companion object {
        @JvmStatic
        val holder = AppInfoHolder()
    }
}
