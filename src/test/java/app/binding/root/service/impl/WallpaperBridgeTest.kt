/*
 * Checks WallpaperBridgeImpl after init. setItems stores each pair in the shared preferences named
 * by the click key, and the interval it is given decides whether
 * BlurWallpaperRenderer.shouldRefresh returns true. WallpaperStatus is initialised with the
 * context before the bridge is made.
 */
package app.binding.root.service.impl

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.binding.root.service.touch.analytics.ClickTracker
import app.databinding3.WallpaperStatus
import app.touch.BlurWallpaperRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The live wallpaper's bridge, as the router hands it over. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WallpaperBridgeTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun itemsAreRecordedAndTheIntervalGovernsRefreshes() {
        WallpaperStatus.initialize(context)
        val bridge = WallpaperBridgeImpl()
        bridge.init(context)
        bridge.setItems(listOf(Pair(3, "first")), 60)
        val store = context.getSharedPreferences(ClickTracker.AdEventKeys.clickKey, Context.MODE_PRIVATE)
        // The pair (3, "first") is saved under the key first with the value "3", the number as
        // text.
        assertEquals("3", store.getString("first", null))

        // a tap on the wallpaper (LiveWallpaperStatusTest) refreshes it only once the interval has passed since the last update
        val renderer = BlurWallpaperRenderer.getInstance()
        // With an interval of 0 any elapsed time is enough, so a refresh is due.
        bridge.setItems(emptyList(), 0)
        assertTrue(renderer.shouldRefresh())
        // reset comes before setting an interval of 60 so the next check measures from a fresh
        // start; no refresh is due yet.
        bridge.reset()
        bridge.setItems(emptyList(), 60)
        assertFalse(renderer.shouldRefresh())
    }
}
