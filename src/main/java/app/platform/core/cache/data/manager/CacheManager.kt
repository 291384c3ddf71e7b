/*
 * Singleton that maps each entry of the app's cache directory to its length in bytes.
 */
package app.platform.core.cache.data.manager

import app.base.common.utils.AppContextHolder

/** The app's cache folder: its files by name, with their sizes (none when the folder cannot be read). */
class CacheManager private constructor() {
    /**
     * listFiles yields null when the folder is missing or unreadable, so the result is null then,
     * and an empty map when the folder is empty.
     */
    fun getCacheList(): Map<String, Long>? =
        AppContextHolder.getContext().cacheDir.listFiles()?.associate { it.name to it.length() }

    companion object {
        private val instance = CacheManager()

        @JvmStatic
        fun getInstance(): CacheManager = instance
    }
}
