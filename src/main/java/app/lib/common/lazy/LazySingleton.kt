/*
 * Caches one instance of T made by a subclass's create(), with getOrCreate and get building it on
 * first demand and setValue or setCachedValue overwriting the cache directly.
 */
package app.lib.common.lazy

import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * 懒加载单例抽象类
 * 
 * 功能说明：
 * - 线程安全的懒加载单例
 * - 支持自定义创建逻辑
 */
abstract class LazySingleton<T : Any> {
    @Volatile
    private var value: T? = null

    private val lock = Any()

    /**
     * 获取或创建单例
     */
    fun getOrCreate(): T {
        // 未缓存时在锁内创建并缓存
        return value ?: synchronized(lock) {
            // Only a null cache reaches this lock, and the new instance is stored before it is
            // returned.
            create().also { value = it }
        }
    }

    fun get(): T = getOrCreate()

    /**
     * 创建实例（子类实现）
     */
    abstract fun create(): T
    
    /**
     * 获取当前缓存的值
     */
    fun getValue(): T? = value
    
    /**
     * 设置缓存值
     */
    fun setValue(newValue: T) {
        value = newValue
    }
    
    /**
     * 设置缓存值
     */
    fun setCachedValue(newValue: T) {
        value = newValue
    }
    
    companion object {
        @JvmField
        val TAG: String = NativeStringDecoder.decodeString(byteArrayOf(), 66)
    }
}
