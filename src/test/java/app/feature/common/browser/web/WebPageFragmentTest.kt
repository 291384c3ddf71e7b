/*
 * Tests WebPageFragment through openPage, which stores a RouteNavigator.RouteRequest in
 * ExpiringCache.shared and then commits the page into a new AppCompatActivity. One test reads the
 * page title and the WebView shadow's last loaded address. The other feeds the WebView's client an
 * error and a finished page, then checks that the panel bound as Mode becomes visible.
 */
package app.feature.common.browser.web

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.cache.scheduler.ExpiringCache
import app.util.codec.StringDecoder
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The browser page reads the route request from the hand-off map, copies it into itself and loads
 * its address in the bound WebView.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebPageFragmentTest {

    /** Hands the page [request] as its router does, then opens it in a new activity. */
    private fun openPage(request: RouteNavigator.RouteRequest): WebPageFragment {
        AppContextHolder.setContext(ApplicationProvider.getApplicationContext())
        // The request must be in the cache before the fragment is committed, because the page
        // takes it from there while commitNow sets it up.
        ExpiringCache.shared.put(StringDecoder.decode(ByteArray(0), 159), request)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = WebPageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    @Test
    fun pageLoadsTheAddressOfTheHandedOnRequest() {
        val page = openPage(RouteNavigator.RouteRequest(path = "https://example.org/", query = "Example"))

        // The request's query becomes the page title, and its path is the address loaded.
        assertEquals("Example", page.pageTitle)
        assertEquals("https://example.org/", shadowOf(page.binding.childViews).lastLoadedUrl)
    }

    @Test
    fun aFailedLoadShowsTheReloadPanelThroughTheBoundViewModel() {
        val page = openPage(RouteNavigator.RouteRequest(path = "https://example.org/"))
        shadowOf(Looper.getMainLooper()).idle()
        // After the first load has run, the Mode panel is hidden.
        assertEquals(View.GONE, page.binding.Mode.visibility)

        val webView = page.binding.childViews
        val client = shadowOf(webView).webViewClient
        @Suppress("DEPRECATION")
        client.onReceivedError(webView, -2, "offline", "https://example.org/")
        client.onPageFinished(webView, "https://example.org/")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, page.binding.Mode.visibility)
    }
}
