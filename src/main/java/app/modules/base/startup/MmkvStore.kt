/*
 * Implements the KeyValueStore contract on top of one MMKV instance, opened lazily the first time
 * any method touches the mmkv property. Most primitive, byte-array and Parcelable calls go
 * straight to MMKV's encode/decode overloads with the caller's default. Serializable values
 * instead go through JsonHelper and are stored as JSON strings via getString/putString, so they
 * share the string slot for their key.
 */
package app.modules.base.startup

import android.os.Parcelable
import app.base.common.utils.JsonHelper
import app.common.core.util.prefs.KeyValueStore
import com.O.O.OOO.Oooo
import com.tencent.mmkv.MMKV
import java.io.Serializable

/**
 * 基于 MMKV 的键值存储实现
 *
 * @property mmkv 延迟初始化的 MMKV 实例
 */
class MmkvStore : KeyValueStore {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls share one instance; MMKV
     * must already be initialized before the first access here.
     */
    private val mmkvLazy =
        lazy { MMKV.mmkvWithID(Oooo.ii1ILL1ILI(byteArrayOf(), 32)) }

    private val mmkv: MMKV
        get() = mmkvLazy.value

    override fun getInt(key: String, defaultValue: Int): Int = mmkv.decodeInt(key, defaultValue)

    override fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    /**
     * decodeString can return null, so the caller's default is used as a second fallback.
     */
    override fun getString(key: String, defaultValue: String): String = mmkv.decodeString(key, defaultValue) ?: defaultValue

    override fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    override fun <T : Serializable> getSerializable(key: String, clazz: Class<T>): T? {
        // Reads the JSON text through getString and lets JsonHelper turn it into clazz, including
        // how missing or unparsable text is handled.
        val json = getString(key)
        return JsonHelper.fromJsonClass(json, clazz)
    }

    override fun putSerializable(key: String, value: Serializable) {
        val json = JsonHelper.toJson(value)
        // When serialization yields null or an empty string, nothing is written and any previous
        // value for the key is kept.
        if (!json.isNullOrEmpty()) {
            putString(key, json)
        }
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        mmkv.decodeBool(key, defaultValue)

    override fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    override fun getFloat(key: String, defaultValue: Float): Float =
        mmkv.decodeFloat(key, defaultValue)

    override fun putFloat(key: String, value: Float) {
        mmkv.encode(key, value)
    }

    override fun getLong(key: String, defaultValue: Long): Long = mmkv.decodeLong(key, defaultValue)

    override fun putLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    override fun getDouble(key: String, defaultValue: Double): Double = mmkv.decodeDouble(key, defaultValue)

    override fun putDouble(key: String, value: Double) {
        mmkv.encode(key, value)
    }

    override fun getBytes(key: String): ByteArray? = mmkv.decodeBytes(key)

    override fun putBytes(key: String, value: ByteArray) {
        mmkv.encode(key, value)
    }

    /**
     * Parcelables are stored by MMKV itself rather than as JSON.
     */
    override fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? = mmkv.decodeParcelable(key, clazz)

    override fun putParcelable(key: String, value: Parcelable) {
        mmkv.encode(key, value)
    }

    /**
     * Wipes every key in this MMKV instance, not only keys written through this class.
     */
    override fun clearAll() = mmkv.clearAll()

    override fun remove(key: String) {
        mmkv.remove(key)
    }
}
