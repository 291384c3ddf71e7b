/*
 * Plain mutable holders that the synced config fills in. Ages and the crash count stay -1 unless
 * the config sets them, and list and text fields stay null.
 */
package app.main.core.common.config.model

/** The synced config's cache part: ages (seconds), limits and the texts of the list, group and item. */
class CacheConfig {
    var cacheAge: Long = -1L
    var storageAge: Long = -1L
    var memoryAge: Long = -1L
    var listMsg: List<String>? = null
    var groupName: String? = null
    var groupMsg: List<String>? = null
    /**
     * Zero by default, unlike the other two limits.
     */
    var groupLimit: Int = 0
    /**
     * The default of 50 matches ConfigDefaults, so an unset limit equals the fallback.
     */
    var totalLimit: Int = 50
    var itemLimit: Int = 50
    var itemName: String? = null
    var itemType: String? = null
    var itemTag: String? = null
    var itemSource: String? = null
    var itemMsg: List<String>? = null
    var crashCount: Int = -1
}

/** The synced config's app part. */
class AppInfo {
    var language: String? = null
}

/** The synced config's clock part. */
class ClockInfo {
    var label: String? = null
}

/** The synced config's latency checks. */
class LatencyInfo {
    var enabled: Boolean = false
    var items: List<LatencyEntry>? = null
}
