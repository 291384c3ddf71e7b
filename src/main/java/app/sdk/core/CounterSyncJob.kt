/*
 * Holds one integer starting at 0, read through current and written through increment, both static
 * for Java.
 */
package app.sdk.core

/** The count the SDK's background start raises while its settings are on. */
object CounterSyncJob {
    private var value = 0

    @JvmStatic
    fun current(): Int = value

    @JvmStatic
    fun increment(value: Int) {
        this.value = value
    }
}
