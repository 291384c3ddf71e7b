/*
 * Shows a nested screen: initView builds a fragment from a decoded route and places it into the
 * layout's frameLayout, and the view model is a plain BaseViewModel.
 */
package app.databinding7

import androidx.lifecycle.ViewModelProvider
import app.binding.base.holder.attachFragment
import app.binding.base.holder.createFragment
import app.main.ui.base.BaseFragment
import app.ui.base.viewmodel.BaseViewModel
import app.databinding.jel.JelBinding
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

class JelFragment : BaseFragment<JelBinding, BaseViewModel>(R.layout.jel) {
    override fun initView() {
        val targetFragment =
            createFragment(requireContext(), NativeStringDecoder.decodeString(byteArrayOf(), 164))
        // Using the child fragment manager ties the nested fragment's lifecycle to this fragment.
        attachFragment(childFragmentManager, binding.frameLayout.id, targetFragment)
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this)[BaseViewModel::class.java]
    }
}
