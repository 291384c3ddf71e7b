/*
 * A singleton AppLogger whose only customisation is a log tag decoded at runtime.
 */
package app.base.common.utils

import app.core.ads.runtime.logging.AppLogger
import com.lorrinor.nativecodec.NativeStringDecoder

object ProcessNameHolder : AppLogger() {
    override fun getTag(): String = NativeStringDecoder.decodeString(byteArrayOf(), 235)
}
