package app.main.ui.feature.web

import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.base.viewmodel.BaseViewModel
import com.guard.text.codec.StringCodec

/**
 * ViewModel for WebFragment.
 *
 * Configures WebView settings and sets the WebView client and chrome client.
 */
class WebViewModel : BaseViewModel() {

    /**
     * Configure WebView with settings, clients, and chrome interface.
     *
     * Sets up:
     * - WebSettings (JavaScript, DOM storage, cache, etc.)
     * - ErrorTrackingWebClient for tracking load errors
     * - WebChromeClient that swallows file chooser requests
     *
     * @param webView WebView instance to configure
     */
    fun configure(webView: WebView) {
        val webSettings = webView.settings

        // Allow network images and enable JavaScript support
        webView.settings.blockNetworkImage = false
        webSettings.javaScriptEnabled = true

        // Enable DOM storage
        webSettings.domStorageEnabled = true

        // Disable caching
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Allow passive mixed content (such as images) in compatibility mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // Set up custom WebViewClient to track loading errors
        webView.webViewClient = ErrorTrackingWebClient()

        // Set up WebChromeClient for file chooser and progress
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
        }
    }

    /**
     * Factory for creating WebViewModel instances.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(WebViewModel::class.java)) {
                return WebViewModel() as T
            }
            throw IllegalArgumentException(StringCodec.decode(byteArrayOf(), 45))
        }
    }
}
