/*
 * A single TokenStore object whose mutable token is shared by every caller.
 */
package app.core.data.auth.model.session

import app.core.data.auth.session.TokenStore
import com.lorrinor.nativecodec.NativeStringDecoder

object TokenSession : TokenStore() {
    /**
     * Set from NativeStringDecoder when the object first initializes.
     */
    override var token: String = NativeStringDecoder.decodeString(byteArrayOf(), 216)
}
