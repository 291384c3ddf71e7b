/*
 * Shows a centred dialog whose two buttons each close it and report a result: 0 for zoomIn, 1 for
 * zoomOut.
 */
package app.ui.dialog.fragment

import android.view.Gravity
import app.main.ui.base.BaseBindingDialogFragment
import app.ui.dialog.binding.ZoomDialogBinding
import com.dlsj.phonehelper.R

class ZoomDialogFragment : BaseBindingDialogFragment<ZoomDialogBinding>(R.layout.dtv) {

    override fun onLazyLoad2() {
        super.onLazyLoad2()
        binding.zoomIn.setOnClickListener { dismissWithResultAndClose(0) }
        binding.zoomOut.setOnClickListener { dismissWithResultAndClose(1) }
    }

    override val gravity: Int
        get() = Gravity.CENTER
}
