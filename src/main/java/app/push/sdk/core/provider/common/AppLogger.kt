/*
 * Forwards tagged log messages and optional throwables to Logger2, but only while
 * PushSwitch.isEnabled is true. The flag is read on every call, so switching it takes effect at
 * once, and calls made while it is off are dropped.
 */
package app.push.sdk.core.provider.common

import app.log2.Logger2

/**
 * 应用日志网关
 *
 * 根据 [PushSwitch.isEnabled] 决定是否输出。
 */
object AppLogger {
    /**
     * The throwable defaults to null for every level.
     */
    fun debug(tag: String, msg: String, throwable: Throwable? = null) {
        if (PushSwitch.isEnabled) Logger2.logErrorDetails(tag, msg, throwable)
    }

    fun info(tag: String, msg: String, throwable: Throwable? = null) {
        if (PushSwitch.isEnabled) Logger2.logErrorWithCause(tag, msg, throwable)
    }

    fun warn(tag: String, msg: String, throwable: Throwable? = null) {
        if (PushSwitch.isEnabled) Logger2.logWarningDetails(tag, msg, throwable)
    }

    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        if (PushSwitch.isEnabled) Logger2.logWarningWithCause(tag, msg, throwable)
    }
}
