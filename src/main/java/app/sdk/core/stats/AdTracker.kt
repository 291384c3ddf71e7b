/*
 * Two plain counters: sdkActivities only grows, through onSdkActivity, while setCount overwrites
 * count wholesale.
 */
package app.sdk.core.stats

/** Counts the ad screens the SDK's activity tracker sees: its own, and the ad network's in-app ones. */
object AdTracker {
    private var count = 0

    @JvmStatic
    var sdkActivities = 0
        private set

    @JvmStatic
    fun onSdkActivity() {
        sdkActivities++
    }

    @JvmStatic
    fun count(): Int = count

    @JvmStatic
    fun setCount(count: Int) {
        this.count = count
    }
}
