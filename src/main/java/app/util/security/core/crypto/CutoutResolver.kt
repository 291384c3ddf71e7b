/*
 * Reads an asset's text, decrypts it from Base64 with the given key, and wraps the outcome in a
 * Result.
 */
package app.util.security.core.crypto

import android.content.Context
import app.assets.crypt.AesBase64Codec
import app.assets.crypt.EncryptedAssetLoader

/** Reads a config the program ships as an encrypted asset. */
object CutoutResolver {

    /** The asset's text decrypted with [key], or why there is none. */
    class Result(val payload: String?, val messageText: String)

    @JvmStatic
    fun buildKey(context: Context, key: String, assetName: String): Result = try {
        val payload = AesBase64Codec.decryptFromBase64(EncryptedAssetLoader.readConfigText(context, assetName), key)
        /**
         * An empty message means success; a null or empty payload carries a message that names the
         * asset.
         */
        Result(payload, if (payload.isNullOrEmpty()) "cannot decrypt $assetName" else "")
    } catch (e: Exception) {
        Result(null, e.toString())
    }
}
