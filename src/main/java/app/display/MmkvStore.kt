/*
 * Wraps one MMKV instance, obtained when the object is first used, behind typed put and get
 * helpers that pick the MMKV encode or decode overload from the runtime type of the value or
 * default. Every call goes through the nullable mmkv field, so each operation does nothing or
 * returns its default if that field is null. Writes of null or unsupported values are dropped
 * without touching an existing entry.
 */
package app.display

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import java.util.Collections
import app.databinding.mapper.activity.ActivityTracker

object MmkvStore {
    var mmkv: MMKV?

    init {
        // If MMKV has not been initialized yet, defaultMMKV throws IllegalStateException; the
        // store then initializes it with the application from ActivityTracker and retries once,
        // and a second failure propagates out of object initialization.
        try {
            mmkv = MMKV.defaultMMKV()
        } catch (e: IllegalStateException) {
            MMKV.initialize(ActivityTracker.helper.requireApplication())
            mmkv = MMKV.defaultMMKV()
        }
    }

    /**
     * 便捷存StringSet的方法
     */
    fun putStringSet(key: String, set: Set<String>?) {
        if (set == null) {
            return
        }
        mmkv?.encode(key, set)
    }


    /**
     * 根据数据类型便捷存数据的方法
     */
    fun put(key: String, any: Any?) {
        // Null and any type not listed here, such as Parcelable or Set, falls to else and is not
        // stored, so the previous value under key stays.
        when (any) {
            is String -> {
                mmkv?.encode(key, any)
            }

            is Boolean -> {
                mmkv?.encode(key, any)
            }

            is Int -> {
                mmkv?.encode(key, any)
            }

            is Float -> {
                mmkv?.encode(key, any)
            }

            is Long -> {
                mmkv?.encode(key, any)
            }

            is Double -> {
                mmkv?.encode(key, any)
            }

            is ByteArray -> {
                mmkv?.encode(key, any)
            }

            else -> {
                // 其他类型不存储
            }
        }
    }

    /**
     * 根据数据类型便捷取数据的方法
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, defaultObject: T): T {
        // The default's runtime type selects the reader; for example, get("volume", 5) reads
        // through getInt and returns 5 when the key is absent. A null or unsupported default is
        // returned without any read, and a ByteArray default is ignored because getBytes falls
        // back to an empty array.
        return when (defaultObject) {
            is String -> getString(key, defaultObject) as T
            is Int -> getInt(key, defaultObject) as T
            is Boolean -> getBoolean(key, defaultObject) as T
            is Float -> getFloat(key, defaultObject) as T
            is Long -> getLong(key, defaultObject) as T
            is Double -> getDouble(key, defaultObject) as T
            is ByteArray -> getBytes(key) as T
            else -> defaultObject
        }
    }


    /**
     * 便捷取String的方法
     */
    fun getString(key: String, defaultObject: String = ""): String {
        return mmkv?.decodeString(key, defaultObject) ?: defaultObject
    }

    /**
     * 便捷取StringSet的方法
     */
    fun getStringSet(key: String): Set<String>? {
        // Returns null only when mmkv is null; a missing key yields the empty set.
        return mmkv?.decodeStringSet(key, Collections.emptySet())
    }


    /**
     * 便捷取Int的方法
     */
    fun getInt(key: String, defaultObject: Int = 0): Int {
        return mmkv?.decodeInt(key, defaultObject) ?: defaultObject
    }

    /**
     * 便捷取Boolean的方法
     */
    fun getBoolean(key: String, defaultObject: Boolean = false): Boolean {
        return mmkv?.decodeBool(key, defaultObject) ?: defaultObject
    }

    /**
     * 便捷取Float的方法
     */
    fun getFloat(key: String, defaultObject: Float = 0f): Float {
        return mmkv?.decodeFloat(key, defaultObject) ?: defaultObject

    }

    /**
     * 便捷取Long的方法
     */
    fun getLong(key: String, defaultObject: Long = 0L): Long {
        return mmkv?.decodeLong(key, defaultObject) ?: defaultObject
    }

    /**
     * 便捷取Double的方法
     */
    fun getDouble(key: String, defaultObject: Double = 0.0): Double {
        return mmkv?.decodeDouble(key, defaultObject) ?: defaultObject
    }

    /**
     * 便捷取字节组的方法
     */
    fun getBytes(key: String): ByteArray {
        return mmkv?.decodeBytes(key) ?: ByteArray(0)
    }

    /**
     * 便捷存Parcelable的方法
     */
    fun <T : Parcelable> putParcelable(key: String, value: T?) {
        if (value == null) {
            return
        }
        mmkv?.encode(key, value)
    }

    /**
     * 便捷取Parcelable的方法
     */
    fun <T : Parcelable> getParcelable(key: String, clz: Class<T>): T? {
        return mmkv?.decodeParcelable(key, clz)
    }


    fun remove(key: String) {
        mmkv?.removeValueForKey(key)
    }

    /**
     * 删除所有数据的方法
     */
    fun clear() {
        mmkv?.clearAll()
    }
}
