/*
 * Tests WebViewModel through the clients that configureWebView installs on a WebView. The first
 * test drives the installed WebViewClient by hand: URL filtering by allowedSchemes, then an error
 * followed by a finished page, then a reload that clears the error. The second opens the chrome
 * client's file chooser and then feeds the model a result that carries no data.
 */
package app.feature.common.browser.web

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.shared.core.common.util.result.Result2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewModelTest {

    @Test
    fun pageLoadsOnlyAllowedSchemesAndReportsAFailedLoad() {
        AppContextHolder.setContext(ApplicationProvider.getApplicationContext())
        val webView = WebView(ApplicationProvider.getApplicationContext<Application>())
        val model = WebViewModel()
        model.allowedSchemes.add("https")
        model.configureWebView(webView, null, null, false)
        val client = webView.webViewClient

        // false lets the WebView load the https page itself; the market scheme is not in
        // allowedSchemes, so the client takes it over and returns true.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.org/"))
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=x"))

        client.onReceivedError(webView, -2, "unreachable", "https://example.org/")
        // An error followed by a finished page of the same URL leaves loading holding a
        // Result2.Named rather than a Success.
        client.onPageFinished(webView, "https://example.org/")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(model.loading.value is Result2.Named)

        // Reloading clears the error, so the next finished page counts as loaded.
        model.setUrl("https://example.org/")
        shadowOf(Looper.getMainLooper()).idle()
        model.reloadCurrentUrl(webView)
        client.onPageFinished(webView, "https://example.org/")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(model.loading.value is Result2.Success)
    }

    @Test
    fun aChosenFileResultWithoutDataHandsTheChooserNoFile() {
        AppContextHolder.setContext(ApplicationProvider.getApplicationContext())
        val webView = WebView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val model = WebViewModel()
        model.configureWebView(webView, null, null, false)
        // Starts as an empty array rather than null, so a null afterwards proves the callback was
        // called, and called with null.
        var chosen: Array<Uri>? = emptyArray()
        webView.webChromeClient!!.onShowFileChooser(webView, { chosen = it }, null)

        // Result OK but no Intent: the pending chooser callback receives null instead of an array
        // of files.
        model.onFileChooserResult(0x9001, Activity.RESULT_OK, null)

        assertNull(chosen)
    }
}
