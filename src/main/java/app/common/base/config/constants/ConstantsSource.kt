/*
 * Fixed key names; renaming any of them leaves values already stored under the old key unread.
 */
package app.common.base.config.constants

/** The store keys of the program's flags and prompt counters (AppPrefs, ReviewPrompter). */
object ConstantsSource {
    val primaryKey: String = "primary_flag"

    val secondaryKey: String = "secondary_flag"

    val countKey: String = "review_prompt_count"

    val timeKey: String = "review_prompt_time"
}
