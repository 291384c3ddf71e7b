/*
 * Queries this app's processes and the device's running processes through the ActivityManager. It
 * narrows the installed packages to user-installed ones that are not stopped and are not this app,
 * then asks the system to kill their background processes, reading available memory before and
 * after. It also looks for a task whose top activity belongs to this app and moves that task to
 * the front. getActivityManager reads the application held by AppContextHolder, so that holder
 * must be set before these methods run. The object keeps no mutable state between calls.
 */
package app.memory

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import app.base.common.utils.AppContextHolder
import app.util.codec.string.core.StringCodec
import com.text.crypt.core.TextDecoder
import java.lang.reflect.InvocationTargetException

/**
 * 进程管理器
 * 负责 App 的进程管理、内存清理、后台清理等
 */
object ProcessManager {

    private val tag = TextDecoder.decode(byteArrayOf(), 229)

    // ==================== 进程查询 ====================

    fun getCurrentProcessName(): String? {
        val pid = android.os.Process.myPid()
        // Matches this process's pid against the running process list. lastOrNull takes the last
        // match, and a null list or no match yields null.
        return getActivityManager().runningAppProcesses?.lastOrNull { it.pid == pid }?.processName
    }

    fun isMainProcess(): Boolean {
        val currentProcName = getCurrentProcessName()
        // When the process name is known, the main process is the one whose name equals the
        // package name; otherwise the check falls back to a test on the package name itself.
        return if (currentProcName != null) {
            currentProcName == AppContextHolder.getApplication().packageName
        } else {
            !AppContextHolder.getApplication().packageName.contains(StringCodec.decode(byteArrayOf(), 199))
        }
    }

    fun isAppInForeground(): Boolean {
        val appContext = AppContextHolder.getApplication()
        val fgProcName = appContext.applicationInfo.processName
        // Compares against the application's declared process name, so only a process running
        // under that name can count as foreground; a null process list gives false.
        val procList = getActivityManager().runningAppProcesses ?: return false
        return procList.any { it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && it.processName == fgProcName }
    }

    // ==================== 包管理 ====================

