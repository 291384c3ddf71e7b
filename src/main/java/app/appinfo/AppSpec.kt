/*
 * Wraps one of three alternative app identifiers: a name, an ApplicationInfo or a key. Each
 * factory fills exactly one of them and leaves the others at their empty or null defaults, and
 * equality and hashing combine all three fields.
 */
package app.appinfo

import android.content.pm.ApplicationInfo
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * The constructor is private, so instances come only from the Factory methods.
 */
class AppSpec private constructor() {

    @Transient
    var name: String = ""
    @Transient
    var appInfo: ApplicationInfo? = null
    @Transient
    var key: String = ""

    companion object Factory {
        @JvmStatic
        fun forName(name: String): AppSpec {
            val spec = AppSpec()
            spec.name = name
            return spec
        }

        @JvmStatic
        fun forAppInfo(info: ApplicationInfo): AppSpec {
            val spec = AppSpec()
            spec.appInfo = info
            return spec
        }

        @JvmStatic
        fun forKey(key: String): AppSpec {
            val spec = AppSpec()
            spec.key = key
            return spec
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != AppSpec::class.java) return false
        other as AppSpec
        if (name != other.name) return false
        if (appInfo != other.appInfo) return false
        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        // For example, with name "" (hash 0), appInfo null and key "a" (hash 97), the result is
        // (0*31+0)*31+97 = 97.
        var i = name.hashCode() * 31
        i += if (appInfo != null) appInfo.hashCode() else 0
        i = i * 31 + key.hashCode()
        return i
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // Each decoded label is followed by one field; appInfo contributes only its packageName,
        // or "null" when appInfo is null.
        builder.append(decodeString(byteArrayOf(), 57)).append(name)
        builder.append(NativeStringDecoder.decode(byteArrayOf(), 105)).append(appInfo?.packageName)
        builder.append(decodeString(byteArrayOf(), 56)).append(key)
        builder.append(NativeStringDecoder.decode(byteArrayOf(), 111))
        return builder.toString()
    }
}
