/*
 * Hashes a string with one of three MessageDigest algorithms, whose names are decoded at call
 * time, and renders the digest as hex through toHex. Each method encodes its input as UTF-8. An
 * unknown algorithm name or any other exception is printed and yields an empty string.
 */
package app.util.security.core.crypto

import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder
import java.security.MessageDigest

object HashHelper {
    fun digestHexA(data: String): String = try {
        val md = MessageDigest.getInstance(StringDecoder.decodeString(byteArrayOf(), 150))
        // Kotlin's toByteArray() with no argument encodes in UTF-8.
        val messageDigest = md.digest(data.toByteArray())
        toHex(messageDigest)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    fun digestHexB(data: String): String = try {
        val md = MessageDigest.getInstance(StringDecoder.decodeString(byteArrayOf(), 6))
        val messageDigest = md.digest(data.toByteArray())
        toHex(messageDigest)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    fun digestHexC(data: String): String = try {
        val md = MessageDigest.getInstance(NativeStringDecoder.decodeString(byteArrayOf(), 3))
        val messageDigest = md.digest(data.toByteArray())
        toHex(messageDigest)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    fun toHex(message: ByteArray): String {
        val sb = StringBuilder()
        for (b in message) {
            // Masking with 0xFF turns a byte such as -1 into 255, giving "ff" instead of the
            // sign-extended "ffffffff".
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            // Bytes below 16 give a single digit, for example 10 gives "a", so a decoded string is
            // appended in front of it.
            if (hex.length < 2) {
                sb.append(StringDecoder.decodeString(byteArrayOf(), 139))
            }
            sb.append(hex)
        }
        return sb.toString()
    }
}
