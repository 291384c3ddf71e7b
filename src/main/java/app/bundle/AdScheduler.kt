/*
 * Holds one schedule entry as mutable string fields that default to empty, plus an optional list
 * of AdRequest values under songs.
 */
package app.bundle

/**
 * Every parameter has a default, so AdScheduler() builds an all-empty instance, and equality and
 * copy cover all seventeen properties.
 */
data class AdScheduler (
    var id: String = "",
    var name: String = "",
    var type: String = "",
    var url: String = "",
    var title: String = "",
    var date: String = "",
    var time: String = "",
    var start: String = "",
    var end: String = "",
    var label: String = "",
    var status: String = "",
    var songs: List<AdRequest>? = null,
    var region: String = "",
    var owner: String = "",
    var category: String = "",
    var code: String = "",
    var note: String = "",
) {
    /**
     * The empty companion object gives extension functions a place to attach as
     * AdScheduler.someFunction() calls.
     */
    companion object
}
