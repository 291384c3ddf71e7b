/*
 * Immutable pair of an icon resource id and a title string, compared by value.
 */
package app.feature.welcome

data class OptionItem(val iconRes: Int, val title: String)
