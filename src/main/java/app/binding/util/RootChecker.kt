/*
 * Checks a given string against fixed lists and combines the result with environment probes to
 * return one boolean verdict in isSafe. The lists are built once, when the object is first used.
 * Each membership helper is an exact lookup into one list. isSafe joins several of these helpers
 * with EnvironmentChecker and AndroidVersionCheck calls, and short-circuit evaluation decides
 * which probes actually run.
 */
package app.binding.util

import android.content.Context
import app.binding.util.digest.AndroidVersionCheck
import app.binding.util.digest.EnvironmentChecker
import app.log2.Logger2
import app.common.codec.bytes.text.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

object RootChecker {
    val suBinaryPaths: List<String> = listOf(
        decodeString(byteArrayOf(), 163)
    )

    val dangerousPackages: List<String> = listOf(
        NativeStringDecoder.decodeString(
            byteArrayOf(),
            32
        )
    )

    val testKeyTags: List<String> = emptyList()

    val whitelistedPackages: List<String> = emptyList()

    val manufacturerNames: List<String> = emptyList()

    val buildTags: List<String> = emptyList()

    val writablePaths: List<String> = emptyList()

    val rootPaths: List<String> = emptyList()

    private val emulatorNames: List<String> = listOf(
        decodeString(byteArrayOf(), 120),
        NativeStringDecoder.decodeString(
            byteArrayOf(),
            25
        )
    )

    private val debugTags: List<String> = emptyList()

    /**
     * This runs once, on first access to the object. Property initializers run in declaration
     * order, so every list above already exists when this logs.
     */
    init {
        Logger2.logDebugText(
            NativeStringDecoder.decodeString(
                byteArrayOf(),
                33
            ),
            NativeStringDecoder.decodeString(byteArrayOf(), 105)
        )
    }

    fun getDebugTags(): List<String> = debugTags

    fun getEmulatorNames(): List<String> = emulatorNames

    /**
     * Each is-helper tests membership with indexOf against -1, which uses case-sensitive equals. A
     * helper backed by an emptyList always returns false.
     */
    fun isWhitelistedPackage(value: String): Boolean =
        whitelistedPackages.indexOf(value) != -1

    fun isEmulatorName(value: String): Boolean =
        emulatorNames.indexOf(value) != -1

    fun isSuBinaryPath(value: String): Boolean =
        suBinaryPaths.indexOf(value) != -1

    fun isManufacturer(value: String): Boolean =
        manufacturerNames.indexOf(value) != -1

    fun isDebugTag(value: String): Boolean =
        debugTags.indexOf(value) != -1

    fun isRootPath(value: String): Boolean =
        rootPaths.indexOf(value) != -1

    fun hasBuildTag(value: String): Boolean =
        buildTags.indexOf(value) != -1

    fun isWritablePath(value: String): Boolean =
        writablePaths.indexOf(value) != -1

    fun isTestKeyTag(value: String): Boolean =
        testKeyTags.indexOf(value) != -1

    fun isDangerousPackage(value: String): Boolean =
        dangerousPackages.indexOf(value) != -1

    fun isSafe(context: Context, value: String): Boolean {
        // The value is logged before any check, so it is logged even when the result is false.
        Logger2.logWarningText(
            NativeStringDecoder.decodeString(
                byteArrayOf(),
                65
            ),
            "" + decodeString(byteArrayOf(), 196) + value
        )

        // The result is true only when hasExpectedProperty is false, the value is not a dangerous
        // package, and one of the following holds: checkReflectedProperty, an su path match, or
        // the category branch. Once the first && fails, no later probe runs.
        return !EnvironmentChecker.hasExpectedProperty() &&
            !isDangerousPackage(value) && (EnvironmentChecker.checkReflectedProperty() || isSuBinaryPath(
                value
            ) ||
            (
                if (isTestKeyTag(value))
                    EnvironmentChecker.isKnownEmulatorDevice() || EnvironmentChecker.isSuspiciousBuild()
                else if (isWhitelistedPackage(value))
                    EnvironmentChecker.isRealDevice() || !EnvironmentChecker.isFromAlternateStore(
                        context
                    )
                else if (isManufacturer(value))
                    EnvironmentChecker.isRealDevice() || !EnvironmentChecker.isFromAppStore(context)
                else if (hasBuildTag(value))
                    EnvironmentChecker.isRealDevice() || !EnvironmentChecker.isFromOtherStore(
                        context
                    )
                else if (isWritablePath(value)) {
                    EnvironmentChecker.isRealDevice() || !EnvironmentChecker.isFromOtherSource(context)
                } else if (isRootPath(value)) {
                    // Unlike its neighbours, this branch ignores isRealDevice. It passes on an
                    // unsupported Android version or an installer that is not a known store.
                    !AndroidVersionCheck.isSupportedVersion() ||
                        !EnvironmentChecker.isFromKnownStore(context)
                } else if (isEmulatorName(value)) {
                    EnvironmentChecker.isRealDevice() || EnvironmentChecker.isSuspiciousBuild() ||
                        EnvironmentChecker.isKnownEmulatorDevice()
                } else if (isDebugTag(value)) {
                    EnvironmentChecker.isKnownEmulatorDevice() ||
                        !EnvironmentChecker.hasUntrustedInstaller(context)
                } else {
                    // This is the fallback when the value is in none of the lists.
                    EnvironmentChecker.isKnownEmulatorDevice() || EnvironmentChecker.isSuspiciousBuild()
                }
                )
            )
    }
}
