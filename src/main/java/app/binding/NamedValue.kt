/*
 * Immutable pair of a string key and a string value, with defaults.
 */
package app.binding

data class NamedValue(
    val key: String = "",
    val value: String = "",
)
