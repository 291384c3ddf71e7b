/*
 * Reads Build fields and the package installer to answer yes-or-no device questions. The build
 * checks look for substrings in TAGS, FINGERPRINT, MODEL and PRODUCT. The store checks all reduce
 * to whether the package manager names an installer for this app, so several of them always return
 * the same answer.
 */
package app.binding.util.digest

import android.content.Context
import android.os.Build
import app.root.detect.mode.Reflector

/**
 * The environment checks of RootChecker. The store checks know no store by name (no file names one):
 * each asks whether a store installed the app at all.
 */
object EnvironmentChecker {
    /**
     * A null TAGS gives false, here and in isSuspiciousBuild.
     */
    fun hasExpectedProperty(): Boolean = Build.TAGS?.contains("release-keys") == true

    /** Build.IS_DEBUGGABLE, read through reflection as the platform hides it. */
    fun checkReflectedProperty(): Boolean = Reflector.setTargetClass(Build::class.java).readField("IS_DEBUGGABLE") == true

    /**
     * Any one match is enough; a PRODUCT such as sdk_gphone_x86 matches by containing sdk.
     */
    fun isKnownEmulatorDevice(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk")

    fun isSuspiciousBuild(): Boolean = Build.TAGS?.contains("test-keys") == true

    fun isRealDevice(): Boolean = !isKnownEmulatorDevice()

    fun isFromAlternateStore(context: Context): Boolean = isFromKnownStore(context)

    fun isFromAppStore(context: Context): Boolean = isFromKnownStore(context)

    fun isFromOtherStore(context: Context): Boolean = isFromKnownStore(context)

    fun isFromOtherSource(context: Context): Boolean = !isFromKnownStore(context)

    fun isFromKnownStore(context: Context): Boolean = installer(context) != null

    fun hasUntrustedInstaller(context: Context): Boolean = !isFromKnownStore(context)

    @Suppress("DEPRECATION")
    private fun installer(context: Context): String? = context.packageManager.getInstallerPackageName(context.packageName)
}
