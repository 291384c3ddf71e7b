/*
 * Backs a WebView screen. configureWebView applies settings and installs a URL-filtering client, a
 * download handler and a chrome client that posts page progress and routes file-chooser requests.
 * File selection runs from onShowFileChooser, which stores the WebView's callback, through
 * openFileChooser, to onFileChooserResult, which the activity must call with its result to deliver
 * the choice. Load state, progress and the current URL are LiveData for the UI to observe, and
 * allowedSchemes is read by SchemeFilterClient on every navigation.
 */
package app.feature.common.browser.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.common.utils.AppContextHolder
import app.core.base.ui.common.navigation.wrapper.findAppCompatActivity
import app.shared.core.common.util.result.Result2
import app.log2.Logger2 as AdLog
import app.ui.main.core.DeepLinkOpener
import app.util.codec.StringDecoder
import app.util.codec.decodeString
import io.reactivex.rxjava3.functions.Consumer
import java.util.Locale

/**
 * Holds the web screen's URL, load state and progress, filters URL schemes
 * and handles file selection.
 */
class WebViewModel : ViewModel() {

    /**
     * WebView callback waiting for a picked file; set in onShowFileChooser and cleared after one
     * delivery so it is answered at most once.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Same code is used to launch the chooser and to match its result.
     */
    private val fileChooserRequestCode = 0x9001

    val loading = MutableLiveData<Result2<Boolean>>(Result2.Success(true))
    val progress = MutableLiveData<Result2<Int>>(Result2.Named(decodeString(byteArrayOf(), 5)))
    val url = MutableLiveData<Result2<String>>(Result2.Named(decodeString(byteArrayOf(), 226)))

    /**
     * SchemeFilterClient compares a lowercased scheme against these entries, so they must be
     * lowercase to match; while the list is empty, every URL that has a scheme is blocked.
     */
    val allowedSchemes = mutableListOf<String>()

    /**
     * -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; any other result code leaves the
     * callback pending. An OK result with another request code is ignored. Only the single Uri in
     * data.data is delivered, and null data delivers null.
     */
    fun onFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            -1 -> if (requestCode == fileChooserRequestCode) {
                val results = if (data == null || resultCode != -1) null else data.data
                fileCallback?.onReceiveValue(results?.let { arrayOf(it) })
                fileCallback = null
            }

