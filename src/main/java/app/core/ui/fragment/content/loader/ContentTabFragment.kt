/*
 * Base for tab fragments that ask an activity-scoped loader for a child fragment by key and show
 * it inside their own layout. On initViews it shows the loading view and requests the fragment
 * named by getContentKey. When the reply comes, it either swaps the returned fragment into
 * contentContainer or shows the empty view with the reply's message. Both paths hide the loading
 * view first.
 */
package app.core.ui.fragment.content.loader

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.core.callback.BaseBindingFragment
import app.sdk.core.base.Resource
import app.core.ui.databinding.ContentBinding
import app.log2.Logger2
import app.base.feature.fragment.module.loader.FragmentLoader as FragmentLoaderViewModel
import app.memory.FragmentSwitcher
import app.util.codec.StringDecoder

abstract class ContentTabFragment : BaseBindingFragment<ContentBinding>() {

    /**
     * Scoped to the activity, so every tab fragment in the same activity shares one loader
     * instance.
     */
    private val viewModel: FragmentLoaderViewModel by lazy {
        ViewModelProvider(requireActivity())[FragmentLoaderViewModel::class.java]
    }

    abstract fun getContentKey(): String

    open fun isFullScreen(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ContentBinding {
        val binding =  ContentBinding.inflate(inflater, container, false)
        // Subclasses that return true from isFullScreen get rootContainer shown; all others have
        // it removed from the layout with GONE.
        if (isFullScreen()) {
            binding.rootContainer.visibility = View.VISIBLE
        } else {
            binding.rootContainer.visibility = View.GONE
        }
        return binding
    }

    override fun initViews() {
        super.initViews()
        loadContent()
    }

    private fun loadContent() {
        Logger2.d(
            StringDecoder.decodeString(byteArrayOf(), 232),
            StringDecoder.decodeString(byteArrayOf(), 213) + getContentKey()
        )
        showLoading()
        viewModel.requestFragment(requireActivity(), getContentKey()) { result ->
            showResult(result)
        }
    }

    private fun showResult(resource: Resource<Fragment>) {
        val fragment = resource.data
        if (fragment != null) {
            hideLoading()
            // The child fragment manager ties the loaded fragment to this tab rather than to the
            // activity.
            FragmentSwitcher.switchFragment(childFragmentManager, fragment, binding.contentContainer.id)
        } else {
            hideLoading()
            binding.emptyView.visibility = View.VISIBLE
            // A null message shows as empty text.
            binding.messageView.text = resource.message ?: ""
        }
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    companion object {
        @JvmField
        val description = StringDecoder.decodeString(byteArrayOf(), 9)
    }
}
