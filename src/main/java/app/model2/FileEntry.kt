/*
 * An immutable name and path pair whose sort defaults to SortOrder.None.
 */
package app.model2

data class FileEntry(
    val name: String,
    val path: String,
    val sort: SortOrder = SortOrder.None
)
