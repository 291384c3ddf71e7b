/*
 * Singleton that reports the package's last update time, in epoch milliseconds, as the build id.
 */
package app.platform.core.build.info

import android.content.pm.PackageManager
import app.base.common.utils.AppContextHolder

/** The installed build: its id is the package's last update time. */
class BuildInfo private constructor() {
    fun getBuildId(): Long = try {
        val context = AppContextHolder.getContext()
        context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
    } catch (e: PackageManager.NameNotFoundException) {
        // Falls back to 0 if the package manager does not know the app's own package name.
        0L
    }

    companion object {
        private val instance = BuildInfo()

        @JvmStatic
        fun getInstance(): BuildInfo = instance
    }
}
