/*
 * Checks LoadResult's entry points that open pages from an activity, showAd and openAdList.
 * Robolectric records started activities instead of launching them, so each test reads the
 * component of the next started intent to see which page was opened.
 */
package app.lifecycle.bridge.ads.launcher

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import com.ads.splash.SplashAdActivity
import com.oo.launcher.ui.AdListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadResultTest {

    @Test
    fun forcedAdOpensTheFullScreenAdPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // With force left at its default, showAd opens the full-screen ad page and returns true
        // even though nothing was loaded for this unit.
        assertTrue(LoadResult.showAd(activity, "full_screen_unit"))

        assertEquals(SplashAdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun unforcedAdThatIsNotLoadedFailsWithoutOpeningAPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val codes = mutableListOf<ResultCode>()

        // With force false and nothing loaded for the unit, showAd returns false, calls the
        // listener once with certificationCallback, and starts no activity.
        assertFalse(LoadResult.showAd(activity, "cold_unit", force = false) { codes.add(it) })

        assertEquals(listOf(ResultCode.certificationCallback), codes)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun adListOpensTheListPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // Only the component of the started intent is checked here.
        LoadResult.openAdList(activity, "a", "b")

        assertEquals(AdListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
