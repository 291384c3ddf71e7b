/*
 * A key-value store over the DAO of a lazily opened database. Every put builds a new KvEntry for
 * the key, sets one typed value, and stamps createdAt and updatedAt with the same current time. It
 * then upserts the entry and returns it. Every get looks the key up and reads that value, falling
 * back to a default when the key is absent. SuspendApi and RxApi expose the same calls for
 * coroutines and RxJava and run them on IO threads. The plain methods run on whatever thread calls
 * them.
 */
package app.cache

import android.content.Context
import app.base.common.utils.AppContextHolder
import app.core.callback.DelegateHolder
import com.lorrinor.nativecodec.NativeStringDecoder
import com.google.gson.Gson
import com.storage.database.KeyValueDatabase
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.toByteString

object LocalStore {
    @JvmField
    val namespace: String = NativeStringDecoder.decodeString(ByteArray(0), 67)

    /**
     * Fetched from AppContextHolder on every read and never stored here.
     */
    internal val context: Context
        get() = AppContextHolder.getApplication()

    /**
     * lazy's default synchronized mode runs DatabaseProvider only once, on first access, even when
     * several threads race for it.
     */
    internal val keyValueDatabase: KeyValueDatabase by lazy(DatabaseProvider)

    /**
     * Read from the delegate on every access, so putValue uses whichever Gson the delegate returns
     * at that moment.
     */
    private val gson: Gson
        get() = DelegateHolder.getDelegate().gson()

    /**
     * Built on first use by DaoProvider; every put, get and delete goes through this one DAO.
     */
    val kvDao: KvDao by lazy(DaoProvider)

    val suspendApi: SuspendApi by lazy {
        SuspendApi()
    }

    val rxApi: RxApi by lazy {
        RxApi()
    }

    /**
     * Joins the parts with colons: (a, b) gives a:b, (a, b, c) gives a:b:c, and an empty child
     * counts as none. Parts are not escaped, so (a, b:c) and (a, b, c) give the same key.
     */
    @JvmStatic
    fun buildKey(namespace: String, key: String, child: String? = null): String {
        if (child == null || child.isEmpty()) {
            return "$namespace:$key"
        }
        return "$namespace:$key:$child"
    }

    @JvmStatic
    fun hexOf(key: String): String {
        val hashCode = key.hashCode()
        val bytes = byteArrayOf()
        return bytes.toByteString().hex()
    }

    /**
     * Stores the text as a fresh entry whose createdAt equals updatedAt, so the entry passed on
     * carries no earlier creation time. putLong, putInt and putBoolean repeat the same pattern.
     */
    fun putText(key: String, text: String): KvEntry {
        val entry = KvEntry(key = key)
        entry.text = text
        val now = System.currentTimeMillis()
        entry.createdAt = now
        entry.updatedAt = now
        this.kvDao.upsert(entry)
        return entry
    }

    fun getText(key: String): String {
        // A missing key, or an entry with no text, gives an empty string rather than null.
        return this.kvDao.findByKey(key)?.text ?: ""
    }

