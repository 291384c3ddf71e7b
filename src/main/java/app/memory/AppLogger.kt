/*
 * Sends every log call to one tagged Logger2 logger, putting the caller's tag and a space before
 * each message.
 */
package app.memory

import app.log2.Logger2
import app.util.codec.DecryptStringKt

/**
 * 模块级日志封装
 * Module-level logger wrapper that delegates to a tagged [Logger2] instance.
 */
object AppLogger {

    /**
     * Created once, when the object is first used, with a tag from DecryptStringKt.decodeString.
     */
    val logger: Logger2.TaggedLogger = Logger2.getTaggedLogger(
        DecryptStringKt.decodeString(byteArrayOf(), 238)
    )

    val instance: AppLogger get() = this

    /**
     * For example, info("Net", "ok") logs "Net ok".
     */
    fun info(tag: String, message: String) = logger.logMessage("$tag $message")
    fun debug(tag: String, message: String) = logger.debugMessage("$tag $message")
    fun wtf(tag: String, message: String) = logger.wtfMessage("$tag $message")
    fun warn(tag: String, message: String) = logger.warnMessage("$tag $message")
    fun verbose(tag: String, message: String) = logger.verboseMessage("$tag $message")
    /**
     * Writes at debug level, exactly like debug.
     */
    fun log(tag: String, message: String) = debug(tag, message)
}
