package app.main.ui.feature.web

import android.annotation.TargetApi
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.codec.StringDecoder

/**
 * Custom WebViewClient that tracks page load errors.
 *
 * Overrides onReceivedError() to capture error states,
 * and onPageFinished() to report whether the page loaded with an error.
 */
class ErrorTrackingWebClient : WebViewClient() {
    var errorFlag = false

    /**
     * Called when page finishes loading.
     *
     * Passes the page and the error flag to onPageLoaded().
     *
     * @param view WebView instance
     * @param url URL of finished page
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageLoaded(
            view ?: return,
            url ?: return,
            errorFlag
        )
    }

    /**
     * Called when a load error is reported through the legacy callback.
     *
     * Sets the error flag.
     */
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        errorFlag = true
    }

    /**
     * Resets error flag when URL loading begins.
     *
     * @param view WebView instance
     * @param request WebResourceRequest containing URL and headers
     * @return the result of the default implementation
     */
    @TargetApi(24)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Reset error flag at the start of new page load
        errorFlag = false
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * Called when resource loading error occurs.
     *
     * Sets the error flag only if the error occurs for the main frame (not iframes or resources).
     *
     * @param view WebView instance
     * @param request WebResourceRequest containing URL and headers
     * @param error WebResourceError containing error details
     */
    @TargetApi(23)
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        // Only mark as error if it's the main frame, not iframes or resources
        if (request.isForMainFrame) {
            super.onReceivedError(
                view,
                error.errorCode,
                error.description.toString(),
                request.url.toString()
            )
            errorFlag = true
        }
    }

    /**
     * Hook called when a page has finished loading; does nothing here.
     *
     * @param view WebView instance
     * @param url URL of loaded page
     * @param isError True if page loaded with error
     */
    open fun onPageLoaded(view: WebView, url: String, isError: Boolean) {
    }

    /**
     * Determines if URL loading should be overridden.
     *
     * @param view WebView instance
     * @param url URL to be loaded
     * @return false for a null URL or one starting with either of the two prefixes, true otherwise
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url == null) return false
        return !(url.startsWith(StringDecoder.decode(byteArrayOf(), 238))
            || url.startsWith(StringDecoder.decode(byteArrayOf(), 185)))
    }
}
