/*
 * rootDir returns the same fixed prefix on every call, and an empty prefix leaves asset paths
 * unchanged.
 */
package app.config.storage.source.constants

/** Where the program's asset folders stand (the tree names no folder, so the assets' root). */
object ConstantsSource {
    @JvmStatic
    fun rootDir(): String = ""
}
