/*
 * Hashes a string's UTF-8 bytes with a MessageDigest whose algorithm name is decoded at runtime,
 * and renders the digest as lowercase hex through toHexString. The three hash methods differ only
 * in which decoder and index supply that name. Any failure, such as an unknown algorithm name,
 * prints the stack trace and returns an empty string instead of throwing.
 */
package app.base.common.utils

import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder
import java.security.MessageDigest

object DigestUtils {
    fun hashWithAlgorithmA(input: String): String {
        return try {
            // An unrecognised decoded name makes getInstance throw NoSuchAlgorithmException, which
            // the catch turns into "".
            val messageDigest = MessageDigest.getInstance(StringDecoder.decodeString(byteArrayOf(), 112))
            val bytes = input.toByteArray(Charsets.UTF_8)
            val digest = messageDigest.digest(bytes)
            toHexString(digest)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun hashWithAlgorithmB(input: String): String {
        return try {
            // Same steps as hashWithAlgorithmA, except the name comes from NativeStringDecoder
            // with a different index.
            val messageDigest = MessageDigest.getInstance(NativeStringDecoder.decodeString(byteArrayOf(), 241))
            val bytes = input.toByteArray(Charsets.UTF_8)
            val digest = messageDigest.digest(bytes)
            toHexString(digest)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun hashWithAlgorithmC(input: String): String {
        return try {
            val messageDigest = MessageDigest.getInstance(NativeStringDecoder.decodeString(byteArrayOf(), 204))
            val bytes = input.toByteArray(Charsets.UTF_8)
            val digest = messageDigest.digest(bytes)
            toHexString(digest)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun toHexString(digest: ByteArray): String {
        val stringBuilder = StringBuilder()
        for (b in digest) {
            // Masking with 0xFF turns a signed byte into 0..255, so -1 gives "ff" rather than
            // "-1".
            val hexString = (b.toInt() and 0xFF).toString(16)
            // Bytes below 16 give a single hex digit (0x0A gives "a"), so the decoded prefix is
            // appended before that digit.
            if (hexString.length < 2) {
                stringBuilder.append(StringDecoder.decodeString(byteArrayOf(), 75))
            }
            stringBuilder.append(hexString)
        }
        return stringBuilder.toString()
    }
}
