/*
 * Hosts an embedded page under a toolbar on a router-registered screen. Once the activity exists,
 * it reads title, url and tag from the fragment arguments, puts the title in the toolbar and wires
 * the back arrow to close the page. It then asks the router for a second fragment, passes url and
 * tag on to it, and adds it as a child into the binding's container.
 */
package app.feature.common.browser.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.O.O.OOO.Oooo
import com.alibaba.android.arouter.facade.annotation.Route

import app.main.feature.databinding.WebDialogBinding
import app.core.callback.BaseActivity
import app.core.callback.BaseBindingFragment
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
@Route(path = "/pipe/sense/web/embed")
class EmbedWebFragment : BaseBindingFragment<WebDialogBinding>() {

    @JvmField
    var title: String = ""

    @JvmField
    var url: String = ""

    @JvmField
    var tag: String = ""

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): WebDialogBinding {
        return WebDialogBinding.inflate(inflater, group, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing key falls back to an empty string through the getString default.
        this.title = arguments?.getString(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 107), "").toString()
        this.url = arguments?.getString(Oooo.ii1ILL1ILI(byteArrayOf(), 121), "").toString()
        this.tag = arguments?.getString(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 129), "").toString()
        this.binding.toolbar.title = title
        this.binding.toolbar.setNavigationOnClickListener {
            navigateBack(this@EmbedWebFragment, it)
        }
        // The embedded page is resolved through the router and added to the container.
        val pageFragment: Fragment = ARouter
            .getInstance()
            .build(Oooo.ii1ILL1ILI(byteArrayOf(), 139))
            .withString(Oooo.ii1ILL1ILI(byteArrayOf(), 251), this.url)
            .withString(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 202), this.tag)
            .navigation() as Fragment
        // The transaction is not added to a back stack, and the container id must exist in the
        // inflated binding.
        this.childFragmentManager.beginTransaction().apply {
            add(this@EmbedWebFragment.binding.container.id, pageFragment, Oooo.ii1ILL1ILI(byteArrayOf(), 78))
            commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Closes the page only when the host activity is a BaseActivity; otherwise the click does
     * nothing.
     */
    private fun navigateBack(fragment: EmbedWebFragment, v: View) {
        (fragment.activity as? BaseActivity)?.exitPage()
    }
}
