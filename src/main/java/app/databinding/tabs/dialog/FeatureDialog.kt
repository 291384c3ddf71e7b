/*
 * A bare dialog fragment with no arguments and no layout of its own; newInstance only calls the
 * constructor, so every instance starts out the same.
 */
package app.databinding.tabs.dialog

import androidx.fragment.app.DialogFragment

/** The feature dialog that [app.tabs.helper.RouterHelper.showFeatureDialog] shows; nothing in the program says what it holds. */
class FeatureDialog : DialogFragment() {
    companion object {
        fun newInstance() = FeatureDialog()
    }
}
