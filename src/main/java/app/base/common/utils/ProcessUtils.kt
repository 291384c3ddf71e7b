/*
 * Finds the name of the current process by trying three sources in order, and the first non-empty
 * answer wins. First it reflectively calls a static method, then it reads a file up to its first
 * NUL byte, and last it matches this pid against ActivityManager's running processes. Each source
 * returns an empty string when it fails rather than throwing. isMainProcess compares the result
 * with the package name, and getProcessTag takes the part after the first colon.
 */
package app.base.common.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import app.util.codec.StringDecoder
import java.io.FileInputStream

object ProcessUtils {
    private val cachedKey = StringDecoder.decodeString(byteArrayOf(), 24)

    @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
    private fun getProcessNameFromReflection(): String {
        try {
            // Passing false loads the class through Application's class loader without running its
            // static initialisers.
            val clazz = Class.forName(StringDecoder.decodeString(byteArrayOf(), 79), false, Application::class.java.classLoader)
            // The method takes no arguments and is looked up among declared members, so setting
            // isAccessible lets a non-public method be called.
            val method = clazz.getDeclaredMethod(StringDecoder.decodeString(byteArrayOf(), 65), *arrayOfNulls(0))
            method.isAccessible = true
            // A null receiver works only for a static method; any result that is not a String
            // yields "".
            val invoke = method.invoke(null, *arrayOfNulls(0))
            if (invoke is String) {
                return invoke
            }
            return ""
        } catch (th: Throwable) {
            th.printStackTrace()
            return ""
        }
    }

    private fun getProcessNameFromFile(): String {
        var fileInputStream: FileInputStream? = null
        try {
            fileInputStream = FileInputStream(StringDecoder.decodeString(byteArrayOf(), 89))
            val bArr = ByteArray(256)
            var i = 0
            // Reads up to the first NUL byte or the end of the stream
            while (true) {
                val read = fileInputStream.read()
                // read returns -1 at end of stream and 0 for a NUL byte, and both end the name.
                if (read <= 0) {
                    break
                }
                bArr[i] = read.toByte()
                i++
            }
            // Only the i bytes actually read are decoded, so the unused tail of the 256-byte
            // buffer is ignored.
            return String(bArr, 0, i, Charsets.UTF_8)
        } catch (th: Throwable) {
            th.printStackTrace()
            return ""
        } finally {
            try {
                fileInputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getProcessNameFromActivityManager(): String {
        val processName: String
        val pid = Process.myPid()
        val systemService = AppContextHolder.context.getSystemService(StringDecoder.decodeString(byteArrayOf(), 89))
        val allProcesses = (systemService as ActivityManager).runningAppProcesses
        if (allProcesses != null) {
            // If several entries share this pid, the last one wins; if none match, the result is
            // "".
            processName = allProcesses.filter { processInfo -> processInfo.pid == pid }
                .map { it.processName }
                .lastOrNull()
                .orEmpty()
        } else {
            processName = ""
        }
        return processName
    }

    fun isMainProcess(context: Context): Boolean {
        // An empty name from every source never matches a real package name, so it counts as not
        // the main process.
        return getCurrentProcessName() == context.packageName
    }

    fun getCurrentProcessName(): String {
        val processNameFromReflection = getProcessNameFromReflection()
        return if (processNameFromReflection.isNotEmpty()) {
            processNameFromReflection
        } else {
            val processNameFromFile = getProcessNameFromFile()
            if (processNameFromFile.isNotEmpty()) {
                processNameFromFile
            } else {
                getProcessNameFromActivityManager()
            }
        }
    }

    fun getProcessTag(processName: String): String {
        if (processName.isEmpty()) {
            return ""
        }
        // This is the first colon, so "pkg:push:x" gives "push:x"; a colon at index 0, or no colon
        // at all, gives "".
        val lastIndexOf = processName.indexOf(':')
        return if (lastIndexOf > 0) {
            processName.substring(lastIndexOf + 1)
        } else {
            ""
        }
    }
}
