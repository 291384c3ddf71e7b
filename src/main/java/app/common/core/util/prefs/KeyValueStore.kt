/*
 * Declares typed get and put pairs keyed by string. Each scalar getter takes the default to return
 * for an absent key, while bytes, Serializable and Parcelable return nullable values instead.
 * register changes the target of the delegating store, so every caller of instance() sees the new
 * store from then on without holding a reference to it.
 */
package app.common.core.util.prefs

import android.os.Parcelable
import app.core.base.service.storage.DelegatingPrefStore
import java.io.Serializable

/**
 * The program's key-value store. [instance] is [DelegatingPrefStore]: it hands each call to the store that the
 * startup registers, else to the plain [PreferenceStore].
 */
interface KeyValueStore {
    fun getInt(key: String, defaultValue: Int): Int
    fun putInt(key: String, value: Int)
    fun getString(key: String, defaultValue: String = ""): String
    fun putString(key: String, value: String)
    fun getLong(key: String, defaultValue: Long): Long
    fun putLong(key: String, value: Long)
    fun getFloat(key: String, defaultValue: Float): Float
    fun putFloat(key: String, value: Float)
    fun getDouble(key: String, defaultValue: Double): Double
    fun putDouble(key: String, value: Double)
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun getBytes(key: String): ByteArray?
    fun putBytes(key: String, value: ByteArray)
    fun <T : Serializable> getSerializable(key: String, clazz: Class<T>): T?
    fun putSerializable(key: String, value: Serializable)
    fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T?
    fun putParcelable(key: String, value: Parcelable)
    fun remove(key: String)
    fun clearAll()
    /**
     * commit does nothing by default, so a store only needs to override it if it batches writes.
     */
    fun commit() {}

    companion object {
        @JvmStatic
        fun register(store: KeyValueStore) {
            DelegatingPrefStore.instance.setValue(store)
        }

        @JvmStatic
        fun instance(): KeyValueStore = DelegatingPrefStore.instance
    }
}
