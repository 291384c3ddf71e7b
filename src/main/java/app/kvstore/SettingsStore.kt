/*
 * Persists Long counters and Boolean flags in the default MMKV store, each under a key computed by
 * a decoder call at every read or write. Reads fall back to 0 or false when nothing is stored yet.
 * The private constructor leaves the companion as the only creator, and it builds one lazily
 * shared instance. MMKV must be initialised before first use, since construction opens the default
 * store.
 */
package app.kvstore

import app.util.codec.decodeString
import com.tencent.mmkv.MMKV
import app.util.codec.StringDecoder

/**
 * Application-wide settings store backed by the default MMKV instance.
 */
class SettingsStore private constructor() {
    /**
     * Opened once per instance.
     */
    private val store: MMKV = MMKV.defaultMMKV()

    /**
     * decodeLong returns the 0L default whenever the key has not been written.
     */
    var countA: Long
        get() = store.decodeLong(decodeString(byteArrayOf(), 245), 0L)
        set(value) {
            store.encode(StringDecoder.decode(byteArrayOf(), 189), value)
        }

    var countB: Long
        get() = store.decodeLong(decodeString(byteArrayOf(), 192), 0L)
        set(value) {
            store.encode(decodeString(byteArrayOf(), 137), value)
        }

    /**
     * Read-only here; no setter writes through this property.
     */
    val countC: Long get() = store.decodeLong(decodeString(byteArrayOf(), 185), 0L)

    var countD: Long
        get() = store.decodeLong(decodeString(byteArrayOf(), 116), 0L)
        set(value) {
            store.encode(decodeString(byteArrayOf(), 59), value)
        }

    val countE: Long get() = store.decodeLong(decodeString(byteArrayOf(), 129), 0L)

    /**
     * Write-only; this class has no matching getter.
     */
    fun setCountF(value: Long) {
        store.encode(decodeString(byteArrayOf(), 201), value)
    }

    fun setCountH(value: Long) {
        store.encode(StringDecoder.decode(byteArrayOf(), 31), value)
    }

    val countI: Long get() = store.decodeLong(decodeString(byteArrayOf(), 130), 0L)

    fun setCountJ(value: Long) {
        store.encode(StringDecoder.decode(byteArrayOf(), 73), value)
    }

    fun setFlagA(value: Boolean) {
        store.encode(StringDecoder.decode(byteArrayOf(), 50), value)
    }

    /**
     * Yields false until a value exists under the key read here.
     */
    val flagB: Boolean
        get() = store.decodeBool(StringDecoder.decode(byteArrayOf(), 44), false)

    fun setFlagB(value: Boolean) {
        store.encode(StringDecoder.decode(byteArrayOf(), 238), value)
    }

    fun setFlagC(value: Boolean) {
        store.encode(decodeString(byteArrayOf(), 212), value)
    }

    val flagD: Boolean
        get() = store.decodeBool(StringDecoder.decode(byteArrayOf(), 216), false)

    fun setFlagD(value: Boolean) {
        store.encode(StringDecoder.decode(byteArrayOf(), 133), value)
    }

    val flagE: Boolean
        get() = store.decodeBool(decodeString(byteArrayOf(), 206), false)

    val flagF: Boolean
        get() = store.decodeBool(StringDecoder.decode(byteArrayOf(), 177), false)

    // Read back what setFlagA and setFlagC save.
    fun getFlagG(): Boolean = store.decodeBool(StringDecoder.decode(byteArrayOf(), 50), false)

    fun getFlagH(): Boolean = store.decodeBool(decodeString(byteArrayOf(), 212), false)

    // The switches of the "more" settings pages (MoreCardFragment, MoreLcsFragment).
    fun isMoreCardEnabled(): Boolean = store.decodeBool("more_card_enabled", false)

    /**
     * Literal keys, so this setter and isMoreCardEnabled use the same "more_card_enabled" entry.
     */
    fun setMoreCardEnabled(value: Boolean) {
        store.encode("more_card_enabled", value)
    }

    fun isMoreLcsEnabled(): Boolean = store.decodeBool("more_lcs_enabled", false)

    fun setMoreLcsEnabled(value: Boolean) {
        store.encode("more_lcs_enabled", value)
    }

    companion object {
        /**
         * by lazy is synchronized by default, so concurrent first calls still share one instance;
         * the JvmName keeps this getter from clashing with getInstance() on the JVM.
         */
        @get:JvmName("instanceHolder")
        val instance: SettingsStore by lazy { SettingsStore() }

        @JvmStatic
        fun getInstance(): SettingsStore = instance

        @JvmStatic
        fun getLazy(): SettingsStore = instance

        /**
         * Renamed for the same reason, avoiding a clash with getLazy().
         */
        @get:JvmName("lazyInstance")
        val lazy: SettingsStore get() = instance

        @JvmStatic
        val LOCAL_PREF: SettingsStore get() = instance
    }
}
