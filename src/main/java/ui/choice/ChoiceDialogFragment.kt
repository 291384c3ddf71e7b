/*
 * Centered two-button dialog fragment: after the base class's lazy load, the negative button
 * dismisses and closes it with result 0 and the positive button with result 1.
 */
package ui.choice

import app.main.ui.base.BaseBindingDialogFragment
import app.ui.dialog.binding.ItemViews
import android.view.Gravity
import com.dlsj.phonehelper.R

class ChoiceDialogFragment() : BaseBindingDialogFragment<ItemViews>(R.layout.me0) {
    override val gravity: Int get() = Gravity.CENTER

    override fun onLazyLoad2() {
        super.onLazyLoad2()
        binding.apply {
            negativeButton.setOnClickListener {
                dismissWithResultAndClose(0)
            }
            positiveButton.setOnClickListener {
                dismissWithResultAndClose(1)
            }
        }
    }

}
