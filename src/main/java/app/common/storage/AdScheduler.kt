/*
 * getSetting reads at once under group and key joined by a dot, so group "feed" with key "gap"
 * reads "feed.gap". SyncDao wraps reads and writes of long times in Single, which runs them on
 * whatever scheduler the subscriber picks.
 */
package app.common.storage

import app.common.core.util.prefs.KeyValueStore
import io.reactivex.rxjava3.core.Single

/** The SDK's settings and sync times, kept in the program's key-value store. */
object AdScheduler {
    private val dao = SyncDao()

    /** The setting [key] of [group], or [defaultValue] when none is stored. */
    @JvmStatic
    fun getSetting(group: String, key: String, defaultValue: String): String =
        KeyValueStore.instance().getString(group + "." + key, defaultValue)

    @JvmStatic
    fun dao(): SyncDao = dao

    class SyncDao {
        /** The time last recorded under [key], or [defaultValue]. */
        fun getSyncTime(key: String, defaultValue: Long): Single<Long> =
            Single.fromCallable { KeyValueStore.instance().getLong(key, defaultValue) }

        /** Records [time] as the upload time of [key]. */
        fun getUploadTime(key: String, time: Long): Single<SyncRecord> =
            Single.fromCallable {
                // Nothing is written until the Single is subscribed, and each subscription writes
                // again.
                KeyValueStore.instance().putLong(key, time)
                SyncRecord(key, time)
            }
    }
}
