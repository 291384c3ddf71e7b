/*
 * Holds a nullable item list. summary() treats null as empty and gives an empty string; otherwise
 * it joins one line per item with no trailing newline.
 */
package app.client.module.core.config.remote

import app.client.module.core.debug.ItemDescriber

/** The remote part of the app config: its items; the debug list shows them as its summary. */
class RemoteConfig {
    var items: List<ConfigItem>? = null

    /** One line per item, as [ItemDescriber] writes it. */
    fun summary(): String = items.orEmpty().joinToString("\n", transform = ItemDescriber)

    class ConfigItem {
        var name: String? = null

        var prefix: String? = null

        var value: String? = null

        var tags: List<String>? = null
    }
}
