package app.model2

/**
 * A closed set of three singleton orders, so a when over them can be exhaustive.
 */
sealed class SortOrder {
    object None : SortOrder()
    object Ascending : SortOrder()
    object Descending : SortOrder()
}