    fun getUserInstalledPackages(): List<PackageInfo>? {
        val pm = AppContextHolder.getApplication().packageManager
        if (pm == null) return null
        // Keeps packages that have neither the system nor the updated-system flag, are not in the
        // stopped state and are not this app. The !! assumes every PackageInfo carries
        // applicationInfo.
        return pm.getInstalledPackages(0).filter { pkg ->
            val appInfo = pkg.applicationInfo!!
            (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0
            && (appInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
            && (appInfo.flags and ApplicationInfo.FLAG_STOPPED) == 0
            && pkg.packageName != AppContextHolder.getApplication().packageName
        }
    }

    fun getRunningPackageNames(): List<String> {
        val am = AppContextHolder.getApplication().getSystemService(StringCodec.decode(byteArrayOf(), 51)) as ActivityManager?
        val running = am?.runningAppProcesses ?: emptyList()
        // A set collapses package names shared by several processes, so each name appears once in
        // the result; a null manager or process list gives an empty list.
        val result = mutableSetOf<String>()
        for (process in running) {
            AppLogger.debug(TextDecoder.decode(byteArrayOf(), 237), TextDecoder.decode(byteArrayOf(), 23) + process.processName)
            for (pkg in process.pkgList) {
                AppLogger.debug(TextDecoder.decode(byteArrayOf(), 52), TextDecoder.decode(byteArrayOf(), 153) + pkg)
                result.add(pkg)
            }
        }
        return result.toList()
    }

    // ==================== 内存操作 ====================

    fun getMemoryUsagePercent(): Long {
        val memoryInfo = getMemoryInfo()
        // Gives the used share of total memory, truncated. With 8000 MB total and 2000 MB
        // available, (6000 / 8000) * 100 = 75.
        return ((memoryInfo.totalMem - memoryInfo.availMem).toFloat() / memoryInfo.totalMem * 100).toLong()
    }

    fun getMemoryInfo(): ActivityManager.MemoryInfo {
        val am = getActivityManager()
        val memoryInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memoryInfo)
        return memoryInfo
    }

    @Suppress("DEPRECATION")
    fun killBackgroundProcess(packageName: String) {
        try {
            getActivityManager().killBackgroundProcesses(packageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun killAllBackgroundProcesses(): Int {
        try {
            val am = getActivityManager()
            // On success this returns the number of packages that were asked to be killed, which
            // is a request count, not a count of processes that stopped.
            val packages = getUserInstalledPackages() ?: return 3
            for (pkg in packages) {
                am.killBackgroundProcesses(pkg.packageName)
            }
            return packages.size
        } catch (e: Exception) {
            e.printStackTrace()
            return 3
        }
    }

    @Suppress("DEPRECATION")
    private fun invokeHiddenPackageMethod(packageName: String) {
        try {
            val am = getActivityManager()
            // Looks up a declared method that takes one String on the manager's runtime class and
            // forces access to it. Each reflective failure is printed and ignored.
            val method = am.javaClass.getDeclaredMethod(TextDecoder.decode(byteArrayOf(), 179), String::class.java)
            method.isAccessible = true
            method.invoke(am, packageName)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }

    private fun getAvailableMemoryMb(): Float {
        val am = getActivityManager()
        val memoryInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memoryInfo)
        // Converts bytes to megabytes, since 1048576 is 1024 * 1024.
        return memoryInfo.availMem / 1048576.0f
    }

    fun getReleasedMemoryMb(): Float {
        // Reads free memory before and after the kill pass. The difference can be zero or
        // negative, because other processes keep allocating meanwhile.
        val before = getAvailableMemoryMb()
        killAllBackgroundProcesses()
        return getAvailableMemoryMb() - before
    }

    fun getReleasedMemoryRatio(): Float {
        val before = getAvailableMemoryMb()
        killAllBackgroundProcesses()
        // Gives the gain relative to the starting free memory. For example, 500 MB before and 600
        // MB after give (600 - 500) / 500 = 0.2.
        return (getAvailableMemoryMb() - before) / before
    }

    // ==================== Activity 操作 ====================

    @Suppress("DEPRECATION")
    fun bringAppToFront(): Boolean {
        val targetPackage = AppContextHolder.getApplication().packageName ?: return false
        val am = getActivityManager()
        // Scans up to 100 tasks. taskId stays -1 when no scanned task's top activity belongs to
        // this package, and the method then returns false.
        val tasks = am.getRunningTasks(100)
        var taskId = -1

        for (task in tasks) {
            // 遇到没有顶部 Activity 的任务时停止查找
            val topActivity = task.topActivity?.packageName ?: break
            AppLogger.debug(StringCodec.decode(byteArrayOf(), 29), StringCodec.decode(byteArrayOf(), 243) + topActivity)
            if (topActivity == targetPackage) {
                // From Android Q on, the taskId field is read; older releases use the id field.
                taskId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    task.taskId
                } else {
                    task.id
                }
                break
            }
        }

        AppLogger.debug(TextDecoder.decode(byteArrayOf(), 235), TextDecoder.decode(byteArrayOf(), 21) + taskId)
        if (taskId == -1) return false

        // MOVE_TASK_WITH_HOME brings the home activity along so it sits right behind the moved
        // task.
        am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME)
        return true
    }

    @Suppress("DEPRECATION")
    fun bringAppToFrontIfBackground(): Boolean {
        // Returns false without searching when the app already has a foreground process. Otherwise
        // it runs the same task search as bringAppToFront.
        if (isAppInForeground()) return false

        val targetPackage = AppContextHolder.getApplication().packageName ?: return false
        val am = getActivityManager()
        val tasks = am.getRunningTasks(100)
        var taskId = -1

        for (task in tasks) {
            // 遇到没有顶部 Activity 的任务时停止查找
            val topActivity = task.topActivity?.packageName ?: break
            AppLogger.debug(TextDecoder.decode(byteArrayOf(), 215), TextDecoder.decode(byteArrayOf(), 155) + topActivity)
            if (topActivity == targetPackage) {
                taskId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    task.taskId
                } else {
                    task.id
                }
                break
            }
        }

        AppLogger.debug(StringCodec.decode(byteArrayOf(), 104), StringCodec.decode(byteArrayOf(), 165) + taskId)
        if (taskId == -1) return false

        am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME)
        return true
    }

    // ==================== 内部方法 ====================

    fun getActivityManager(): ActivityManager {
        val context = AppContextHolder.getApplication()
        // Throws instead of returning null, so callers can use the manager directly. The decoded
        // string is the service name passed to getSystemService.
        return context.getSystemService(StringCodec.decode(byteArrayOf(), 191)) as ActivityManager?
            ?: throw NullPointerException(StringCodec.decode(byteArrayOf(), 194))
    }
}
