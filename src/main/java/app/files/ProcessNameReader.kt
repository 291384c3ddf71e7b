/*
 * Finds the running process's name and tells whether it differs from the package name, so callers
 * can tell secondary processes apart.
 */
package app.files

import android.app.Application
import android.content.Context
import android.os.Build
import java.io.File

/** Names the process the program runs in. */
object ProcessNameReader {

    @JvmStatic
    val currentProcessName: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            // Below API 28, the name is read from /proc, and the NUL bytes that pad its end are
            // trimmed off.
            File("/proc/self/cmdline").readText().trimEnd('\u0000')
        }

    /** True when [processName] is not the program's main process. */
    @JvmStatic
    fun isForeignPackage(context: Context, processName: String): Boolean =
        processName != context.packageName
}
