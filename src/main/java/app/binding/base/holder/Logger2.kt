/*
 * Forwards messages to app.log2.Logger2 only while AppHolder.debugEnabled is true and drops them
 * otherwise. Fixed tags come from the decoders. logWarning and logError pass the same decodeString
 * arguments, so they share one tag.
 */
package app.binding.base.holder

import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

object Logger2 {

    init {
        // Runs once, when the object is first used; its result is discarded.
        decodeString(byteArrayOf(), 96)
    }

    /** 使用默认 tag 输出日志，受 [AppHolder.debugEnabled] 控制。 */
    fun logMessage(message: String) {
        if (AppHolder.debugEnabled) {
            app.log2.Logger2.logInfoText(NativeStringDecoder.decode(byteArrayOf(), 12), message)
        }
    }

    /** 带自定义 tag 的日志，受 [AppHolder.debugEnabled] 控制。 */
    fun logTaggedMessage(tag: String, message: String) {
        if (AppHolder.debugEnabled) {
            app.log2.Logger2.logDebugText(tag, message)
        }
    }

    /** 使用另一个固定 tag 输出日志，受 [AppHolder.debugEnabled] 控制。 */
    fun logWarning(message: String) {
        if (AppHolder.debugEnabled) {
            // Written through logDebugText, not a warning call, while logTaggedWarning below uses
            // logInfoText.
            app.log2.Logger2.logDebugText(decodeString(byteArrayOf(), 234), message)
        }
    }

    /** 带自定义 tag 的日志，受 [AppHolder.debugEnabled] 控制。 */
    fun logTaggedWarning(tag: String, message: String) {
        if (AppHolder.debugEnabled) {
            app.log2.Logger2.logInfoText(tag, message)
        }
    }

    /** 错误日志，受 [AppHolder.debugEnabled] 控制。 */
    fun logError(message: String) {
        if (AppHolder.debugEnabled) {
            app.log2.Logger2.logErrorText(decodeString(byteArrayOf(), 234), message)
        }
    }
}
