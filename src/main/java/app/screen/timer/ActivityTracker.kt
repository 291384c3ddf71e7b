/*
 * Answers device and app state queries from the shared application context: whether the device is
 * locked or its screen is off, whether the app is foreground or background, whether its own live
 * wallpaper is active, and which of its activities matches a fixed intent, cached after the first
 * match.
 */
package app.screen.timer

import android.app.KeyguardManager
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.PowerManager

import com.lorrinor.nativecodec.NativeStringDecoder

import app.core.base.application.App
import app.util.codec.string.runtime.decodeString

object ActivityTracker {

    val isDeviceLocked: Boolean
        get() {
            val keyguard = App.appContext
                .getSystemService(decodeString(byteArrayOf(), 152)) as KeyguardManager
            // A locked keyguard returns true at once; otherwise an unlocked device still counts as
            // locked while the screen is off.
            if (keyguard.isKeyguardLocked) return true

            val power = App.appContext
                .getSystemService(NativeStringDecoder.decodeString(byteArrayOf(), 68)) as PowerManager
            return !power.isScreenOn
        }

    /**
     * A null foreground state makes both isForeground and isBackground false.
     */
    val isForeground: Boolean
        get() = App.foregroundState.value == true

    val isBackground: Boolean
        get() = App.foregroundState.value == false

    /**
     * False when no live wallpaper is set, since wallpaperInfo is then null.
     */
    fun isWallpaperSet(context: Context): Boolean =
        WallpaperManager.getInstance(context.applicationContext).wallpaperInfo
            ?.packageName == context.packageName

    // Resolves the class of this package's activity matching the intent and caches it.
    fun findActivityClass(context: Context): Class<*>? {
        activityClass?.let { return it }

        val pm = context.packageManager
        val filter = Intent(decodeString(byteArrayOf(), 127)).apply {
            addCategory(NativeStringDecoder.decodeString(byteArrayOf(), 254))
            `package` = context.packageName
        }
        for (info in pm.queryIntentActivities(filter, PackageManager.MATCH_ALL)) {
            if (info.activityInfo.packageName == context.packageName) {
                activityClass = Class.forName(info.activityInfo.name)
                return activityClass
            }
        }
        // A miss is not cached, so the next call queries the package manager again.
        return null
    }

    private var activityClass: Class<*>? = null
}
