/*
 * Shows a centered dialog with two buttons that each close it with a numeric result: 0 for the
 * first button and 1 for the second.
 */
package app.dialog

import android.view.Gravity
import app.main.ui.base.BaseBindingDialogFragment
import app.databinding10.TextRowBinding
import com.dlsj.phonehelper.R

class OptionDialog : BaseBindingDialogFragment<TextRowBinding>(R.layout.n_r) {

    override fun onLazyLoad2() {
        super.onLazyLoad2()
        val binding = binding
        binding.firstButton.setOnClickListener {
            dismissWithResultAndClose(0)
        }
        binding.secondButton.setOnClickListener {
            dismissWithResultAndClose(1)
        }
    }

    override val gravity get() = Gravity.CENTER
}
