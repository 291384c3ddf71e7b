/*
 * Reads remote configuration as a string map taken from the current SyncViewModel session. Every
 * typed getter goes through getConfigMap and re-reads the session on each call, with nothing
 * cached here. When there is no config, the key is missing or the value cannot be parsed, the
 * getters return empty results or the caller's fallback.
 */
package app.core.sdk.common.config

import app.feature.cache.common.AppHelper
import app.client.main.core.data.repository.SyncViewModel

object RemoteConfig {

    @JvmStatic
    var cachedConfig: String = AppHelper.userId

    // Intentionally empty.
    @JvmStatic
    fun init() {

    }

    @Synchronized
    fun getConfigMap(): Map<String, String>? {
        return getConfig()?.configMap()
    }

    /** The device's time zone (the debug page shows the last stored time beside it). */
    val timezone: String get() = java.util.TimeZone.getDefault().id

    fun getConfig(): AppConfig? {
        // Returns null when the current session has no state.
        return SyncViewModel.currentSession().getSessionState()?.data
    }

    fun getBoolean(key: String, fallback: Boolean): Boolean {
        // Any non-zero int counts as true, so "2" gives true. A missing or non-numeric value uses
        // the fallback, mapped to 1 or 0.
        val value = getInt(key, if (fallback) 1 else 0)
        return value != 0
    }

    fun splitValues(key: String): Array<String> {
        val values = getString(key)
        if (values.isNullOrEmpty()) {

            return emptyArray()
        }

        val split = values.split(',')
        if (split.isEmpty()) {
            return emptyArray()
        }

        // Each piece is trimmed and empty pieces are kept, so "a, b,,c" gives ["a", "b", "", "c"].
        return split.map { it.trim() }.toTypedArray()
    }

    fun getString(key: String): String {
        return getConfigMap()?.get(key) ?: ""
    }

    fun getIntArray(key: String): IntArray {
        val keys = splitValues(key)
        if (keys.isEmpty()) {
            return IntArray(0)
        }

        // Entries that are not ints become 0, so "1,x,3" gives [1, 0, 3].
        return IntArray(keys.size) { index ->
            keys[index].toIntOrNull() ?: 0
        }
    }

    fun getInt(key: String, fallback: Int): Int {
        val values = getConfigMap()
        // An empty value falls back. So does a value that toInt rejects, such as "1.5" or "abc",
        // because the exception is caught.
        return values?.get(key)?.let { value ->
            if (value.isEmpty()) {
                fallback
            } else {
                try {
                    value.toInt()
                } catch (ignored: Exception) {
                    fallback
                }
            }
        } ?: fallback
    }

}
