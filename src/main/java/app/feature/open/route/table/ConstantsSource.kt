/*
 * Two fixed action names, each constant carrying its lowercase string form.
 */
package app.feature.open.route.table

/** The actions a routed splash may be opened with (the tree gives their texts no value; these are their names). */
enum class ConstantsSource(val value: String) {
    MODE("mode"),
    DATA_LOADED("data_loaded"),
}
