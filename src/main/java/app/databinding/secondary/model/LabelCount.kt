/*
 * Mutable label paired with a count that starts at zero.
 */
package app.databinding.secondary.model

data class LabelCount(
    var label: String = "",
    var count: Int = 0
)
