/*
 * A mutable holder whose fields are all text defaulting to empty, except frequencyEntries, a list
 * that starts empty. Nothing is computed here; callers fill every field.
 */
package app.bundle

/** The CPU profile that DeviceInfoCollector.collectDeviceInfo fills. */
class ProfileRecord {
    var coreCount: String = ""
    var frequencySummary: String = ""
    var frequencyDistribution: String = ""
    var frequencyEntries: List<CpuFrequencyEntry> = emptyList()
    var hardware: String = ""
    var model: String = ""
    var uptime: String = ""
    var processorName: String = ""
    var rootStatus: String = ""
    var cpuInfoLine: String = ""
    var kernelVersion: String = ""
    var cpuUsage: String = ""
    var abis: String = ""
}
