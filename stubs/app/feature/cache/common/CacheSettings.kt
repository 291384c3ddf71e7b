// Stand-in for the device/ad SDK's environment checks (not in the tree): reports a plain device
// (none of its checks holds) and keeps the code of the last check a caller reported.
package app.feature.cache.common

import android.app.Application

object CacheSettings {
    @JvmStatic
    var lastReported: Int = 0
        private set

    @JvmStatic
    fun isSupported(application: Application): Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = false

    @JvmStatic
    fun isLowMemory(): Boolean = false

    @JvmStatic
    fun onCleared(code: Int) {
        lastReported = code
    }

    @JvmStatic
    fun onTrimMemory(code: Int) {
        lastReported = code
    }

    @JvmStatic
    fun onLevelChanged(code: Int) {
        lastReported = code
    }
}
