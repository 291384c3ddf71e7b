package app.databinding7

import androidx.lifecycle.ViewModelProvider
import app.databinding.base.fragment.BaseFragment
import app.databinding.base.registry.FragmentRegistry
import app.databinding.base.viewmodel.BaseBindingFragment
import app.databinding.core.util.FragmentHelper
import app.databinding.jel.JelBinding
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

class JelFragment : BaseFragment<JelBinding, BaseBindingFragment>(R.layout.jel) {
    override fun initView() {
        val targetFragment =
            FragmentRegistry.createFragment(NativeStringDecoder.decodeString(byteArrayOf(), 164))
        FragmentHelper.attachFragment(childFragmentManager, binding.frameLayout.id, targetFragment)
    }

    override fun createViewModel(): BaseBindingFragment {
        return ViewModelProvider(this)[BaseBindingFragment::class.java]
    }
}
