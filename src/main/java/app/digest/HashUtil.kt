/*
 * Computes hex digests of UTF-8 text with MessageDigest, taking each algorithm name from a decode
 * call. The three digest functions differ only in which name they decode and all format through
 * toHex. Each one prints any exception and returns an empty string.
 */
package app.digest

import app.text.StringCipher
import com.mt.t.StringDecoder
import java.security.MessageDigest

object HashUtil {

    fun digestHex(text: String): String = try {
        val digest = MessageDigest.getInstance(StringDecoder.decode(byteArrayOf(), 87))
            .digest(text.toByteArray(Charsets.UTF_8))
        toHex(digest)
    } catch (error: Exception) {
        error.printStackTrace()
        ""
    }

    fun toHex(bytes: ByteArray): String = buildString {
        for (byte in bytes) {
            // Masking with 0xFF maps negative bytes to 0-255; for example, byte -1 gives "ff"
            // rather than a sign-extended value.
            val current = Integer.toHexString(byte.toInt() and 0xFF)
            if (current.length < 2) {
                append(StringDecoder.decode(byteArrayOf(), 91))
            }
            append(current)
        }
    }

    fun digestHexAlt(text: String): String = try {
        val digest = MessageDigest.getInstance(StringDecoder.decode(byteArrayOf(), 145))
            .digest(text.toByteArray(Charsets.UTF_8))
        toHex(digest)
    } catch (error: Exception) {
        error.printStackTrace()
        ""
    }

    fun digestHexQuiet(text: String): String = try {
        val digest = MessageDigest.getInstance(StringCipher.decode(byteArrayOf(), 127))
            .digest(text.toByteArray(Charsets.UTF_8))
        toHex(digest)
    } catch (error: Exception) {
        error.printStackTrace()
        ""
    }
}
