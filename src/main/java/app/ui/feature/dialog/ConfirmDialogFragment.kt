/*
 * Shows a centered dialog that the user cannot cancel, sized to the screen width minus 80dp, with
 * no window background. Tapping the title view runs the positive path: RouterHelper.prepare, then
 * dismiss, then ActivityTracker.finishOthers. Tapping the description view only dismisses.
 * Listeners are attached in onLazyLoad2, after the base setup.
 */
package app.ui.feature.dialog

import android.os.Bundle
import android.view.Gravity
import app.main.ui.base.BaseBindingDialogFragment
import app.databinding.core.ActivityTracker
import app.tabs.helper.RouterHelper
import app.ui.binding.layout.AbstractContentLayoutBinding
import com.dlsj.phonehelper.R
import app.ui.resources.DimensionUtil

class ConfirmDialogFragment : BaseBindingDialogFragment<AbstractContentLayoutBinding>(R.layout.rgl) {
    val themeResId: Int = -2

    override val windowWidth: Int
        get() {
            val width = resources.displayMetrics.widthPixels
            // On a 1080px-wide screen where 80dp converts to 240px, the dialog is 840px wide.
            return width - DimensionUtil.INSTANCE.dpToPx(80.0f)
        }

    override val gravity: Int
        get() = Gravity.CENTER

    override fun onLazyLoad2() {
        super.onLazyLoad2()
        binding.titleText.setOnClickListener {
            onPositive()
        }
        binding.descriptionText.setOnClickListener { dismissAllowingStateLoss() }
    }
    fun dispatchPositive() {
        RouterHelper.prepare()
        dismissAllowingStateLoss()
        ActivityTracker.finishOthers()
    }

    fun onPositive(){
        dispatchPositive()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not dismiss it, so only the two listeners close it.
        isCancelable = false
    }

    companion object {
        @JvmStatic
        fun newInstance(): ConfirmDialogFragment {
            val bundle = Bundle()
            val fragment = ConfirmDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
