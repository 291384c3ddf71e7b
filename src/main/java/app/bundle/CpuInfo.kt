/*
 * describe() returns averageUsage, which stays empty until a caller sets it; coreUsages starts
 * empty.
 */
package app.bundle

/** The per-core loads and their average (a percentage, two decimals). */
class CpuInfo {
    val coreUsages: MutableList<CoreUsage> = mutableListOf()
    var averageUsage: String = ""

    fun describe(): String = averageUsage
}
