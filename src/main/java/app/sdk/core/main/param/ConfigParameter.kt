/*
 * Wraps a string that may be null; stringValue returns it unchanged, null included.
 */
package app.sdk.core.main.param

/** One value of the remote configuration, as text. */
class ConfigParameter(private val value: String?) {
    fun stringValue(): String? = value
}
