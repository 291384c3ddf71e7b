/*
 * Supplies the fixed key default_flag through a static call that Java can use.
 */
package app.platform.app.keys.constants.source

/** Key of the config flag that ConfigReader reads with default true (the tree gives it no name). */
object ConstantsSource {
    @JvmStatic
    fun getDefaultKey(): String = "default_flag"
}
