/*
 * @JvmField lets Java read itemValue as a static field on Ids.
 */
package app.shared.res.values.strings

import com.dlsj.phonehelper.R

/** String resources shared between screens. */
object SharedStrings {
    object Ids {
        @JvmField
        val itemValue: Int = R.string.about_item_value
    }
}
