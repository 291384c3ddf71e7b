/*
 * Converts strings and byte arrays to Base64 ciphertext and back using a javax.crypto Cipher. Its
 * transformation, key algorithm and charset all come from decoded strings. encrypt turns text into
 * CHARSET bytes and passes them to encryptBytes. decrypt Base64-decodes its input and passes it to
 * decryptBytes. Both byte paths build their key with makeKey and use the CHARSET bytes of
 * initVector as the IV. Errors are printed and returned as an empty string, not thrown.
 */
package app.util.security.core.crypto

import android.util.Base64
import app.util.codec.StringDecoder
import com.lorrinor.nativecodec.NativeStringDecoder
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCipher {
	/**
	 * Resolved once, on first use of the object, and used for plaintext, key, IV and decrypted
	 * bytes alike.
	 */
	private val CHARSET: Charset = Charset.forName(NativeStringDecoder.decodeString(byteArrayOf(), 100))
    @JvmField val defaultText: String = NativeStringDecoder.decodeString(byteArrayOf(),48)
    private val defaultKey: String = NativeStringDecoder.decodeString(byteArrayOf(), 245)
    private const val BLOCK_SIZE = 16
    private val algorithmName: String = StringDecoder.decodeString(byteArrayOf(), 77)
    private val keySalt: String = StringDecoder.decodeString(byteArrayOf(), 20)


	private fun makeKey(key: String): SecretKeySpec {
		// The padded key reaches BLOCK_SIZE characters, not bytes, so its final byte length
		// depends on CHARSET and on the pad string.
		val finalKey = padKey(key, BLOCK_SIZE, NativeStringDecoder.decodeString(byteArrayOf(), 218))
		return SecretKeySpec(
			finalKey.toByteArray(CHARSET),
			NativeStringDecoder.decodeString(byteArrayOf(), 139)
		)
	}

	// Appends `pad` once for every character the key is short of `length`.
	private fun padKey(key: String, length: Int, pad: String): String {
		// With length 16, a 10-character key gets 6 copies of pad, and a 20-character key is
		// returned unchanged.
		if (key.length < length) {
			val buffer = StringBuilder()
			buffer.append(key)
			val padCount = length - key.length
			if (padCount > 0) {
				for (i in 0 until padCount) {
					buffer.append(pad)
				}
			}
			return buffer.toString()
		}
		return key
	}

	private fun toBase64(input: ByteArray): String = Base64.encodeToString(input, Base64.NO_WRAP)
	private fun fromBase64(source: String): ByteArray = Base64.decode(source,Base64.NO_WRAP)

	// On failure an empty string is returned.
	fun encryptBytes(str: ByteArray,key: String,initVector: String): String {
		val encrypted = try {
			val cipher = Cipher.getInstance(NativeStringDecoder.decodeString(byteArrayOf(), 93))
			// An IV that init rejects raises an exception here, which the catch below handles.
			cipher.init(Cipher.ENCRYPT_MODE, makeKey(key), IvParameterSpec(initVector.toByteArray(CHARSET)))
			cipher.doFinal(str)
		} catch (e: Exception) {
			e.printStackTrace()
			// Returns from encryptBytes itself, so toBase64 only ever sees a finished result.
			return ""
		}
		// NO_WRAP output gives one unbroken line, the same form that fromBase64 decodes.
		return toBase64(encrypted)
	}

	fun encrypt(source: String,key: String,initVector: String): String =
		encryptBytes(source.toByteArray(CHARSET),key,initVector)

	/**
	 * fromBase64 runs before the try in decryptBytes, so a decoding exception reaches the caller
	 * instead of becoming an empty string.
	 */
	fun decrypt(target: String,key: String,initVector: String): String = decryptBytes(
		fromBase64(
			target
		),key,initVector
	)

	// On failure an empty string is returned.
	fun decryptBytes(data: ByteArray,key: String,initVector: String): String {
		val decrypted = try {
			val cipher = Cipher.getInstance(StringDecoder.decodeString(byteArrayOf(), 89))
			cipher.init(Cipher.DECRYPT_MODE, makeKey(key), IvParameterSpec(initVector.toByteArray(CHARSET)))
			cipher.doFinal(data)
		} catch (e: Exception) {
			e.printStackTrace()
			return ""
		}
		// Reads the bytes with the same CHARSET that encrypt used to encode the plaintext.
		return String(decrypted, CHARSET)
	}
}
