/*
 * Fragment that, in initView, creates three child fragments from decoded keys and attaches each to
 * one of the binding's three frames, with a fragment-scoped BaseViewModel. A map from view id to
 * View fills lazily on lookup and is emptied when the view is destroyed, so lookups after
 * recreation do not return views of the old hierarchy.
 */
package app.databinding5

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.binding.base.holder.attachFragment
import app.binding.base.holder.createFragment
import app.main.ui.base.BaseFragment
import app.ui.base.viewmodel.BaseViewModel
import app.databinding.scroll.ScrollContentBaseBinding
import app.util.codec.StringDecoder
import com.dlsj.phonehelper.R
import com.text.encoded.codec.TextDecoder

class TabContentFragment : BaseFragment<ScrollContentBaseBinding, BaseViewModel>(R.layout.xn1){
    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun initView() {
        binding.apply {
            // Attach one content fragment to each of the three frames
            var fragment = createFragment(requireContext(), TextDecoder.decodeString(byteArrayOf(), 89))
            attachFragment(childFragmentManager, thirdFrame.id, fragment)
            fragment = createFragment(requireContext(), TextDecoder.decodeString(byteArrayOf(), 199))
            attachFragment(childFragmentManager, secondFrame.id, fragment)
            fragment = createFragment(requireContext(), StringDecoder.decode(byteArrayOf(), 104))
            attachFragment(childFragmentManager, firstFrame.id, fragment)
        }
    }

    override fun createViewModel() = ViewModelProvider(this) [
            BaseViewModel::class.java
        ]

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(resId: Int): View? {
        // A hit skips the search; a miss searches the current view and caches only non-null
        // results, returning null when there is no view or no such id.
        return viewCache[resId] ?: view?.findViewById<View?>(resId)?.also { found ->
            viewCache[resId] = found
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so the map no longer holds views of the destroyed hierarchy.
        clearViewCache()
    }
}
