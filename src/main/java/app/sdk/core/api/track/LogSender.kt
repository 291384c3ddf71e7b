package app.sdk.core.api.track

import app.sdk.core.Logger2.mode.index.DeviceIdStore
import app.util.codec.text.decoder.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * 只把各项上报写入日志的 AdEvent 实现
 */
internal class LogSender : AdEvent {
    override fun reportEvent(event: String, params: Map<String, String>) {
        DeviceIdStore.logger.warn(
            decodeString(byteArrayOf(), 247),
            NativeStringDecoder.decodeString(byteArrayOf(), 188) + event + NativeStringDecoder.decodeString(byteArrayOf(), 52) + params
        )
    }

    override fun reportDuration(time: Int) {
        DeviceIdStore.logger.warn(
            NativeStringDecoder.decodeString(byteArrayOf(), 147),
            decodeString(byteArrayOf(), 93) + time
        )
    }

    override fun reportError(code: Int) {
        DeviceIdStore.logger.warn(
            decodeString(byteArrayOf(), 118),
            decodeString(byteArrayOf(), 60) + code
        )
    }

    override fun reportCount(count: Int) {
        DeviceIdStore.logger.warn(
            decodeString(byteArrayOf(), 48),
            NativeStringDecoder.decodeString(byteArrayOf(), 131) + count
        )
    }

    override fun send(s: String) {
        DeviceIdStore.logger.warn(
            NativeStringDecoder.decodeString(byteArrayOf(), 85),
            decodeString(byteArrayOf(), 95) + s
        )
    }

    companion object {
        @JvmField
        val tag: String = decodeString(byteArrayOf(), 40)
    }
}
