/*
 * Reads and writes the install time through PrefsUtil on every access, with no cached copy. The
 * getter returns 0 until a time has been written.
 */
package app.core.runtime.lifecycle.tracking

import app.common.core.util.prefs.PrefsUtil

/** The time of the program's first start, kept in the key-value store. */
class InstallTimeStore private constructor() {

    var installTime: Long
        get() = PrefsUtil.getLong(KEY_INSTALL_TIME, 0L)
        set(value) = PrefsUtil.putLong(KEY_INSTALL_TIME, value)

    companion object {
        private const val KEY_INSTALL_TIME = "install_time"

        @JvmStatic
        val instance = InstallTimeStore()
    }
}
