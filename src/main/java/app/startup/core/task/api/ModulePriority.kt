/*
 * priority() returns the constructor's number; KEY_ROM_SEVEN returns 7.
 */
package app.startup.core.task.api

/** The priorities of the startup modules, named by their slot. */
enum class ModulePriority(private val value: Int) {
    KEY_ROM_SEVEN(7);

    fun priority(): Int = value
}
