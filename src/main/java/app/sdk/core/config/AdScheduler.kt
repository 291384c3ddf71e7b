/*
 * Provides typed configuration accessors on top of AdCodeConfig.getString. Each one parses the
 * stored string and returns the caller's default when the string is empty or fails to parse.
 * JSON-array values become lists through AdManager.fromJson with a Gson type token. The fixed-key
 * getters work out their key on every call, by decoding an index through StringDecoder or
 * TextDecoder or, for isEnabledByToken, by asking KeyProvider. They then hand that key to the
 * generic readers.
 */
package app.sdk.core.config

import app.common.base.util.keys.provider.KeyProvider
import app.text.core.codec.impl.TextDecoder
import app.util.AdManager
import com.google.gson.reflect.TypeToken
import com.mt.t.StringDecoder

object AdScheduler {
    
    /**
     * 获取字符串配置
     */
    fun getString(keyName: String): String {
        return AdCodeConfig.getString(keyName)
    }
    
    /**
     * 获取布尔值配置
     */
    fun getBoolean(keyName: String, defaultVal: Boolean = false): Boolean {
        // Reuses getInt, so "3" is true and "abc" falls back to defaultVal through the 1/0
        // mapping.
        return getInt(keyName, if (defaultVal) 1 else 0) != 0
    }
    
    /**
     * 获取整数配置
     */
    fun getInt(keyName: String, defaultVal: Int = 0): Int {
        val strVal = getString(keyName)
        // Empty and unparsable strings both yield defaultVal: "12x" gives defaultVal, "-5" gives
        // -5.
        return if (strVal.isEmpty()) defaultVal else strVal.toIntOrNull() ?: defaultVal
    }
    
    /**
     * 获取Long配置
     */
    fun getLong(keyName: String, defaultVal: Long = 0L): Long {
        val strVal = getString(keyName)
        return if (strVal.isEmpty()) defaultVal else strVal.toLongOrNull() ?: defaultVal
    }

    /**
     * 获取Float配置
     */
    fun getFloat(keyName: String, defaultVal: Float = 0f): Float {
        val strVal = getString(keyName)
        return if (strVal.isEmpty()) defaultVal else strVal.toFloatOrNull() ?: defaultVal
    }

    /**
     * 获取Double配置
     */
    fun getDouble(keyName: String, defaultVal: Double = 0.0): Double {
        val strVal = getString(keyName)
        return strVal.toDoubleOrNull() ?: defaultVal
    }

    fun parseStringList(keyName: String): List<String>? {
        val jsonStr = getString(keyName)
        // An empty value gives null, not an empty list, so callers must tell a missing key apart
        // from "[]".
        if (jsonStr.isEmpty()) return null
        // The anonymous subclass keeps List<String> available at runtime, so Gson reads the JSON
        // as a list of strings.
        val token = object : TypeToken<List<String>>() {}
        return AdManager.fromJson(jsonStr, token.type)
    }

    fun getStringListA(): List<String>? = parseStringList(strToDecode(52))

    fun getStringListB(): List<String>? = parseStringList(strToDecode(220))

    /**
     * 获取整数列表
     */
    fun parseIntList(keyName: String): List<Int>? {
        // Entries that are not integers become 0, and a missing key still yields null.
        return parseStringList(keyName)?.map { it.toIntOrNull() ?: 0 }
    }

    // Config keys are stored encoded and come from two different decoders
    private fun strToDecode(idx: Int): String {
        return StringDecoder.decode(byteArrayOf(), idx)
    }

    private fun textToDecode(idx: Int): String {
        return TextDecoder.decode(byteArrayOf(), idx)
    }

    fun getLongA(defaultVal: Long = 0L): Long = getLong(textToDecode(98), defaultVal)

    fun getBooleanA(): Boolean = getBoolean(textToDecode(85), false)

    fun isEnabledByToken(): Boolean {
        // The key comes from KeyProvider rather than a decoder, and the flag is true when the
        // value is unset.
        return getBoolean(KeyProvider.getKey(), defaultVal = true)
    }

    fun getLongB(defaultVal: Long = 0L): Long = getLong(textToDecode(215), defaultVal)

    fun getBooleanB(): Boolean = getBoolean(strToDecode(68), true)

    fun getLongC(defaultVal: Long = 0L): Long = getLong(textToDecode(152), defaultVal)

    fun getLongD(defaultVal: Long = 0L): Long = getLong(strToDecode(203), defaultVal)

    fun getIntegerA(defaultVal: Int = 0): Int = getInt(textToDecode(105), defaultVal)

    fun getLongE(defaultVal: Long = 0L): Long = getLong(textToDecode(45), defaultVal)

    fun getTimeout(): Long = getLong(textToDecode(28), 15000L)

    fun getRetryCount(): Int = getInt(textToDecode(92), 60)

    fun getFloatA(defVal: Float = 0f): Float = getFloat(textToDecode(119), defVal)

    fun getFloatB(defaultVal: Float = 1f): Float = getFloat(strToDecode(202), defaultVal)
}
