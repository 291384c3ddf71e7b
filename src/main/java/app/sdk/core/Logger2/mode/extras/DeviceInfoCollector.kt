/*
 * Caches a map of Build fields on first use and hands out a fresh HashMap copy each time, so
 * callers can change their copy without touching the cache.
 */
package app.sdk.core.Logger2.mode.extras

import android.os.Build

/** The device's attributes sent along with each analytics event. */
object DeviceInfoCollector {

    @JvmStatic
    val instance: DeviceInfoCollector
        get() = this

    private var info: Map<String, String>? = null

    /** A copy of the device's attributes, read once, or read again when [refresh] is true. */
    fun collectInfo(refresh: Boolean): HashMap<String, String> {
        // refresh true skips the cache, rereads the fields and replaces the cache with them; a
        // null Build value becomes an empty string.
        val collected = info?.takeUnless { refresh } ?: mapOf(
            "brand" to Build.BRAND.orEmpty(),
            "model" to Build.MODEL.orEmpty(),
            "os_version" to Build.VERSION.RELEASE.orEmpty(),
            "sdk_int" to Build.VERSION.SDK_INT.toString(),
        ).also { info = it }
        return HashMap(collected)
    }
}
