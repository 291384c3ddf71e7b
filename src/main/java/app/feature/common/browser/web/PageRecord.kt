/*
 * Factory for a page-finished listener tied to one URL. The listener also receives, through
 * attach, the context, activity and WebView it works with.
 */
package app.feature.common.browser.web

import android.app.Activity
import android.content.Context
import android.webkit.WebView

/** Routed provider of the browser page's page-finished listener (WebPageFragment asks the router for it). */
interface PageRecord {
    fun createListener(url: String): Listener

    interface Listener : PageListener {
        fun attach(context: Context, activity: Activity, webView: WebView)
    }
}
