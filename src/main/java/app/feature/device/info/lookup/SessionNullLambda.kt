/*
 * Gives AdEvent its initial active flag: the stored boolean, or, when nothing is stored, whether
 * no session exists.
 */
package app.feature.device.info.lookup

import app.cache.KeyValueStore
import com.lorrinor.nativecodec.NativeStringDecoder

object SessionNullLambda : () -> Boolean {
    override fun invoke(): Boolean {
        return KeyValueStore.getBoolean(
            NativeStringDecoder.decodeString(
                byteArrayOf(),
                152
            ), AdEvent.session == null
        )
    }
}
