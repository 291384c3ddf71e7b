/*
 * Turns each TrackReporter call into one TagHolder.warn call, pairing a decoded string as the
 * first argument with a message built from a decoded prefix plus the reported value; the shown
 * code sends or stores nothing else.
 */
package app.sdk.core.api.track

import app.sdk.core.report.logging.tag.TagHolder
import app.util.codec.text.decoder.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * 只把各项上报写入日志的 TrackReporter 实现
 */
internal class LogSender : TrackReporter {
    /**
     * params joins the message through Map.toString, so an empty map still adds its braces and
     * entries appear in the map's own iteration order.
     */
    override fun reportEvent(event: String, params: Map<String, String>) {
        TagHolder.warn(
            decodeString(byteArrayOf(), 247),
            NativeStringDecoder.decodeString(byteArrayOf(), 188) + event + NativeStringDecoder.decodeString(byteArrayOf(), 52) + params
        )
    }

    override fun reportWarning(time: Int) {
        TagHolder.warn(
            NativeStringDecoder.decodeString(byteArrayOf(), 147),
            decodeString(byteArrayOf(), 93) + time
        )
    }

    /**
     * Int values such as code are appended by plain string concatenation, so -1 appears as -1 with
     * no extra formatting.
     */
    override fun reportError(code: Int) {
        TagHolder.warn(
            decodeString(byteArrayOf(), 118),
            decodeString(byteArrayOf(), 60) + code
        )
    }

    override fun reportCount(count: Int) {
        TagHolder.warn(
            decodeString(byteArrayOf(), 48),
            NativeStringDecoder.decodeString(byteArrayOf(), 131) + count
        )
    }

    override fun send(s: String) {
        TagHolder.warn(
            NativeStringDecoder.decodeString(byteArrayOf(), 85),
            decodeString(byteArrayOf(), 95) + s
        )
    }

    companion object {
        @JvmField
        val tag: String = decodeString(byteArrayOf(), 40)
    }
}
