/*
 * Writes each ProfileRecord's toString to the log under DeviceInfoCollector's simple class name,
 * so these lines share that collector's tag.
 */
package app.device.collector

import app.binding.base.holder.Logger2
import app.bundle.ProfileRecord

/** Logs each profile that DeviceInfoCollector starts to fill. */
object ProfileLogger {
    fun report(bundle: ProfileRecord) {
        Logger2.logTaggedMessage(DeviceInfoCollector::class.java.simpleName, bundle.toString())
    }
}
