/*
 * Turns a menu name into an ActionInfo with an icon resource and a localized title and
 * description. The when compares the name with three decoded keys. Any other name gives an
 * ActionInfo with icon 0 and empty strings, and every result keeps the original name.
 */
package app.feature.welcome

import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

import app.base.common.utils.AppContextHolder

object MenuItemFactory {
    fun createItem(menuName: String): ActionInfo {
        // Strings are read from the application context on every call, so they follow the current
        // locale.
        val context = AppContextHolder.getApplication()

        return when (menuName) {
            NativeStringDecoder.decodeString(byteArrayOf(), 135) -> {
                val displayName = context.getString(R.string.fu_)
                val description = context.getString(R.string.ddm)
                ActionInfo(R.mipmap.xe9, displayName, description, menuName)
            }

            NativeStringDecoder.decodeString(byteArrayOf(), 119) -> {
                val displayName = context.getString(R.string.zrq)
                val description = context.getString(R.string.rcn)
                ActionInfo(R.drawable.zre, displayName, description, menuName)
            }

            NativeStringDecoder.decodeString(byteArrayOf(), 134) -> {
                val displayName = context.getString(R.string.zl9)
                val description = context.getString(R.string.ldj)
                ActionInfo(R.drawable.cca, displayName, description, menuName)
            }

            else -> {
                // Icon 0 with empty texts marks an unrecognized name instead of throwing.
                ActionInfo(0, "", "", menuName)
            }
        }
    }
}
