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
    override val themeResId: Int = -2

    override fun getDialogWidth(): Int {
        val width = resources.displayMetrics.widthPixels
        return width - DimensionUtil.instance.dpToPx(80.0f)
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onLazyLoad2() {
        super.onLazyLoad2()
        binding.titleText.setOnClickListener {
            onPositive()
        }
        binding.negativeButton.setOnClickListener { dismissAllowingStateLoss() }
    }
    fun dispatchPositive() {
        RouterHelper.instance.prepare()
        dismissAllowingStateLoss()
        ActivityTracker.instance.finishAll()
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