            0 -> {
                fileCallback?.onReceiveValue(null)
                fileCallback = null
            }
        }
    }

    /**
     * Returns false and shows a toast when launching the chooser throws, for example when no
     * activity handles the intent; fileCallback is left set in that case.
     */
    fun openFileChooser(activity: Activity): Boolean {
        val intent = Intent(decodeString(byteArrayOf(), 241))
        intent.addCategory(decodeString(byteArrayOf(), 54))
        intent.type = decodeString(byteArrayOf(), 226)
        return try {
            val chooser = Intent.createChooser(intent, decodeString(byteArrayOf(), 16))
            activity.startActivityForResult(chooser, fileChooserRequestCode)
            true
        } catch (e: Exception) {
            val toast = Toast.makeText(
                AppContextHolder.application,
                StringDecoder.decode(byteArrayOf(), 139),
                Toast.LENGTH_SHORT
            )
            toast.show()
            false
        }
    }

    /**
     * On API 26 and up, clears the errored flag of a BaseWebViewClient before reloading; nothing
     * loads while url holds no value.
     */
    fun reloadCurrentUrl(view: WebView) {
        if (Build.VERSION.SDK_INT >= 26) {
            (view.webViewClient as? BaseWebViewClient)?.errored = false
        }
        url.value?.value?.let { view.loadUrl(it) }
    }

    fun configureWebView(
        targetWebView: WebView,
        javaScriptContent: String?,
        listener: PageListener?,
        useUrlCheck: Boolean
    ) {
        targetWebView.settings.apply {
            blockNetworkImage = false
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            if (Build.VERSION.SDK_INT >= 21) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }

        // useUrlCheck chooses DeepLinkOpener-based checking over the plain scheme list.
        targetWebView.webViewClient = if (useUrlCheck) {
            FilteringWebViewClient(listener)
        } else {
            SchemeFilterClient(listener)
        }

        targetWebView.setDownloadListener(DownloadHandler())
        targetWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Progress 100 is posted as Success and triggers the optional script; any lower
                // value is posted as Failure carrying the percentage, e.g. 40.
                if (newProgress == 100) {
                    progress.postValue(Result2.Success(100))
                    evaluateScript(javaScriptContent, targetWebView)
                } else {
                    progress.postValue(Result2.Failure(newProgress))
                }
                super.onProgressChanged(view, newProgress)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                fileCallback = filePathCallback
                // Throws if the WebView, its context or an AppCompatActivity behind it is missing.
                val activity = webView!!.context!!.findAppCompatActivity()!!
                openFileChooser(activity)
                // Returning true tells the WebView that filePathCallback will be invoked later.
                return true
            }
        }
    }

    fun setUrl(newUrl: String) {
        url.postValue(Result2.Success(newUrl))
    }

    fun goBackIfPossible(webView: WebView?): Boolean {
        if (webView?.canGoBack() == true) {
            webView.goBack()
            return true
        }
        return false
    }

    private fun evaluateScript(javaScript: String?, targetWebView: WebView) {
        if (javaScript.isNullOrEmpty()) return
        // The script is prefixed only when it does not already start with the checked text.
        val prefixed = if (!javaScript.startsWith(StringDecoder.decode(byteArrayOf(), 216))) {
            decodeString(byteArrayOf(), 93) + javaScript
        } else {
            javaScript
        }
        targetWebView.evaluateJavascript(prefixed) { result ->
            AdLog.logDebugMessage(decodeString(byteArrayOf(), 212) + url)
        }
    }

    inner class FilteringWebViewClient(
        listener: PageListener?
    ) : BaseWebViewClient(listener) {
        private val consumer = UrlCheckConsumer()
        private val urlFilter = DeepLinkOpener(consumer)

        /**
         * Returns true, so the WebView does not load the URL, when either argument is null, when
         * openUrl returns 0, or when the consumer did not mark the URL allowed; otherwise the base
         * client decides.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, requestedUrl: String?): Boolean {
            val targetWebView = view ?: return true
            val target = requestedUrl ?: return true

            // Reset first so an allowed flag left from an earlier URL cannot let this one through.
            consumer.reset()
            if (urlFilter.openUrl(target) != 0 && consumer.allowed) {
                return super.shouldOverrideUrlLoading(targetWebView, target)
            }
            return true
        }

        inner class UrlCheckConsumer : Consumer<Uri> {
            var allowed = false

            fun reset() {
                allowed = false
            }

            /**
             * Keeps only the verdict for the latest Uri passed in.
             */
            override fun accept(candidate: Uri) {
                allowed = urlFilter.isWebUri(candidate)
            }
        }
    }

    inner class SchemeFilterClient(
        listener: PageListener?
    ) : BaseWebViewClient(listener) {
        /**
         * A page that finishes without error posts Success(true); an errored page posts a Named
         * result instead.
         */
        override fun onPageCompleted(targetWebView: WebView, currentUrl: String, errored: Boolean) {
            super.onPageCompleted(targetWebView, currentUrl, errored)
            if (!errored) {
                loading.postValue(Result2.Success(true))
            } else {
                loading.postValue(Result2.Named(StringDecoder.decode(byteArrayOf(), 121), true))
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, requestedUrl: String?): Boolean {
            val targetWebView = view ?: return true
            val target = requestedUrl ?: return true
            val scheme = Uri.parse(target).scheme?.lowercase(Locale.getDefault()) ?: return false
            return !allowedSchemes.contains(scheme)
        }
    }
}
