/*
 * One ConcurrentHashMap backs both getConfig and get. It takes no null values, so null from get
 * always means an absent key, and getConfig hands out the live map itself rather than a copy.
 */
package app.config3

import java.util.concurrent.ConcurrentHashMap

/** The program's local config values by key; a key nobody has set reads as null (its caller's default). */
object ConfigLoader : ConfigProvider {
    private val values = ConcurrentHashMap<String, Any>()

    override fun getConfig(): Map<String, Any> = values

    @JvmStatic
    fun get(key: String): Any? = values[key]
}
