/*
 * A single shared instance is built at class load; fetchText returns an empty string when the key
 * is absent.
 */
package app.settings

import app.common.core.util.prefs.PrefsUtil

/** The program's shared settings, kept in its key-value store. */
class SettingsFacade private constructor() {

    fun fetchText(key: String): String = PrefsUtil.getString(key, "")

    companion object {
        private val shared = SettingsFacade()

        @JvmStatic
        fun getShared(): SettingsFacade = shared
    }
}
