/*
 * Thin static pass-throughs to the shared key-value store: long reads with a caller's default,
 * string reads with an empty default, and matching writes.
 */
package app.links

import app.common.core.util.prefs.KeyValueStore

/** The SDK's stored values (times and texts by key), kept in the program's key-value store. */
object ValueStore {
    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long = KeyValueStore.instance().getLong(key, defaultValue)

    @JvmStatic
    fun setStoredTime(key: String, time: Long) {
        KeyValueStore.instance().putLong(key, time)
    }

    @JvmStatic
    fun lookup(key: String): String = KeyValueStore.instance().getString(key, "")

    @JvmStatic
    fun store(key: String, value: String) {
        KeyValueStore.instance().putString(key, value)
    }
}
