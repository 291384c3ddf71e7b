/*
 * Tracks whether this app's live wallpaper is the active system wallpaper and steers the user
 * toward setting it. requestWallpaper either reports that it is already set, or starts an activity
 * whose intent carries the LiveWallpaperService component; it then waits up to five seconds for
 * changedWallpaperStatus to put a value into wallpaperEnabled. refreshStatus reads the real state
 * again and publishes it to all three LiveData. initialize stores the Application once, and
 * resolveContext depends on it having run.
 */
package app.databinding3

import android.app.Application
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.feature.cache.common.MessageBridge
import app.databinding.service.ServiceRegistry
import app.device.DeviceCheck
import app.log2.Logger2
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import com.wallpaper.live.service.LiveWallpaperService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 动态壁纸状态管理：检查、请求设置动态壁纸，并通过 LiveData 发布状态。
 */
object WallpaperStatus {

    // 每次访问都重新获取日志器
    private val logger get() = Logger2.getTaggedLogger(decodeString(byteArrayOf(), 16))

    /**
     * Written with value, which LiveData allows only on the main thread.
     */
    private val checking = MutableLiveData<Boolean>()
    /**
     * A var so that resetLiveData can swap in a new instance; the public getter returns whichever
     * instance is current when it is called, so observers must attach after the latest reset to
     * get its values.
     */
    private var liveWallpaperSet = MutableLiveData<Boolean>()
    private var wallpaperEnabled = MutableLiveData<Boolean>()

    /** Public read access for observers — the current LiveData objects behind the private vars */
    val checkingLiveData: LiveData<Boolean> get() = checking
    val liveWallpaperSetLiveData: LiveData<Boolean> get() = liveWallpaperSet
    val wallpaperEnabledLiveData: LiveData<Boolean> get() = wallpaperEnabled

    // 原子布尔标志，CAS 保证只初始化一次
    private val initialized = AtomicBoolean(false)

    private var application: Application? = null

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; the scope is never
     * cancelled, so its jobs run as long as the process does.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * When update is false, checking is forced to false whatever checingStatus holds: (false,
     * true) gives false and (true, true) gives true. Call it on the main thread.
     */
    fun updateChecking(update: Boolean, checingStatus: Boolean) {
        if (!update) {
            checking.value = false
            return
        } else {
            checking.value = checingStatus
        }
    }

