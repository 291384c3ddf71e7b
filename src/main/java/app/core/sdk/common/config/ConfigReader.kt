/*
 * Reads typed settings from the map returned by RemoteConfig.getConfigMap, and every lookup goes
 * through getRawValue, so each parser sees a plain string. The typed getters parse that string and
 * return the caller's default when the key is absent or the text does not parse. The fixed-key
 * wrappers get their key from a decoder call on every invocation and pass it to these getters.
 * Nothing is cached, so each call reads the map as it is at that moment.
 */
package app.core.sdk.common.config

import app.base.common.utils.JsonHelper
import app.platform.app.keys.constants.source.ConstantsSource
import app.util.codec.StringDecoder
import com.google.gson.reflect.TypeToken
import com.lorrinor.nativecodec.NativeStringDecoder

object ConfigReader {

    // A missing config map or key yields an empty string
    fun getRawValue(key: String): String {
        return RemoteConfig.getConfigMap()?.get(key) ?: ""
    }

    fun getStringList(): List<String>? {
        return getStringList(StringDecoder.decodeString(byteArrayOf(), 93))
    }

    fun getStringListOrEmpty(): List<String>? {
        return getStringList(NativeStringDecoder.decodeString(byteArrayOf(), 238))
    }

    // The value is stored as a JSON array of strings
    fun getStringList(key: String): List<String>? {
        val json = getRawValue(key)
        // An empty raw value returns null rather than an empty list, so a missing key is told
        // apart from a stored empty array.
        if (json.isEmpty()) return null
        // The anonymous TypeToken subclass keeps the List<String> element type at runtime so Gson
        // can build the right list.
        val type = object : TypeToken<List<String>>() {}.type
        return JsonHelper.fromJsonType(json, type)
    }

    fun getIntList(key: String): List<Int>? {
        // Entries that are not integers become 0 instead of being dropped, so ["5","x"] yields [5,
        // 0] and the length matches the stored array.
        return getStringList(key)?.map { it.toIntOrNull() ?: 0 }
    }

    // Booleans are stored as integers; any non-zero value counts as true
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        // The default is mapped to 1 or 0 so it survives the int parse. A stored "2" gives true
        // and "0" gives false, while text like "true" fails to parse and falls back to the
        // default.
        return getInt(key, if (defaultValue) 1 else 0) != 0
    }

    fun getBooleanDefaultFalse(): Boolean {
        return getBoolean(NativeStringDecoder.decodeString(byteArrayOf(), 57), false)
    }

    fun getBooleanDefaultTrue(): Boolean {
        return getBoolean(NativeStringDecoder.decodeString(byteArrayOf(), 26), true)
    }

    fun getBooleanDefaultTrueAlt(): Boolean {
        return getBoolean(ConstantsSource.getDefaultKey(), true)
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        // Text such as "1.5", or a number outside the Int range, fails toIntOrNull and returns the
        // default.
        return getRawValue(key).toIntOrNull() ?: defaultValue
    }

    fun getIntValueDefault(): Int {
        return getInt(StringDecoder.decodeString(byteArrayOf(), 215), 60)
    }

    fun getIntDefault(defaultValue: Int = 0): Int {
        return getInt(StringDecoder.decodeString(byteArrayOf(), 150), defaultValue)
    }

    fun getLongSetting(defaultValue: Long = 0L): Long {
        return getLong(StringDecoder.decodeString(byteArrayOf(), 125), defaultValue)
    }

    fun getLongOption(defaultValue: Long = 0L): Long {
        return getLong(NativeStringDecoder.decodeString(byteArrayOf(), 137), defaultValue)
    }

    fun getLongValue(defaultValue: Long = 0L): Long {
        return getLong(NativeStringDecoder.decodeString(byteArrayOf(), 30), defaultValue)
    }

    fun getLongDefault(defaultValue: Long = 0L): Long {
        return getLong(NativeStringDecoder.decodeString(byteArrayOf(), 164), defaultValue)
    }

    fun getLongDefaultZero(defaultValue: Long = 0L): Long {
        return getLong(NativeStringDecoder.decodeString(byteArrayOf(), 129), defaultValue)
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long {
        // Uses the same fallback rule as getInt, but accepts values beyond the Int range.
        return getRawValue(key).toLongOrNull() ?: defaultValue
    }

    fun getTimeoutMillis(): Long {
        // Returns 15000 ms when the value is unset or cannot be parsed.
        return getLong(NativeStringDecoder.decodeString(byteArrayOf(), 202), 15000L)
    }

    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        // Exponent forms such as "1e3" parse to 1000.0f here instead of falling back to the
        // default.
        return getRawValue(key).toFloatOrNull() ?: defaultValue
    }

    fun getFloatDefault(defaultValue: Float = 1.0f): Float {
        // Unlike the other float getter, this one defaults to 1.0f when the caller supplies
        // nothing.
        return getFloat(NativeStringDecoder.decodeString(byteArrayOf(), 98), defaultValue)
    }

    fun getFloatOption(defaultValue: Float = 0f): Float {
        return getFloat(
            StringDecoder.decodeString(byteArrayOf(), 36),
            defaultValue
        )
    }

    fun getDouble(key: String, defaultValue: Double = 0.0): Double {
        return getRawValue(key).toDoubleOrNull() ?: defaultValue
    }
}
