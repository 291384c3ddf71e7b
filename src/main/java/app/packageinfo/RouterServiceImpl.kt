/*
 * Gathers device, memory, storage and battery data behind the ModuleEntry interface, registered
 * with DRouter as a service. Each method hands off to a collector and returns that collector's
 * result.
 */
package app.packageinfo

import android.content.Context
import android.content.Intent
import app.battery.monitor.BatteryInfoCollector
import app.battery.monitor.MemoryInfoCollector
import app.battery.monitor.StorageUtils
import app.databinding.secondary.model.BookMetadata
import app.databinding.secondary.model.DeviceInfo
import app.bundle.ProfileRecord
import app.device.collector.DeviceInfoCollector
import app.marker.Marker
import app.module.entry.ModuleEntry
import com.didi.drouter.annotation.Service

@Service(cache = 2, function = [
    ModuleEntry::class
])
class RouterServiceImpl : ModuleEntry, Marker {
    override fun getProfile(): ProfileRecord = DeviceInfoCollector.collectDeviceInfo()

    /**
     * MemoryInfoCollector and StorageUtils both write into this one DeviceInfo instance, so the
     * returned object carries memory and storage fields together.
     */
    override fun getBinderMapper(context: Context): DeviceInfo {
        val info = DeviceInfo()
        MemoryInfoCollector.collect(context, info)
        StorageUtils.fillStorageInfo(context, info)
        return info
    }

    override fun resolveIntent(context: Context, batteryIntent: Intent?): BookMetadata? {
        return BatteryInfoCollector.getBatteryInfo(context, batteryIntent)
    }
}
