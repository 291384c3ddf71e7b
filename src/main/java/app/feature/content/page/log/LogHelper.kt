/*
 * Joins each message to one extra argument with a single space and writes it at debug, wtf, warn
 * or verbose level through one shared tagged logger.
 */
package app.feature.content.page.log

import app.log2.Logger2

object LogHelper {

    /**
     * The tag is computed once, when the object is first used.
     */
    private val logger: Logger2.TaggedLogger = Logger2.getTaggedLogger(
        illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 158)
    )

    val taggedLogger: Logger2.TaggedLogger
        get() = logger
    fun debug(message: String, arg1: String) {
        logger.debugMessage("$message $arg1")
    }
    fun wtf(message: String, arg1: String) {
        logger.wtfMessage("$message $arg1")
    }
    fun warn(message: String, arg2: String) {
        logger.warnMessage(message + " " + arg2)
    }
    fun verbose(message: String, arg1: String) {
        taggedLogger.verboseMessage("$message $arg1")
    }
}
