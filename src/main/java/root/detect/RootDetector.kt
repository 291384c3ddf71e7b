package root.detect

import android.os.Build
import app.base.common.utils.AppContextHolder
import app.cache.KeyValueStore
import app.log2.Logger2 as AdLog
import app.core.base.system.ResourceHelper
import app.feature.cache.common.AppHelper
import app.feature.cache.common.MessageBridge
import app.client.main.core.data.repository.SyncViewModel
import app.security.root.RootDetector as AppRootDetector
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import app.root.detect.mode.Reflector
import app.common.core.util.prefs.PrefsUtil

import java.util.HashMap
import java.util.Locale

object RootDetector {
    private val logTag = NativeStringDecoder.decodeString(byteArrayOf(), 0xf1)
    private val statusPrefix = NativeStringDecoder.decodeString(byteArrayOf(), 0x39)
    private val hostMarkers = listOf(NativeStringDecoder.decodeString(byteArrayOf(), 0xad))
    private val fingerprintMarkers = listOf(
        decodeString(byteArrayOf(), 0x04),
        NativeStringDecoder.decodeString(byteArrayOf(), 0x05),
    )

    fun isNotBlocked(): Boolean {
        val s = SyncViewModel.session.settings
        return if (s != null && SyncViewModel.session.settings!!.isValueAFlag()) {
            false
        } else true
    }

    fun checkRootPaths(): Boolean {
        if (AppRootDetector.isRooted()) {
            AdLog.getTaggedLogger(decodeString(byteArrayOf(), 0xb9)).logMessage(decodeString(byteArrayOf(), 0x6a))
            return false
        }
        if (SyncViewModel.session.settings?.isValueAFlag() == true) {
            AdLog.getTaggedLogger(NativeStringDecoder.decodeString(byteArrayOf(), 0x70)).logMessage(decodeString(byteArrayOf(), 0x46))
            return false
        }
        if (ResourceHelper.getBoolean(AppContextHolder.application, decodeString(byteArrayOf(), 0x7d))) {
            AdLog.getTaggedLogger(decodeString(byteArrayOf(), 0x5e)).logMessage(NativeStringDecoder.decodeString(byteArrayOf(), 0x2d))
            return false
        }
        if (AppHelper.isSdkReady && KeyValueStore.getBoolean(NativeStringDecoder.decodeString(byteArrayOf(), 0xbe), false)) {
            AdLog.getTaggedLogger(decodeString(byteArrayOf(), 0xb8)).logMessage(decodeString(byteArrayOf(), 0x95))
            return false
        }
        return true
    }


    fun checkPrivacy(): Boolean {
        if (SyncViewModel.session.settings?.isPrivacyOn() == false) {
            AdLog.getTaggedLogger(decodeString(byteArrayOf(), 0x8f)).logMessage(NativeStringDecoder.decodeString(byteArrayOf(), 0xd4))
            return false
        }
        return true
    }

    fun checkEnvironment(): Boolean {
        if (AppRootDetector.isRooted()) {
            AdLog.getTaggedLogger(NativeStringDecoder.decodeString(byteArrayOf(), 0xd1)).logMessage(NativeStringDecoder.decodeString(byteArrayOf(), 0x2f))
            return false
        }
        if (AppHelper.isSdkReady) {
            AdLog.getTaggedLogger(decodeString(byteArrayOf(), 0x96)).logMessage(NativeStringDecoder.decodeString(byteArrayOf(), 0x1a))
            return false
        }
        return true
    }

    fun checkRootStatus(): Boolean {
        if (AppRootDetector.isRooted()) {
            AdLog.getTaggedLogger(decodeString(byteArrayOf(), 0x1f)).logMessage(NativeStringDecoder.decodeString(byteArrayOf(), 0x1b))
            return false
        }
        if (AppHelper.isSdkReady) {
            AdLog.getTaggedLogger(decodeString(byteArrayOf(), 0x03)).logMessage(NativeStringDecoder.decodeString(byteArrayOf(), 0x62))
            return false
        }
        return true
    }

