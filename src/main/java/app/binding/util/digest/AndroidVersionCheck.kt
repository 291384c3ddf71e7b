/*
 * Compares Build.VERSION.SDK_INT with LOLLIPOP on every call, with no caching.
 */
package app.binding.util.digest

import android.os.Build

object AndroidVersionCheck {
    /** Android 5.0 or later, the oldest the build targets. */
    fun isSupportedVersion(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
