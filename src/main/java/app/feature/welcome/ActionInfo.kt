/*
 * Immutable value holder for an id with title, description and URL text, compared by value.
 */
package app.feature.welcome

data class ActionInfo(
    val id: Int,
    val title: String,
    val description: String,
    val url: String
)
