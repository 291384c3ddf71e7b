package app.core.sdk.ads.log

import app.memory.AppLogger

/** Logs an error line of the ad screens through the module's logger. */
fun AppLogger.e(tag: String, message: String) = logger.errorMessage("$tag $message")
