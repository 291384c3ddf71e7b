/*
 * Single shared registry of tag strings kept in insertion order. Registering a tag twice stores it
 * only once.
 */
package app.feature.cache.data.tag

/** The tags the program registered at its start. */
class TagRegistry private constructor() {

    private val tags = linkedSetOf<String>()

    fun register(tag: String) {
        tags.add(tag)
    }

    fun isRegistered(tag: String): Boolean = tag in tags

    companion object {
        @JvmStatic
        val instance = TagRegistry()
    }
}
