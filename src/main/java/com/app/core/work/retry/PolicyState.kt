/*
 * Holds two values handed to a retry worker and read back through plain getters.
 */
package com.app.core.work.retry

/** The policy state handed to a retry worker as JSON input: time already spent, and whether it is active. */
class PolicyState(
    private val deadline: Long,
    private val active: Boolean,
) {
    /**
     * Returns the constructor value unchanged.
     */
    fun getDeadline(): Long = deadline

    fun isActive(): Boolean = active
}
