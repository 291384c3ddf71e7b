/*
 * call reads the meta-data value on every run; a null or empty value falls back to tag, so a key
 * set to an empty string also gives tag.
 */
package app.module.common.service.route

import android.content.Context
import app.assets.crypt.DeviceInfoUtils
import java.util.concurrent.Callable

/** Loads the manifest meta-data value named [key]; [tag] when there is none. */
open class ConfigValueLoader(
    private val context: Context,
    private val key: String,
    private val tag: String
) : Callable<String> {
    override fun call(): String =
        DeviceInfoUtils.getMetaDataValue(context, key).takeUnless { it.isNullOrEmpty() } ?: tag
}