    fun putLong(key: String, value: Long): KvEntry {
        val entry = KvEntry(key = key)
        entry.longValue = value
        val now = System.currentTimeMillis()
        entry.createdAt = now
        entry.updatedAt = now
        this.kvDao.upsert(entry)
        return entry
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long {
        // The default applies only when the lookup yields no value; a stored 0 comes back as 0.
        return this.kvDao.findByKey(key)?.longValue ?: defaultValue
    }

    fun putInt(key: String, value: Int): KvEntry {
        val entry = KvEntry(key = key)
        entry.intValue = value
        val now = System.currentTimeMillis()
        entry.createdAt = now
        entry.updatedAt = now
        this.kvDao.upsert(entry)
        return entry
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        return this.kvDao.findByKey(key)?.intValue ?: defaultValue
    }

    fun putBoolean(key: String, value: Boolean): KvEntry {
        val entry = KvEntry(key = key)
        // The flag goes in through setIntValueFlag and comes back in getBoolean through
        // isIntValue. Changing one without the other breaks the round trip.
        entry.setIntValueFlag(value)
        val now = System.currentTimeMillis()
        entry.createdAt = now
        entry.updatedAt = now
        this.kvDao.upsert(entry)
        return entry
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return this.kvDao.findByKey(key)?.isIntValue ?: defaultValue
    }

    fun putValue(key: String, value: Any): KvEntry {
        // Text is stored as is; anything else is stored as Gson JSON. So putValue(k, listOf(1, 2))
        // stores [1,2], which getText returns unparsed.
        val text = if (value is CharSequence) value.toString() else this.gson.toJson(value)
        return putText(key, text)
    }

    fun getEntry(key: String): KvEntry? {
        return this.kvDao.findByKey(key)
    }

    fun delete(key: String): Boolean {
        // Deletes through an entry that carries only the key. The DAO's count of removed rows
        // becomes the result, which is false when no row held the key.
        return this.kvDao.delete(KvEntry(key = key)) > 0
    }

    fun rx(): RxApi {
        // Returns the same lazily created RxApi instance every time.
        return this.rxApi
    }

    // Suspending wrappers that run the store operations on the IO dispatcher.
    class SuspendApi {
        val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        /**
         * Each call below runs its store method in withContext on this scope's context. The work
         * moves to Dispatchers.IO, and the caller suspends until it returns.
         */
        private val scope: CoroutineScope = CoroutineScope(ioDispatcher + Job())

        suspend fun putText(key: String, text: String): KvEntry =
            withContext(this.scope.coroutineContext) {
                LocalStore.putText(key, text)
            }

        suspend fun getText(key: String): String =
            withContext(this.scope.coroutineContext) {
                LocalStore.getText(key)
            }

        suspend fun putLong(key: String, value: Long): KvEntry =
            withContext(this.scope.coroutineContext) {
                LocalStore.putLong(key, value)
            }

        suspend fun getLong(key: String, defaultValue: Long = 0L): Long =
            withContext(this.scope.coroutineContext) {
                LocalStore.getLong(key, defaultValue)
            }

        suspend fun putInt(key: String, value: Int): KvEntry =
            withContext(this.scope.coroutineContext) {
                LocalStore.putInt(key, value)
            }

        suspend fun getInt(key: String, defaultValue: Int = 0): Int =
            withContext(this.scope.coroutineContext) {
                LocalStore.getInt(key, defaultValue)
            }

        suspend fun putBoolean(key: String, value: Boolean): KvEntry =
            withContext(this.scope.coroutineContext) {
                LocalStore.putBoolean(key, value)
            }

        suspend fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
            withContext(this.scope.coroutineContext) {
                LocalStore.getBoolean(key, defaultValue)
            }

        suspend fun putValue(key: String, value: Any): KvEntry =
            withContext(this.scope.coroutineContext) {
                LocalStore.putValue(key, value)
            }

        suspend fun getEntry(key: String): KvEntry? =
            withContext(this.scope.coroutineContext) {
                LocalStore.getEntry(key)
            }

        suspend fun delete(key: String): Boolean =
            withContext(this.scope.coroutineContext) {
                LocalStore.delete(key)
            }
    }

    // RxJava wrappers that run the store operations on the io scheduler.
    class RxApi {
        private val ioScheduler: Scheduler
            get() = Schedulers.io()

        /**
         * fromCallable defers the store call until subscription, and subscribeOn moves it onto an
         * io thread. An exception from the store arrives as onError. The methods below follow the
         * same shape.
         */
        fun putTextAsync(key: String, text: String): Single<KvEntry> =
            Single.fromCallable {
                LocalStore.putText(key, text)
            }.subscribeOn(this.ioScheduler)

        fun getTextAsync(key: String): Single<String> =
            Single.fromCallable {
                LocalStore.getText(key)
            }.subscribeOn(this.ioScheduler)

        fun putLongAsync(key: String, value: Long): Single<KvEntry> =
            Single.fromCallable {
                LocalStore.putLong(key, value)
            }.subscribeOn(this.ioScheduler)

        fun getLongAsync(key: String, defaultValue: Long = 0L): Single<Long> =
            Single.fromCallable {
                LocalStore.getLong(key, defaultValue)
            }.subscribeOn(this.ioScheduler)

        fun putIntAsync(key: String, value: Int): Single<KvEntry> =
            Single.fromCallable {
                LocalStore.putInt(key, value)
            }.subscribeOn(this.ioScheduler)

        fun getIntAsync(key: String, defaultValue: Int = 0): Single<Int> =
            Single.fromCallable {
                LocalStore.getInt(key, defaultValue)
            }.subscribeOn(this.ioScheduler)

        fun putBooleanAsync(key: String, value: Boolean): Single<KvEntry> =
            Single.fromCallable {
                LocalStore.putBoolean(key, value)
            }.subscribeOn(this.ioScheduler)

        fun getBooleanAsync(key: String, defaultValue: Boolean = false): Single<Boolean> =
            Single.fromCallable {
                LocalStore.getBoolean(key, defaultValue)
            }.subscribeOn(this.ioScheduler)

        fun putValueAsync(key: String, value: Any): Single<KvEntry> =
            Single.fromCallable {
                LocalStore.putValue(key, value)
            }.subscribeOn(this.ioScheduler)

        /**
         * Uses Maybe instead of Single because a missing key has no value to emit. A found entry
         * gives onSuccess, a missing one completes empty, and a subscriber that has already
         * disposed gets neither.
         */
        fun getEntryMaybe(key: String): Maybe<KvEntry> =
            Maybe.create<KvEntry> { emitter ->
                val entry = LocalStore.getEntry(key)
                if (!emitter.isDisposed) {
                    if (entry != null) {
                        emitter.onSuccess(entry)
                    } else {
                        emitter.onComplete()
                    }
                }
            }.subscribeOn(this.ioScheduler)

        fun delete(key: String): Single<Boolean> =
            Single.fromCallable {
                LocalStore.delete(key)
            }.subscribeOn(this.ioScheduler)
    }
}
