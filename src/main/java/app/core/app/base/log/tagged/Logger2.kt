/*
 * tagged builds a new wrapper on every call, and its debug and verbose pass the message straight
 * to the program's tagged logger.
 */
package app.core.app.base.log.tagged

import app.log2.Logger2 as AppLog

/** Short calls on the program's tagged logger. */
object Logger2 {

    fun tagged(tag: String): Tagged = Tagged(AppLog.getTaggedLogger(tag))

    class Tagged(private val logger: AppLog.TaggedLogger) {
        fun debug(message: String) = logger.debugMessage(message)

        fun verbose(message: String) = logger.verboseMessage(message)
    }
}
