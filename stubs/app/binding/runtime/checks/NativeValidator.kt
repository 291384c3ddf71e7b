// Stand-in for the native environment checks (a JNI library that can't be had here): the emulator
// check reads the build's own signs, the resolution is the display's "widthxheight".
package app.binding.runtime.checks

import android.content.res.Resources
import android.os.Build

object NativeValidator {
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"

    fun getScreenResolution(): String =
        Resources.getSystem().displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }
}
