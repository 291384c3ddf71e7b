/*
 * A one-way flag that initialize and onStart set and nothing clears. isReady reads it, and
 * @Volatile makes a set on one thread visible to readers on another.
 */
package app.client.core.feature.delegate

/** Marks the features that wait for the first screen as started. */
object LazyDelegator {

    @Volatile
    private var initialized = false

    fun initialize() {
        initialized = true
    }

    /** The session gate's name for [initialize]. */
    fun onStart() = initialize()

    fun isReady(): Boolean = initialized
}
