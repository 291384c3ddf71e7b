/*
 * A constant's name becomes the log tag when the log extension writes to it.
 */
package app.core.common.service.device.channel

/** The log channels the program writes to; each names its own log tag. */
enum class LogChannel {
    ANALYTICS,
    CONFIG
}
