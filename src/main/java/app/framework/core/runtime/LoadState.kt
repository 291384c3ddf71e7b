/*
 * One shared instance holds a plain mutable flag that starts false.
 */
package app.framework.core.runtime

/** Whether the program's data has been loaded in this run. */
class LoadState private constructor() {

    var isLoaded = false

    companion object {
        @JvmStatic
        val current = LoadState()
    }
}
