/*
 * Tracks whether the current main-frame navigation failed and reports each finished page with that
 * flag. Navigation callbacks reset the flag, error callbacks set it, and onPageFinished passes it
 * to the onPageCompleted hook before notifying the listener.
 */
package app.feature.common.browser.web

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

abstract class BaseWebViewClient(var listener: PageListener?) : WebViewClient() {

    // Set when the main frame fails to load; cleared on each new navigation.
    var errored = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // A null view or url skips both the onPageCompleted hook and the listener.
        view ?: return
        url ?: return
        onPageCompleted(view, url, errored)

        listener?.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        errored = true
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        errored = false
        // Returning true for null arguments tells WebView the host handled the load, so nothing is
        // loaded.
        webView ?: return true
        url ?: return true
        return super.shouldOverrideUrlLoading(webView, url)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, e: WebResourceError) {
        // Only main-frame failures set the flag, so a failed image or script leaves a page counted
        // as loaded.
        if (request.isForMainFrame) {
            super.onReceivedError(view, e.errorCode, e.description.toString(), request.url.toString())
            errored = true
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        errored = false
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * Called before the listener; errored is true if an error arrived since the last navigation.
     */
    open fun onPageCompleted(view: WebView, url: String, errored: Boolean) {
    }
}
