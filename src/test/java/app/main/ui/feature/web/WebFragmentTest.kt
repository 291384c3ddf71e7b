/*
 * Checks that WebFragment loads the address of the UrlHolder left in KeyValueStore under a decoded
 * key, as another page would hand it on. The holder is put in before the page is added, because
 * the load has happened by the time commitNow returns.
 */
package app.main.ui.feature.web

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.cache.memory.KeyValueStore
import com.guard.text.codec.StringCodec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebFragmentTest {

    @Test
    fun pageLoadsTheAddressOfTheHandedOnHolder() {
        KeyValueStore.getInstance().put(StringCodec.decode(byteArrayOf(), 200), UrlHolder("https://example.org/"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = WebFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        // The shadow WebView records the last URL passed to it, so the test can read it without
        // any network.
        assertEquals("https://example.org/", shadowOf(page.binding.webView).lastLoadedUrl)
    }
}
