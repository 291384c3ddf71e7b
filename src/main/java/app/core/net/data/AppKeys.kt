package app.core.net.data

import app.feature.cache.common.AppHelper

/** Flags that signed config calls carry. */
object AppKeys {
    /** True on the install's first launch: the signature then carries the first-request flag. */
    @JvmStatic
    fun signKey(): Boolean = AppHelper.getDeviceInfoRef().getLaunchCount() <= 1
}
