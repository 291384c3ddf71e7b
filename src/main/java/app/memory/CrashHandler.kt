/*
 * Installs a process-wide handler for uncaught exceptions. On a crash it appends device details
 * and the stack trace to a file named by time, reports the throwable through Logger2, and passes
 * it to the handler that was set before install. It then kills the process. Nothing is handled
 * until install is called, and calls after the first do nothing.
 */
package app.memory

import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Process
import app.log2.Logger2
import app.base.common.utils.AppContextHolder
import app.util.codec.DecryptStringKt
import com.lorrinor.nativecodec.NativeStringDecoder
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 全局崩溃处理器
 * Global crash handler that writes crash logs to the app's files directory,
 * passes the exception on to the previous handler and then kills the process.
 */
object CrashHandler {

    /**
     * Without this guard, a second install would save this object's own handler as the previous
     * one, and handleUncaught would then call itself.
     */
    private var installed = false
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    private val label = NativeStringDecoder.decodeString(byteArrayOf(), 214)

    /**
     * One lambda instance is created, so the same handler object is what gets set as the default.
     */
    private val handler = Thread.UncaughtExceptionHandler { thread, ex ->
        handleUncaught(thread, ex)
    }

    fun install() {
        if (installed) return
        installed = true
        // Saved before the replacement, so the crash can still be passed on after the file is
        // written.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    private fun handleUncaught(thread: Thread, throwable: Throwable) {
        // If writing the file or the previous handler throws, the rest of this block is skipped,
        // but the process is still killed below.
        try {
            writeCrashLog(thread, throwable)

            try {
                // Logger2 failures are swallowed here so that the previous handler is still
                // called.
                Logger2.logException(throwable, DecryptStringKt.decodeString(byteArrayOf(), 176))
            } catch (e2: Exception) {
                // ignore
            }

            defaultHandler?.uncaughtException(thread, throwable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when the previous handler returns normally, so the process ends after every
        // crash that reaches this point.
        Process.killProcess(Process.myPid())
        System.exit(1)
        throw RuntimeException(DecryptStringKt.decodeString(byteArrayOf(), 41))
    }

    /**
     * Returns true once the report is written, and false if opening or writing the file threw.
     */
    private fun writeCrashLog(thread: Thread, ex: Throwable): Boolean {
        // Uses a subdirectory of the internal files directory when the storage-state comparison
        // fails and external storage is removable. Otherwise it uses a subdirectory of the app's
        // external files directory.
        val resDir = if (!NativeStringDecoder.decodeString(byteArrayOf(), 129).equals(Environment.getExternalStorageState())
            && Environment.isExternalStorageRemovable()
        ) {
            File(AppContextHolder.getContext().filesDir, NativeStringDecoder.decodeString(byteArrayOf(), 1))
        } else {
            File(AppContextHolder.getContext().getExternalFilesDir(""), NativeStringDecoder.decodeString(byteArrayOf(), 237))
        }

        // The mkdirs result is not checked. If the directory is still missing, opening the file
        // throws and the method returns false.
        if (!resDir.exists()) {
            resDir.mkdirs()
        }

        val time = SimpleDateFormat(
            NativeStringDecoder.decodeString(byteArrayOf(), 178),
            Locale.getDefault()
        ).format(Date())

        // The file name is a decoded prefix, then the formatted crash time, then a decoded suffix.
        val logFile = File(
            resDir,
            DecryptStringKt.decodeString(byteArrayOf(), 229) + time + NativeStringDecoder.decodeString(byteArrayOf(), 225)
        )

        AppLogger.verbose(
            NativeStringDecoder.decodeString(byteArrayOf(), 32),
            NativeStringDecoder.decodeString(byteArrayOf(), 58) + logFile
        )

        var writer: BufferedWriter? = null
        var printWriter: PrintWriter? = null

        try {
            // Opened in append mode, so a report for an existing name is added to the end of that
            // file.
            writer = BufferedWriter(FileWriter(logFile, true))
            printWriter = PrintWriter(writer)
            // Writes device info first, then the stack trace, then a decoded trailer.
            printWriter.print(deviceInfo())
            ex.printStackTrace(printWriter)
            printWriter.write(DecryptStringKt.decodeString(byteArrayOf(), 236))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            writer?.close()
            printWriter?.close()
        }

        return false
    }

    /**
     * Runs inside writeCrashLog's try block, so if the package lookup fails, writeCrashLog returns
     * false.
     */
    private fun deviceInfo(): String {
        val info = AppContextHolder.getContext().packageManager.getPackageInfo(
            AppContextHolder.getContext().packageName,
            PackageManager.GET_ACTIVITIES
        )

        // Each value (model, manufacturer, OS release and SDK level, versionCode, versionName,
        // current date) is placed between decoded labels and separators.
        val sb = StringBuilder()
        sb.append(NativeStringDecoder.decodeString(byteArrayOf(), 206)).append(Build.MODEL).append(NativeStringDecoder.decodeString(byteArrayOf(), 85))
        sb.append(NativeStringDecoder.decodeString(byteArrayOf(), 177)).append(Build.MANUFACTURER).append(NativeStringDecoder.decodeString(byteArrayOf(), 219))
        sb.append(DecryptStringKt.decodeString(byteArrayOf(), 22)).append(Build.VERSION.RELEASE).append(NativeStringDecoder.decodeString(byteArrayOf(), 124)).append(Build.VERSION.SDK_INT)
        sb.append(DecryptStringKt.decodeString(byteArrayOf(), 225)).append(DecryptStringKt.decodeString(byteArrayOf(), 189)).append(info.versionCode).append(DecryptStringKt.decodeString(byteArrayOf(), 245))
        sb.append(DecryptStringKt.decodeString(byteArrayOf(), 245)).append(info.versionName).append(DecryptStringKt.decodeString(byteArrayOf(), 13))
        sb.append(NativeStringDecoder.decodeString(byteArrayOf(), 34)).append(
            DateUtils.formatDate(Date(), DecryptStringKt.decodeString(byteArrayOf(), 95))
        ).append(NativeStringDecoder.decodeString(byteArrayOf(), 155))

        return sb.toString()
    }
}
