package app.databinding5

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.databinding.base.fragment.FragmentFactory
import app.databinding.common.base.ViewBindingFragment
import app.databinding.common.model.AdInfo2
import app.databinding.common.viewmodel.BaseBindingFragment
import app.databinding.scroll.ScrollContentBaseBinding
import app.util.codec.StringDecoder
import com.dlsj.phonehelper.R
import com.text.encoded.codec.TextDecoder

class TabContentFragment : ViewBindingFragment<ScrollContentBaseBinding, BaseBindingFragment>(R.layout.xn1){
    @JvmField
    val viewCache43: MutableMap<Int, View> = mutableMapOf()

    override fun initView() {
        binding.apply {
            // Attach one content fragment to each of the three frames
            var fragment = AdInfo2.position.getFragment(TextDecoder.decodeString(byteArrayOf(), 89))
            FragmentFactory.attachFragment(childFragmentManager, thirdFrame.id, fragment)
            fragment = AdInfo2.position.getFragment(TextDecoder.decodeString(byteArrayOf(), 199))
            FragmentFactory.attachFragment(childFragmentManager, secondFrame.id, fragment)
            fragment = AdInfo2.position.getFragment(StringDecoder.decode(byteArrayOf(), 104))
            FragmentFactory.attachFragment(childFragmentManager, firstFrame.id, fragment)
        }
    }

    override fun createViewModel() = ViewModelProvider(this) [
            BaseBindingFragment::class.java
        ]

    override fun clearViewCache() {
        viewCache43.clear()
    }

    override fun findCachedView(resId: Int): View? {
        return viewCache43[resId] ?: view?.findViewById<View?>(resId)?.also { found ->
            viewCache43[resId] = found
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
