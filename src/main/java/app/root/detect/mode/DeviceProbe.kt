/*
 * Returns true when any path in RootChecker.suBinaryPaths exists on disk or any package in
 * RootChecker.dangerousPackages is known to the package manager.
 */
package app.root.detect.mode

import android.content.Context
import app.binding.util.RootChecker
import java.io.File

/** Flags a device on which one of the root checker's su binaries exists or one of its dangerous packages is installed. */
object DeviceProbe {
    /**
     * The package lookups run only if no path matched, and a lookup that throws, as it does for a
     * package that is not installed, counts as absent.
     */
    fun isFlagged(context: Context): Boolean =
        RootChecker.suBinaryPaths.any { File(it).exists() } ||
            RootChecker.dangerousPackages.any { name ->
                runCatching { context.packageManager.getPackageInfo(name, 0) }.isSuccess
            }
}
