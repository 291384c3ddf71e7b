/*
 * Loads a banner through AdManager while an interceptor is registered on NetConfig, collecting
 * both what the interceptor sees and what the callback gets, then tries a timed load. The
 * interceptor is removed right after the banner load, so the shared NetConfig singleton keeps no
 * state from this test.
 */
package app.core.sdk.ad.manager

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.core.sdk.ad.manager.model.request.AdRequest
import app.sdk.net.common.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ad facade over its controller: with no ad SDK every load is answered with no ad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdManagerTest {

    @Test
    fun aBannerLoadIsAnsweredWithNoAdAndPassesTheInterceptors() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val seen = mutableListOf<TaggedValue<AdRequest>>()
        // Records every tagged request the interceptor is handed.
        val interceptor = Interceptor<TaggedValue<AdRequest>> { seen.add(it) }
        NetConfig.instance.addInterceptor(interceptor)
        val results = mutableListOf<TaggedValue<AdRequest>>()
        // The callback has run by the time loadBannerInto returns, since the results are checked
        // right after with no waiting.
        AdManager.getInstance().loadBannerInto("banner", FrameLayout(activity), activity) { results.add(it) }
        NetConfig.instance.removeInterceptor(interceptor)

        // single() also checks that exactly one answer came.
        assertEquals(ResultCode.DEFAULT, results.single().tag)
        assertEquals("banner", results.single().value.posId)
        // The interceptor saw the same tagged requests as the callback, in the same order.
        assertEquals(results, seen)
        // loadTimedAd returns false here, yet it still calls back with the request, whose
        // timeoutMs carries the 100 passed in.
        assertFalse(AdManager.getInstance().loadTimedAd("banner", 100L) { results.add(it) })
        assertEquals(100L, results.last().value.timeoutMs)
    }
}
