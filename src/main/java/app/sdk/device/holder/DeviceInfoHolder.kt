/*
 * Null until install runs, which is the only writer; a second install replaces the first.
 */
package app.sdk.device.holder

import app.sdk.device.DeviceInfo

/** The device info the SDK was started with, for the SDK's other parts. */
object DeviceInfoHolder {
    @JvmStatic
    var deviceInfo: DeviceInfo? = null
        private set

    @JvmStatic
    fun install(info: DeviceInfo) {
        deviceInfo = info
    }
}
