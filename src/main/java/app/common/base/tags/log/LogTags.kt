/*
 * Returns one fixed tag, the same text that Logger uses.
 */
package app.common.base.tags.log

/** Log tags of the config refresh. */
object LogTags {
    @JvmStatic
    fun defaultTag(): String = "ConfigRefresh"
}
