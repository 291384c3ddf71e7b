/*
 * Wraps a key-value store behind static, Java-callable accessors, one get/put pair per value type
 * plus remove and clear. Every method looks up KeyValueStore.instance() on each call and forwards
 * its arguments unchanged, so this object holds no state of its own and all values, defaults and
 * errors come from that store. Getters for primitive types and String take a default from the
 * caller, while getters for bytes, Serializable and Parcelable return a nullable result instead.
 */
package app.common.core.util.prefs

import android.os.Parcelable
import java.io.Serializable

/**
 * 偏好设置工具类
 * 
 * 功能说明：
 * - 提供便捷的偏好设置存取方法
 * - 支持各种数据类型（String、Int、Long、Float、Double、Boolean、Serializable、Parcelable、ByteArray等）
 * - 底层基于KeyValueStore实现
 */
object PrefsUtil {

    // ========== String 操作 ==========
    @JvmStatic
    fun getString(key: String, defaultValue: String): String =
        KeyValueStore.instance().getString(key, defaultValue)

    /**
     * A key is meant to be read back with the getter of the same type; nothing in this object
     * checks that a key was written with the type being read.
     */
    @JvmStatic
    fun putString(key: String, value: String) {
        KeyValueStore.instance().putString(key, value)
    }

    // ========== Int 操作 ==========
    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int =
        KeyValueStore.instance().getInt(key, defaultValue)

    @JvmStatic
    fun putInt(key: String, value: Int) {
        KeyValueStore.instance().putInt(key, value)
    }
    
    // ========== Long 操作 ==========
    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long =
        KeyValueStore.instance().getLong(key, defaultValue)
    
    @JvmStatic
    fun putLong(key: String, value: Long) {
        KeyValueStore.instance().putLong(key, value)
    }
    
    // ========== Float 操作 ==========
    @JvmStatic
    fun getFloat(key: String, defaultValue: Float): Float =
        KeyValueStore.instance().getFloat(key, defaultValue)
    
    @JvmStatic
    fun putFloat(key: String, value: Float) {
        KeyValueStore.instance().putFloat(key, value)
    }
    
    // ========== Double 操作 ==========
    @JvmStatic
    fun getDouble(key: String, defaultValue: Double): Double =
        KeyValueStore.instance().getDouble(key, defaultValue)
    
    @JvmStatic
    fun putDouble(key: String, value: Double) {
        KeyValueStore.instance().putDouble(key, value)
    }
    
    // ========== Boolean 操作 ==========
    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        KeyValueStore.instance().getBoolean(key, defaultValue)
    
    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        KeyValueStore.instance().putBoolean(key, value)
    }
    
    // ========== ByteArray 操作 ==========
    @JvmStatic
    fun getBytes(key: String): ByteArray? = KeyValueStore.instance().getBytes(key)
    
    /**
     * Unlike the primitive getters, getBytes above takes no default, so a missing value can only
     * show up through its nullable return.
     */
    @JvmStatic
    fun putBytes(key: String, value: ByteArray) {
        KeyValueStore.instance().putBytes(key, value)
    }
    
    // ========== Serializable 操作 ==========
    @JvmStatic
    fun <T : Serializable> getSerializable(key: String, clazz: Class<T>): T? =
        KeyValueStore.instance().getSerializable(key, clazz)
    
    /**
     * Reading a value back needs the concrete Class passed to getSerializable, which the store
     * receives together with the key.
     */
    @JvmStatic
    fun putSerializable(key: String, value: Serializable) {
        KeyValueStore.instance().putSerializable(key, value)
    }
    
    // ========== Parcelable 操作 ==========
    @JvmStatic
    fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? =
        KeyValueStore.instance().getParcelable(key, clazz)
    
    @JvmStatic
    fun putParcelable(key: String, value: Parcelable) {
        KeyValueStore.instance().putParcelable(key, value)
    }
    
    // ========== 通用操作 ==========
    @JvmStatic
    fun remove(key: String) {
        KeyValueStore.instance().remove(key)
    }
    
    /**
     * Forwards to the store's clearAll instead of removing keys one at a time as remove does.
     */
    @JvmStatic
    fun clear() {
        KeyValueStore.instance().clearAll()
    }
}
