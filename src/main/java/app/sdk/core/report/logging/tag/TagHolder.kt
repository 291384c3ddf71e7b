/*
 * Keeps one process-wide tag for this AppLogger; setTag overwrites it for all callers, and getTag
 * returns the latest value.
 */
package app.sdk.core.report.logging.tag

import app.core.ads.runtime.logging.AppLogger
import com.lorrinor.nativecodec.NativeStringDecoder

object TagHolder : AppLogger() {
    private var value = NativeStringDecoder.decodeString(byteArrayOf(), 157)

    override fun setTag(tag: String) {
        value = tag
    }

    override fun getTag(): String {
        return this.value
    }

}
