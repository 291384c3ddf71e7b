/*
 * Both values are computed from the global context on each read, with nothing cached; a missing
 * package or a null versionName gives an empty version.
 */
package app.strings

import android.content.pm.PackageManager
import app.base.common.utils.AppContextHolder

/** The app's package name and version name. */
object StringTable {
    @JvmStatic
    val packageName: String
        get() = AppContextHolder.getContext().packageName

    @JvmStatic
    val appVersion: String
        get() = try {
            AppContextHolder.getContext().packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
}
