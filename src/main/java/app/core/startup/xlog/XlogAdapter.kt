/*
 * Log sink that forwards log calls to Mars Xlog, which writes asynchronous, compressed files under
 * the app's cache directory. Constructing it loads the native libraries. start then opens the
 * appender and flushes buffered logs each time the foreground state turns false. log maps Android
 * log levels onto matching Xlog calls.
 */
package app.core.startup.xlog

import android.content.Context
import app.config.autosize.ActivityTracker
import app.core.framework.diagnostics.logging.AdEvent
import app.core.framework.diagnostics.logging.LogSink
import app.base.common.utils.AppContextHolder
import app.sdk.core.base.SingleEventObserver
import app.core.ads.runtime.logging.AppLogger
import app.util.codec.strings.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import java.io.File

class XlogAdapter : LogSink {

    companion object {
        @JvmField
        val TAG = decodeString(byteArrayOf(), 220)
    }

    init {
            // Runs on construction, so both native libraries are loaded before initXlog makes any
            // Xlog call.
            System.loadLibrary(NativeStringDecoder.decodeString(byteArrayOf(), 218))
            System.loadLibrary(NativeStringDecoder.decodeString(byteArrayOf(), 58))
    }

    // -- 初始化 --

    private fun initXlog() {
        val config = Xlog.XLogConfig()

        // 日志目录（无外部缓存目录时使用 cacheDir）
        val context: Context = AppContextHolder.context
        // Uses internal cache storage when getExternalCacheDir returns null.
        val cacheDir: File = context.getExternalCacheDir() ?: context.getCacheDir()
        val logDir = File(cacheDir, NativeStringDecoder.decodeString(byteArrayOf(), 173))

        // 文件名前缀
        val namePrefix: String = AdEvent.resolver.logNamePrefix()

        config.mode = Xlog.AppednerModeAsync
        config.logdir = logDir.getAbsolutePath()
        config.nameprefix = namePrefix
        config.compressmode = Xlog.ZLIB_MODE
        config.compresslevel = 0
        config.cachedir = ""
        config.cachedays = 0
        config.level = Xlog.LEVEL_ALL

        // 创建 Xlog 实例，日志最多保留 7 天
        val xlogImp = Xlog()
        // The lifetime is 60*60*24*7 = 604800 seconds, which is seven days.
        xlogImp.setMaxAliveTime(0, 60L * 60L * 24L * 7L)
        Log.setLogImp(xlogImp)

        // 控制台日志
        Log.setConsoleLogOpen(AdEvent.resolver.isConsoleLogEnabled())

        // 打开 appender
        Log.appenderOpen(config.level, config.mode, config.cachedir, config.logdir, config.nameprefix, config.cachedays)
    }

    // -- 私有方法 --

    private fun flushIfInactive(active: Boolean) {
        // Only a false value forces a flush, so logs held by the async appender reach disk when
        // the app leaves the foreground.
        if (!active) Log.appenderFlushSync(false)
    }

    override fun log(
        level: Int,
        tag: String,
        msg: String,
        tr: Throwable?,
    ) {
        var text = msg
        // When a Throwable is given, its stack text is appended after a separator.
        if (tr != null) text += decodeString(byteArrayOf(), 171) + AppLogger.getStackTraceText(tr)

        // INFO, ASSERT and any other level all fall through to Log.i.
        when (level) {
            android.util.Log.VERBOSE -> Log.v(tag, text)
            android.util.Log.DEBUG -> Log.d(tag, text)
            android.util.Log.WARN -> Log.w(tag, text)
            android.util.Log.ERROR -> Log.e(tag, text)
            else -> Log.i(tag, text)
        }
    }

    // -- 生命周期 --

    fun start() {
        // initXlog must come first, so the appender is open before the observer can call
        // appenderFlushSync.
        initXlog()
        // The observer is added with observeForever and never removed here, so each call to start
        // adds one more observer.
        ActivityTracker.instance.foreground.observeForever(SingleEventObserver<Boolean> { active -> flushIfInactive(active) })
    }
}
