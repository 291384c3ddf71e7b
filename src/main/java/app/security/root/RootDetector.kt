package app.security.root

import android.content.Context
import android.os.Build
import app.binding.runtime.checks.NativeValidator
import app.binding.runtime.checks.ReflectiveCaller
import app.binding.util.RootChecker
import app.binding.base.holder.AppHolder as ApplicationHolder
import app.root.detect.mode.DeviceProbe
import app.log2.Logger2 as AdLog
import app.feature.cache.common.AppHelper
import app.feature.cache.common.MessageBridge
import app.util.codec.text.strings.StringCodec
import com.lorrinor.nativecodec.NativeStringDecoder
import java.util.Locale

object RootDetector {
    private val rootPackages = listOf<String>()

    private val suPaths = listOf<String>()

    private val emulatorMap = mapOf(
        StringCodec.decodeString(byteArrayOf(), 204) to StringCodec.decodeString(byteArrayOf(), 125),
        StringCodec.decodeString(byteArrayOf(), 228) to StringCodec.decodeString(byteArrayOf(), 201),
        NativeStringDecoder.decode(byteArrayOf(), 31) to NativeStringDecoder.decode(byteArrayOf(), 194),
        StringCodec.decodeString(byteArrayOf(), 222) to StringCodec.decodeString(byteArrayOf(), 85)
    )

    private val reservedTag = StringCodec.decodeString(byteArrayOf(), 249)

    private val reservedLabel = StringCodec.decodeString(byteArrayOf(), 157)

    private val reservedMarker = NativeStringDecoder.decode(byteArrayOf(), 72)

    // True when the channel is not listed, or when the native value matches.
    private fun checkSuPaths(): Boolean {
        return suPaths.none { it == AppHelper.channel } ||
                NativeValidator.getScreenResolution() == NativeStringDecoder.decode(byteArrayOf(), 193)
    }

    private fun isEmulatorBuild(): Boolean {
        return emulatorMap.keys.any {
            Build.BRAND.lowercase().contains(it.lowercase())
        } || emulatorMap.values.any {
            Build.MODEL.lowercase().contains(it.lowercase())
        }
    }

    private fun getInstallerName(context: Context): String {
        return try {
            context.packageManager.let {
                ReflectiveCaller.forPackageManager(it)
                    .call(
                        StringCodec.decodeString(byteArrayOf(), 170),
                        arrayOf(context.packageName)
                    ).result() as? String ?: ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    private fun isInstallerMissing(context: Context): Boolean {
        return getInstallerName(context).isEmpty()
    }

    private fun isDebugBuild(): Boolean {
        AdLog.logDebugText(
            StringCodec.decodeString(byteArrayOf(), 234),
            NativeStringDecoder.decode(byteArrayOf(), 158) + AppHelper.channel
        )
        return when {
            AppHelper.channel.equals(NativeStringDecoder.decode(byteArrayOf(), 26), ignoreCase = true) -> {
                false
            }

            AppHelper.channel.equals(NativeStringDecoder.decode(byteArrayOf(), 10), ignoreCase = true) -> {
                false
            }

            AppHelper.channel.equals(StringCodec.decodeString(byteArrayOf(), 65), ignoreCase = true) -> {
                false
            }

            AppHelper.channel.equals(StringCodec.decodeString(byteArrayOf(), 95), ignoreCase = true) -> {
                false
            }

            AppHelper.channel.equals(StringCodec.decodeString(byteArrayOf(), 70), ignoreCase = true) -> {
                false
            }

            else -> true
        }
    }

    fun isRooted(): Boolean {
        val context = ApplicationHolder.application

        if (RootChecker.isSafe(context, AppHelper.channel)) {
            MessageBridge.sendWithParams(
                NativeStringDecoder.decode(byteArrayOf(), 242),
                mapOf(
                    StringCodec.decodeString(byteArrayOf(), 71) to AppHelper.getDeviceInfoRef().oaid,
                    NativeStringDecoder.decode(byteArrayOf(), 192) to NativeStringDecoder.decode(byteArrayOf(), 37),
                    NativeStringDecoder.decode(byteArrayOf(), 98) to StringCodec.decodeString(byteArrayOf(), 62)
                )
            )
            return true
        }

        if (isDebugBuild()) return false

        if (NativeValidator.isEmulator()) {
            MessageBridge.sendWithParams(
                NativeStringDecoder.decode(byteArrayOf(), 208),
                mapOf(
                    NativeStringDecoder.decode(byteArrayOf(), 143) to AppHelper.getDeviceInfoRef().oaid,
                    StringCodec.decodeString(byteArrayOf(), 143) to StringCodec.decodeString(byteArrayOf(), 200),
                    StringCodec.decodeString(byteArrayOf(), 221) to NativeStringDecoder.decode(byteArrayOf(), 17)
                )
            )
            return true
        }

        val brand = Build.BRAND.lowercase(Locale.US)
        if (brand != NativeStringDecoder.decode(byteArrayOf(), 17) &&
            brand != NativeStringDecoder.decode(byteArrayOf(), 94)
        ) {
            if (DeviceProbe.isFlagged(ApplicationHolder.application)) {
                MessageBridge.sendWithParams(
                    NativeStringDecoder.decode(byteArrayOf(), 146),
                    mapOf(
                        NativeStringDecoder.decode(byteArrayOf(), 34) to AppHelper.getDeviceInfoRef().oaid,
                        StringCodec.decodeString(byteArrayOf(), 56) to NativeStringDecoder.decode(byteArrayOf(), 104),
                        NativeStringDecoder.decode(byteArrayOf(), 189) to StringCodec.decodeString(byteArrayOf(), 115)
                    )
                )
                return true
            }
            AdLog.logDebugText(
                NativeStringDecoder.decode(byteArrayOf(), 60),
                NativeStringDecoder.decode(byteArrayOf(), 178)
            )
            return false
        }

        MessageBridge.sendWithParams(
            StringCodec.decodeString(byteArrayOf(), 103),
            mapOf(
                StringCodec.decodeString(byteArrayOf(), 160) to AppHelper.getDeviceInfoRef().oaid,
                StringCodec.decodeString(byteArrayOf(), 28) to StringCodec.decodeString(byteArrayOf(), 38),
                StringCodec.decodeString(byteArrayOf(), 76) to NativeStringDecoder.decode(byteArrayOf(), 245)
            )
        )
        return true
    }
}
