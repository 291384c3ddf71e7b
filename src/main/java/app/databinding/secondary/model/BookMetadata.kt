/*
 * Mutable book settings, with a default for every field so that an instance can start empty and be
 * filled in later.
 */
package app.databinding.secondary.model

data class BookMetadata(
    var title: String = "",
    var author: String = "",
    var font: String = "",
    var theme: String = "",
    var language: String = "",
    var encoding: String = "",
    var path: String = "",
    var cover: String = "",
    var summary: String = "",
    var footer: String = "",
    var fontSize: Int = 2,
    var columns: Int = 100,
    var spacing: Int = 1
)