    fun isLiveWallpaperActive(context: Context): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(context.applicationContext)
        // wallpaperInfo is null when the current wallpaper is not a live wallpaper, so the
        // comparison is false in that case.
        val wallpaperInfo = wallpaperManager.wallpaperInfo
        // 比较包名 wallpaperInfo?.packageName == packageName
        return wallpaperInfo?.packageName == context.packageName
    }

    // 在主线程上标记壁纸已启用并更新 checking 状态
    fun changedWallpaperStatus(update: Boolean) {
        // A new MainScope moves the writes to the main thread, so this method may be called from
        // any thread.
        MainScope().launch {
            wallpaperEnabled.value = true
            checking.value = update
        }
    }

    // 回到前台时：未设置动态壁纸则导航到壁纸服务，5 秒后再导航一次
    fun activityBackforeground(context: Context) {
        // Devices without the live-wallpaper feature return before any navigation.
        if (!DeviceCheck.isSupported()) {
            logger.verboseMessage(NativeStringDecoder.decode(byteArrayOf(), 126))
            return
        }
        val isActive = isLiveWallpaperActive(context)
        if (isActive) {
            logger.verboseMessage(decodeString(byteArrayOf(), 211))
        } else {
            logger.verboseMessage(NativeStringDecoder.decode(byteArrayOf(), 78))
            // When navigationProvider is null the call is skipped without any error.
            ServiceRegistry.INSTANCE.navigationProvider?.navigate(
                context,
                LiveWallpaperService::class.java.name
            )
            // A second navigation follows 5000 ms later on the IO scope, without checking the
            // wallpaper again.
            ioScope.launch {
                delay(5_000)
                ServiceRegistry.INSTANCE.navigationProvider?.navigate(
                    context,
                    LiveWallpaperService::class.java.name
                )
            }
        }
    }

    /** Replaces liveWallpaperSet and wallpaperEnabled with fresh instances. */
    fun resetLiveData() {
        // Neither new instance holds a value; requestWallpaper depends on this so that
        // asFlow().first() waits for a new changedWallpaperStatus instead of returning an old
        // value.
        liveWallpaperSet = MutableLiveData()
        wallpaperEnabled = MutableLiveData()
    }

    /** Whether initialize() has run. */
    fun isInitialized(): Boolean = initialized.get()

    /**
     * 仅存储 Application 引用和原子布尔。
     *
     * - Application context  → 直接赋给 application
     * - Activity / Service   → context.applicationContext（强制转型为 Application）
     *
     * 幂等：重复调用只执行一次初始化。
     */

    fun initialize(context: Context) {
        // compareAndSet lets exactly one caller store the Application; later calls, even with a
        // different context, change nothing.
        if (initialized.compareAndSet(false, true)) {
            // The flag is set before the context is resolved, so if this throws, later calls skip
            // initialization and application stays null.
            application = if (context is Application) context else {
                (context.applicationContext
                    ?: throw NullPointerException(decodeString(byteArrayOf(), 81))) as Application
            }
        }
    }

    // 跳转系统动态壁纸设置界面
    fun requestWallpaper(context: Context) {
        // When the wallpaper is already active, the method only reports success through
        // liveWallpaperSet and a bridge message, and starts no activity.
        if (isLiveWallpaperActive(context)) {
            logger.verboseMessage(decodeString(byteArrayOf(), 38))
            liveWallpaperSet.value = true
            MessageBridge.sendWithParams(
                decodeString(byteArrayOf(), 19),
                mapOf(
                    NativeStringDecoder.decode(byteArrayOf(), 183) to decodeString
                        (byteArrayOf(), 207)
                )
            )
            return
        }
        // The LiveData are replaced before the launch so that the wait below sees only values set
        // after this request.
        resetLiveData()

        val intent =
            Intent(NativeStringDecoder.decode(byteArrayOf(), 36))
        intent.putExtra(
            decodeString(byteArrayOf(), 94), ComponentName(context.packageName,
                LiveWallpaperService::class.java.name)
        )
        // An Application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context is Application) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // When the start fails, liveWallpaperSet turns false at once, but the timed wait below
            // still runs; because this uses value, requestWallpaper must run on the main thread.
            liveWallpaperSet.value = false
            logger.debugMessage(decodeString(byteArrayOf(), 32) + e.message)
        }

        // Worked case: if changedWallpaperStatus runs 2 s after the launch, first() returns true
        // and nothing more happens; if nothing sets wallpaperEnabled within 5000 ms, the block
        // gives null and liveWallpaperSet is posted false.
        ioScope.launch {
            val enabled =
                withTimeoutOrNull(5000) {    // 最多等待 5000 毫秒，超时返回 null，不抛异常

                    val enabled = wallpaperEnabled.asFlow().first()
                    logger.verboseMessage(NativeStringDecoder.decode(byteArrayOf(), 135) +
                            enabled,)
                    enabled
                }
            // 看一下函数返回值，即可判断是否超时：如果是超时了，那么enabled就是null
            if (enabled == null) {
                logger.verboseMessage(NativeStringDecoder.decode(byteArrayOf(), 124))
                // postValue is used because this code runs on an IO thread.
                liveWallpaperSet.postValue(false)
            }
        }
    }


    // 根据当前动态壁纸状态发送消息并刷新状态
    fun refreshStatus(context: Context) {
        // Reads the real system state rather than the LiveData, so stale flags are corrected here.
        val isActive = isLiveWallpaperActive(context)
        if (isActive) {
            MessageBridge.sendWithParams(
                NativeStringDecoder.decode(byteArrayOf(), 98),
                mapOf(NativeStringDecoder.decode(byteArrayOf(), 89) to decodeString(byteArrayOf(), 0))
            )
        } else {
            MessageBridge.sendWithParams(
                decodeString(byteArrayOf(), 63),
                mapOf(NativeStringDecoder.decode(byteArrayOf(), 120) to decodeString(byteArrayOf(), 119))
            )
        }
        logger.verboseMessage(NativeStringDecoder.decode(byteArrayOf(), 23) + isActive + "]")
        val scope = MainScope()
        // On the main thread, liveWallpaperSet takes the real state, while wallpaperEnabled and
        // checking are reset to false.
        scope.launch {
            liveWallpaperSet.value = isActive
            wallpaperEnabled.value = false
            checking.value = false
        }
    }

    /**
     * 返回 initialize() 保存的 Application；未初始化时抛出 NullPointerException。
     */
    fun resolveContext(): Context {
        return application!!
    }

}
