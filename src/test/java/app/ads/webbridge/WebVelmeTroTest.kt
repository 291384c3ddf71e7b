/*
 * One Robolectric test calls onAdShow with ad id 7 on a WebVelmeTro bound to a fresh activity and
 * WebView, with nothing cached. After the main looper is drained, the WebView's last loaded URL
 * must equal the decoded prefix, the id and the decoded suffix joined in that order.
 */
package app.ads.webbridge

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.cache.observer.ListenerFacade
import app.lifecycle.bridge.ObserverBridge
import app.util.codec.StringDecoder
import app.util.codec.text.decode.TextDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebVelmeTroTest {

    @Test
    fun anAdShownWithNothingCachedTellsThePageAtOnce() {
        ListenerFacade.lazyInstance.setManager(ObserverBridge()) // as the startup module sets it
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val webView = WebView(activity)

        WebVelmeTro(activity, webView).onAdShow(7)
        // Idling runs any work onAdShow posted to the main looper before the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle()

        // the page's callback is a hidden text: prefix, ad id, suffix
        assertEquals(
            StringDecoder.decode(byteArrayOf(), 125) + 7 + TextDecoder.decode(byteArrayOf(), 67),
            shadowOf(webView).lastLoadedUrl
        )
    }
}
