package app.main.ui.feature.web

import androidx.lifecycle.ViewModelProvider
import app.cache.memory.KeyValueStore
import app.main.ui.base.BaseFragment
import app.main.ui.binding.WebBinding
import com.dlsj.phonehelper.R
import com.guard.text.codec.StringCodec

/**
 * Fragment for displaying WebView content with URL loading.
 *
 * Takes its URL from a UrlHolder stored in MemoryCache.
 * If no UrlHolder is there, finishes the host activity.
 */
class WebFragment : BaseFragment<WebBinding, WebViewModel>(R.layout.jzh) {

    /**
     * URL to load in WebView, set from the UrlHolder in initView().
     */
    var url = ""

    /**
     * Initialize WebView view.
     *
     * 1. Retrieve the UrlHolder from MemoryCache
     * 2. Apply holder values to fragment
     * 3. Configure WebView with viewModel
     * 4. Load URL in WebView
     *
     * If MemoryCache holds no UrlHolder, finishes the activity.
     */
    override fun initView() {
        // Retrieve UrlHolder from MemoryCache
        val memoryCache = KeyValueStore.getInstance()
        val memoryCacheKey = StringCodec.decode(byteArrayOf(), 200)
        val holderValue = memoryCache.get(memoryCacheKey)

        // Safely cast to UrlHolder, handling null and incorrect types
        val holder = holderValue as? UrlHolder

        if (holder == null) {
            // Finish the activity containing this fragment
            requireActivity().finish()
            return
        }

        // Apply URL from holder to fragment property
        holder.applyTo(this)
        // Configure WebView using ViewModel (handles all WebView settings)
        viewModel.configure(binding.webView)
        // Load the URL in WebView
        binding.webView.loadUrl(url)
    }

    /**
     * Create WebViewModel instance.
     *
     * @return WebViewModel instance
     */
    override fun createViewModel(): WebViewModel {
        return ViewModelProvider(this, WebViewModel.Factory())
            .get(WebViewModel::class.java)
    }

    companion object {
        init {
            StringCodec.decode(byteArrayOf(), 153)
        }
    }
}
