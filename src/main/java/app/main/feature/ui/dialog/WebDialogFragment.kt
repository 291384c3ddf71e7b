/*
 * Shows a routed web page inside a dialog that fills the window width and height from the top, on
 * a white background. onActivityCreated reads title, url and content from the fragment arguments,
 * shows the title on the toolbar, asks RouteNavigator for a child fragment built from those
 * values, and adds that fragment to the binding's container. createBinding must run before this,
 * because binding is a lateinit that only createBinding assigns. The toolbar's navigation button
 * dismisses the dialog, and onDismiss then calls setModel(1).
 */
package app.main.feature.ui.dialog

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.commit
import app.feature.common.browser.web.RouteNavigator
import app.main.feature.databinding.WebDialogBinding
import app.memory.StatusBarHelper
import app.ui.binding.dialog.ViewCacheFragment
import app.util.codec.text.decoder.decodeString
import com.alibaba.android.arouter.facade.annotation.Route
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

@Route(path = "/open/dialog/web")
open class WebDialogFragment : ViewCacheFragment() {
    companion object {
        @JvmField
        val string = decodeString(byteArrayOf(), 141)

        @JvmStatic
        fun newInstance(): WebDialogFragment {
            return WebDialogFragment()
        }

        private fun dismissFromNavigation(fragment: WebDialogFragment, view: View?) {
            fragment.dismiss()
        }
    }

    private lateinit var binding: WebDialogBinding

    @JvmField
    var title: String = ""

    @JvmField
    var url: String = ""

    @JvmField
    var content: String? = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply { StatusBarHelper.setTransparentBars(this) }
        // If arguments is null, the safe call gives null and toString() turns it into the text
        // "null", so all three fields end up non-null.
        title = arguments?.getString(NativeStringDecoder.decodeString(byteArrayOf(), 87), "").toString()
        url = arguments?.getString(decodeString(byteArrayOf(), 61), "").toString()
        content = arguments?.getString(decodeString(byteArrayOf(), 37), "").toString()
        binding.apply {
            toolbar.title = title
            // The navigation (back) button closes the dialog through dismissFromNavigation, which
            // ignores the clicked view.
            toolbar.setNavigationOnClickListener { view ->
                dismissFromNavigation(this@WebDialogFragment, view)
            }
            // The !! throws NullPointerException when RouteNavigator returns no fragment for this
            // url, title and query.
            val fragment = RouteNavigator.obtainFragment(
                requireContext(),
                RouteNavigator.RouteRequest(url, title, query = content ?: "")
            )!!
            // The fragment is added to childFragmentManager, so it is placed in this dialog's own
            // container view and shares the dialog's lifecycle.
            childFragmentManager.commit {
                add(
                    container.id, fragment, decodeString(byteArrayOf(), 122)
                )
            }
        }
    }

    override fun onDismiss(di: DialogInterface) {
        // setModel(1) runs after the base class has finished its own dismissal handling.
        super.onDismiss(di)
        setModel(1)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        // attachToParent is false because the base class places the returned root itself; the
        // binding is also kept for onActivityCreated.
        binding = WebDialogBinding.inflate(inflater, container, false)
        return binding
    }

    override val backgroundDrawable: Drawable
        get() = ResourcesCompat.getDrawable(resources, android.R.color.white, null)!!

    override val defaultHeight: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getGravity(): Int {
        // Together with MATCH_PARENT width and height, this anchors the dialog to the top edge of
        // the window.
        return Gravity.TOP or Gravity.CENTER_HORIZONTAL
    }

    override fun getContentWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getTheme(): Int {
        return R.style.msg
    }
}
