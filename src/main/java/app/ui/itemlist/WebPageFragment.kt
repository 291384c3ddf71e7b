/*
 * Loads content for a URL read from KeyValueStore and shows the returned string in a WebView built
 * in code. initView reads the URL and finishes the activity if the URL is missing or blank. It
 * then observes ContentViewModel.result and requests the load. Each non-empty result turns on
 * zoom, adds the WebView to the container and loads the string as data. The WebView is destroyed
 * in onDestroy.
 */
package app.ui.itemlist

import android.webkit.WebView

import androidx.lifecycle.ViewModelProvider

import app.main.ui.base.BaseFragment
import app.cache.memory.KeyValueStore
import app.core.binding2.databinding.WebFragmentBinding
import app.list.sort.ContentViewModel

import com.O.O.OOO.Oooo
import com.dlsj.phonehelper.R

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI

class WebPageFragment : BaseFragment<WebFragmentBinding, ContentViewModel>(R.layout.r39) {
    private val webView: WebView by lazy {
        return@lazy WebView(requireContext())
    }

    override fun initView() {
        // An absent entry yields null, which the next check treats like a blank URL.
        val url = KeyValueStore.getInstance().get(Oooo.ii1ILL1ILI(byteArrayOf(), 201)) as String?
        if (url.isNullOrEmpty() || url.isBlank()) {
            this.requireActivity().finish()
            return
        }
        viewModel.result.observe(
            viewLifecycleOwner,
            {
                // A null or empty result closes the activity instead of showing an empty page.
                if (it.isNullOrEmpty()) {
                    this.requireActivity().finish()
                    return@observe
                }

                webView.settings.apply {
                    this.setBuiltInZoomControls(true)
                    this.setUseWideViewPort(true)
                    this.setDisplayZoomControls(true)
                }

                // -1 is MATCH_PARENT, so the WebView fills the container in both directions.
                binding.container.addView(webView, -1, -1)
                webView.loadData(it, Oooo.ii1ILL1ILI(byteArrayOf(), 206), ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 123))
            },
        )
        viewModel.loadContent(this.requireContext(), url)
    }

    override fun createViewModel(): ContentViewModel {
        // Scoped to this fragment, unlike the activity-scoped model in TabFragment.
        val v = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ContentViewModel::class.java]
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and releases the WebView's resources.
        webView.destroy()
    }
}
