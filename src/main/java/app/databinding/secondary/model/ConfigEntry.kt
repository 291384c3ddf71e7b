/*
 * Holds one named configuration value with an enabled flag, fixed at construction. Equality and
 * hashing both use all three fields, so entries that match on name, value and flag behave as the
 * same set element or map key.
 */
package app.databinding.secondary.model

import app.util.codec.text.strings.StringCodec
import app.util.codec.StringDecoder

class ConfigEntry(@JvmField val name: String, @JvmField val value: String, @JvmField val enabled: Boolean) {

    fun getName(): String {
        return name
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun getValue(): String {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigEntry) return false
        if (name != other.name) return false
        if (value != other.value) return false
        return enabled == other.enabled
    }

    override fun hashCode(): Int {
        // Folds name then value with multiplier 31 and adds 1 when enabled: name hash 1, value
        // hash 2 and enabled gives (1*31+2)*31+1 = 1024.
        val result = (name.hashCode() * 31 + value.hashCode()) * 31
        return result + (if (enabled) 1 else 0)
    }

    override fun toString(): String = buildString { append(StringCodec.decodeString(byteArrayOf(), 188), name)
        append(StringDecoder.decode(byteArrayOf(), 239), value)
        append(StringDecoder.decode(byteArrayOf(), 146), enabled)
        append(")") }
}
