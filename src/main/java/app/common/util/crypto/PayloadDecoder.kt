/*
 * Decodes the payload with Base64Codec and reads the resulting bytes as UTF-8 text.
 */
package app.common.util.crypto

import app.assets.crypt.Base64Codec

/** Turns a decrypted config payload (Base64 text) into its JSON. */
object PayloadDecoder {
    @JvmStatic
    fun decode(payload: String): String = String(Base64Codec.decode(payload), Charsets.UTF_8)
}
