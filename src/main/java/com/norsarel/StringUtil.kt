/*
 * Reads a key from the app's manifest meta-data and turns a missing value into an empty string, so
 * callers never get null.
 */
package com.norsarel

import app.assets.crypt.DeviceInfoUtils
import app.base.common.utils.AppContextHolder

/** Values the program reads from its manifest meta-data. */
object StringUtil {
    @JvmStatic
    fun getValue(key: String): String =
        DeviceInfoUtils.getMetaDataValue(AppContextHolder.getContext(), key) ?: ""
}
