/*
 * Holds a key-value pair, and toString builds its text from two decoded strings interleaved with
 * key and value.
 */
package app.auth.session.token.check

import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

data class Credential(val key: String, val value: String) {
    override fun toString(): String {
        return NativeStringDecoder.decodeString(byteArrayOf(), 44) + (key) + (decodeString(byteArrayOf(), 114)) + (value) + (")")
    }
}
