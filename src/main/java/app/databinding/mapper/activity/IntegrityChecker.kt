package app.databinding.mapper.activity

import com.lorrinor.nativecodec.NativeStringDecoder
import app.display.ReflectionHelper
import app.util.codec.StringDecoder
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean

object IntegrityChecker {

    private val firstCheck = AtomicBoolean(true)

    private var verified = false
    var isOverride = false

    // The environment check runs only once; later calls reuse its result.
    val isValid: Boolean
        get() {
            if (firstCheck.get() && firstCheck.compareAndSet(firstCheck.get(), false)) {
                verified = checkEnvironment()
            }
            return verified || isOverride
        }

    // Reads a value through a reflective static call and compares its hash with the expected one.
    private fun checkEnvironment(): Boolean {
        val clazz = Class.forName(NativeStringDecoder.decodeString(byteArrayOf(), 220))
        val value = ReflectionHelper.invokeStatic(
            clazz,
            NativeStringDecoder.decodeString(byteArrayOf(), 254),
            arrayOf<Class<*>>(String::class.java),
            NativeStringDecoder.decodeString(byteArrayOf(), 202)
        ) as String? ?: return false

        if (value.isEmpty()) return false

        return hashHex(value) == StringDecoder.decodeString(byteArrayOf(), 93)
    }

    // Hex form of the digest, left-padded with zeros to 32 characters.
    fun hashHex(input: String): String {
        val md = MessageDigest.getInstance(StringDecoder.decodeString(byteArrayOf(), 199))
        val digest = md.digest(input.toByteArray(Charsets.UTF_8))
        var hex = BigInteger(1, digest).toString(16)
        while (hex.length < 32) {
            hex = "0$hex"
        }
        return hex
    }

}
