/*
 * Callback that receives the WebView and the URL of a page whose load has finished.
 */
package app.feature.common.browser.web

import android.webkit.WebView

/** Told by the browser's web view client when a page has finished loading. */
interface PageListener {
    fun onPageFinished(view: WebView, url: String)
}
