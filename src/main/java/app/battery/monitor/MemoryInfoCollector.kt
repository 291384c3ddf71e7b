/*
 * Fills the given DeviceInfo with the system's current memory state from ActivityManager.
 */
package app.battery.monitor

import android.app.ActivityManager
import android.content.Context
import app.databinding.secondary.model.DeviceInfo

/** Puts the system's memory state into the record that StorageUtils.fillStorageInfo also fills. */
object MemoryInfoCollector {
    fun collect(context: Context, info: DeviceInfo) {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        // getMemoryInfo fills memoryInfo in place, so it must run before setMemoryInfo.
        manager.getMemoryInfo(memoryInfo)
        info.setMemoryInfo(memoryInfo)
    }
}
