/*
 * defaultPriority is 0, so modules with a higher value run before default ones.
 */
package app.core.common.init.api

/** Priorities of the startup modules; a higher one runs first. */
object InitPriority {
    @JvmStatic
    fun defaultPriority(): Int = 0
}
