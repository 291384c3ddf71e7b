/*
 * Reads and writes four values under fixed config_refresh keys, each with its own default when
 * unset: enabled is false, due is false, the interval is -1 and blocked is false. Nothing here
 * writes the blocked key, so isBlocked reports only what other code stores.
 */
package app.config.refresh

import app.common.core.util.prefs.KeyValueStore

/** What the config refresh keeps between runs, in the program's key-value store. */
object ByteCodec {
    private const val ENABLED = "config_refresh.enabled"
    private const val DUE = "config_refresh.due"
    private const val INTERVAL = "config_refresh.interval"
    private const val BLOCKED = "config_refresh.blocked"

    @JvmStatic
    fun loadEnabled(): Boolean = KeyValueStore.instance().getBoolean(ENABLED, false)

    @JvmStatic
    fun saveEnabled(enabled: Boolean) {
        KeyValueStore.instance().putBoolean(ENABLED, enabled)
    }

    @JvmStatic
    fun loadDue(): Boolean = KeyValueStore.instance().getBoolean(DUE, false)

    @JvmStatic
    fun saveDue(due: Boolean) {
        KeyValueStore.instance().putBoolean(DUE, due)
    }

    /**
     * -1 means that no interval was ever saved.
     */
    @JvmStatic
    fun loadInterval(): Long = KeyValueStore.instance().getLong(INTERVAL, -1L)

    @JvmStatic
    fun saveInterval(interval: Long) {
        KeyValueStore.instance().putLong(INTERVAL, interval)
    }

    @JvmStatic
    fun isBlocked(): Boolean = KeyValueStore.instance().getBoolean(BLOCKED, false)
}
