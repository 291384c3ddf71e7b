package app.config.data

/**
 * Holds a name, a type and a value, plus an optional attached object in [tag]
 * that is not part of equality or the string form.
 */
data class ConfigItem(
    var name: String = "",
    var type: String = "",
    var value: String = ""
) {
    var tag: Any? = null
}
