/*
 * Joins method and message with a comma, so CONFIG.log("load", "ok") writes "load,ok" under the
 * tag CONFIG.
 */
package app.core.common.service.logging

import app.core.common.service.device.channel.LogChannel
import app.log2.Logger2

/** Writes [message] under [method] to the log of this channel. */
fun LogChannel.log(method: String, message: String) {
    Logger2.logDebugText(name, "$method,$message")
}
