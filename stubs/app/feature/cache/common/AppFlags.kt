// Stand-in for the device SDK's state flags (the SDK is not in the tree): each is read from Android,
// the app's prefs or the AppHelper stand-in.
package app.feature.cache.common

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.StatFs
import app.base.common.utils.AppContextHolder
import app.feature.tools.main.prefs.AppPrefs
import io.reactivex.rxjava3.core.Single
import java.util.Locale

object AppFlags {
    /** The process's heap: its total and free bytes. */
    class MemoryState(val total: Long, val free: Long)

    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    @JvmStatic
    fun getClockState(): MemoryState = Runtime.getRuntime().let { MemoryState(it.totalMemory(), it.freeMemory()) }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkStatus(): String {
        val manager = AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.typeName ?: "none"
    }

    @JvmStatic
    fun getAccountId(): String = AppHelper.userId

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL

    @JvmStatic
    fun getSerial(): String = AppHelper.serial

    /** Free and total bytes of the app's data folder. */
    @JvmStatic
    fun getStorageInfo(): String {
        val stat = StatFs(AppContextHolder.getContext().filesDir.absolutePath)
        return "${stat.availableBytes}/${stat.totalBytes}"
    }

    @JvmStatic
    fun getSessionInfo(): String = runCatching { AppHelper.getDeviceInfoRef().getSessionId() }.getOrNull() ?: ""

    /** The last time the app stored (its prefs' time), -1 when none. */
    @JvmStatic
    fun getLastTime(): Single<Long> = Single.fromCallable { AppPrefs.INSTANCE.time }

    @JvmStatic
    fun isRunning(): Boolean = AppHelper.isSdkReady

    @JvmStatic
    fun isEnabled(): Boolean = CacheMarkerManager.isCacheEnabled

    @JvmStatic
    fun getDeviceInfo(): String = Build.MANUFACTURER + " " + Build.VERSION.RELEASE
}
