/*
 * Turns two result-code constants into their enum names, so codeOneMessage gives CODE_ONE, and
 * renaming a constant changes the event name.
 */
package app.framework.common.messages.bridge.text

import app.core.feature.Logger2.data.ResultTypes.LinkLaunchResult.ResultCode

/** The event names the splash reports a link's interim results under. */
object BridgeMessages {
    fun codeOneMessage(): String = ResultCode.CODE_ONE.name

    fun codeTwoMessage(): String = ResultCode.CODE_TWO.name
}
