/*
 * Process-wide switch: isCacheEnabled reports the flag set by setForceEnabled, and it stays false
 * until that is called.
 */
package app.feature.cache.common

import android.content.Context

/** The program's debug switch: on when the start forces it. */
object CacheMarkerManager {

    private var contextProvider: (() -> Context)? = null

    private var forceEnabled = false

    @JvmStatic
    fun setContextProvider(provider: () -> Context) {
        contextProvider = provider
    }

    @JvmStatic
    fun setForceEnabled(enabled: Boolean) {
        forceEnabled = enabled
    }

    @JvmStatic
    val isCacheEnabled: Boolean
        get() = forceEnabled
}
