/*
 * Fixed key strings for the group, total and item counts, exposed as static getters.
 */
package app.lib.base.keys.pref

/** Keys of the shown counts in the key-value store. */
object PrefKeys {
    @JvmStatic
    fun getGroupCountKey(): String = "group_count"

    @JvmStatic
    fun getTotalCountKey(): String = "total_count"

    @JvmStatic
    fun getItemCountKey(): String = "item_count"
}