    fun detectRootBuild(): Boolean {
        val buildType = Build.TYPE.lowercase(Locale.getDefault())

        if (buildType.contains(NativeStringDecoder.decodeString(byteArrayOf(), 0x6a)) ||
            buildType.contains(NativeStringDecoder.decodeString(byteArrayOf(), 0x51))
        ) {
            logWarning(decodeString(byteArrayOf(), 0xb7), decodeString(byteArrayOf(), 0x82))
            reportOnce(NativeStringDecoder.decodeString(byteArrayOf(), 0x89))
            return true
        }

        val debugField = Reflector.setTargetClass(Build::class.java).readField(name = decodeString(byteArrayOf(), 0xb9))
        if (debugField == true) {
            logWarning(NativeStringDecoder.decodeString(byteArrayOf(), 0x46), NativeStringDecoder.decodeString(byteArrayOf(), 0x10))
            reportOnce(NativeStringDecoder.decodeString(byteArrayOf(), 0xed))
            return true
        }

        val fingerprint = Build.FINGERPRINT.lowercase(Locale.ROOT)
        if (fingerprintMarkers.any { fingerprint.contains(it) }) {
            logWarning(decodeString(byteArrayOf(), 0x5a), decodeString(byteArrayOf(), 0x37) + Build.FINGERPRINT)
            reportOnce(decodeString(byteArrayOf(), 0x81))
            return true
        }

        val host = Build.HOST.lowercase(Locale.ROOT)
        if (hostMarkers.any { host.contains(it) }) {
            logWarning(NativeStringDecoder.decodeString(byteArrayOf(), 0x9a), NativeStringDecoder.decodeString(byteArrayOf(), 0x21) + Build.HOST)
            reportOnce(NativeStringDecoder.decodeString(byteArrayOf(), 0xa6))
            return true
        }

        if (Build.TAGS.lowercase(Locale.ROOT).contains(decodeString(byteArrayOf(), 0x29))) {
            logWarning(decodeString(byteArrayOf(), 0x64), decodeString(byteArrayOf(), 0xc0) + Build.TAGS)
            reportOnce(decodeString(byteArrayOf(), 0x7c))
            return true
        }

        val isDebugBuild = Reflector.setTargetClass(Build::class.java).getFieldValue(null, decodeString(byteArrayOf(), 0x87))
        if (isDebugBuild == true) {
            logWarning(decodeString(byteArrayOf(), 0x45), NativeStringDecoder.decodeString(byteArrayOf(), 0xf8))
            reportOnce(NativeStringDecoder.decodeString(byteArrayOf(), 0x88))
            return true
        }

        return false
    }


    // Writes a fixed log entry; the given tag and message are not included in it.
    fun logWarning(tag: String, message: String) {
        AdLog.logInfoText(
            NativeStringDecoder.decodeString(byteArrayOf(), 0xe2),
            NativeStringDecoder.decodeString(byteArrayOf(), 0x8b)
        )
    }

    fun reportOnce(key: String, extra: HashMap<String, String>? = null) {
        if (!PrefsUtil.getBoolean(key, false)) {
            val payload = extra?.toMap() ?: emptyMap()
            MessageBridge.sendWithParams(key, payload)
            PrefsUtil.putBoolean(key, true)
        }
    }

    fun buildLogMessage(code: Int, reason: String, extra: String): String {
        val base = NativeStringDecoder.decodeString(byteArrayOf(), 0x1b) + code + NativeStringDecoder.decodeString(byteArrayOf(), 0xe) + reason + NativeStringDecoder.decodeString(byteArrayOf(), 0x7e) + extra
        val param = AppHelper.getParam(NativeStringDecoder.decodeString(byteArrayOf(), 0xb2))
        val full = if (SyncViewModel.session.settings?.isValueAFlag() == true) {
            param + decodeString(byteArrayOf(), 0x2d) + base
        } else {
            param + NativeStringDecoder.decodeString(byteArrayOf(), 0xf9) + base
        }
        AdLog.getTaggedLogger(NativeStringDecoder.decodeString(byteArrayOf(), 0x0e)).logMessage(decodeString(byteArrayOf(), 0x9b) + full)
        return full
    }

    fun buildStatusMessage(code: Int, reason: String, extra: String): String {
        val base = NativeStringDecoder.decodeString(byteArrayOf(), 0xe5) + code + decodeString(byteArrayOf(), 0x67) + reason + NativeStringDecoder.decodeString(byteArrayOf(), 0x99) + extra
        val param = AppHelper.getParam(NativeStringDecoder.decodeString(byteArrayOf(), 0xe7))
        val full = if (AppHelper.isSdkReady) {
            param + NativeStringDecoder.decodeString(byteArrayOf(), 0x48) + base
        } else {
            param + NativeStringDecoder.decodeString(byteArrayOf(), 0x89) + base
        }
        AdLog.getTaggedLogger(NativeStringDecoder.decodeString(byteArrayOf(), 0xb3)).logMessage(NativeStringDecoder.decodeString(byteArrayOf(), 0x03) + full)
        return full
    }
}
