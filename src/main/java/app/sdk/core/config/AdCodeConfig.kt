/*
 * Reads string settings from the config store held by ConfigRepository and converts them to ints,
 * booleans and comma-separated arrays. When the store, key or value is missing or cannot be
 * parsed, each reader falls back to the caller's default or an empty result. Every typed reader
 * goes through the synchronized getValues.
 */
package app.sdk.core.config

import app.sdk.core.AppSdkManager
import app.sdk.core.data.source.repo.ConfigRepository

object AdCodeConfig {
    @JvmStatic
    var configSource: String = AppSdkManager.getBootId()

    fun getStore(): ConfigStore? = ConfigRepository.getInstance().getConfigHolder()?.getData()

    @Synchronized
    fun getValues(): Map<String, String>? {
        return getStore()?.getValues()
    }

    fun getString(key: String): String {
        return getValues()?.get(key) ?: ""
    }

    fun getInt(key: String, defaultValue: Int): Int {
        val string = getValues()?.get(key)
        // Null and empty values return early; a non-numeric value such as "1.5" is caught below
        // and also yields defaultValue.
        if (string.isNullOrEmpty()) return defaultValue
        return try {
            string.toInt()
        } catch (e: Exception) {
            defaultValue
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // Any nonzero integer counts as true, so "2" gives true. A missing or non-numeric value
        // turns the default into 1 or 0 and back again.
        return getInt(key, if (defaultValue) 1 else 0) != 0
    }

    fun splitCsv(key: String): Array<String> {
        val raw = getString(key)
        if (raw.isEmpty()) return emptyArray()
        val parts = raw.split(',')
        if (parts.isEmpty()) return emptyArray()
        // Entries are trimmed but empty ones are kept, so "a, ,b" becomes ["a", "", "b"].
        return Array(parts.size) { idx -> parts[idx].trim() }
    }

    fun parseIntArray(key: String): IntArray {
        val parts = splitCsv(key)
        if (parts.isEmpty()) return intArrayOf()
        return IntArray(parts.size) { idx ->
            val parsed = parts[idx].toIntOrNull()
            // Non-numeric entries become 0 rather than being dropped, so positions match the CSV:
            // "5,x,7" gives [5, 0, 7].
            parsed ?: 0
        }
    }
}
