package app.binding.root.service.impl

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import app.binding.root.service.touch.WallpaperTouchHandler
import app.binding.root.service.touch.analytics.ClickTracker
import app.databinding3.AdEvent
import app.touch.BlurWallpaperRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The live wallpaper's bridge (as the router hands it over) and the touches on the wallpaper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WallpaperBridgeTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun touch(action: Int) = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f, 10f, 0)

    @Test
    fun itemsAreRecordedAndATapRefreshesOnceTheIntervalHasPassed() {
        AdEvent.initialize(context)
        val bridge = WallpaperBridgeImpl()
        bridge.init(context)
        bridge.setItems(listOf(Pair(3, "first")), 60)
        val store = context.getSharedPreferences(ClickTracker.AdEventKeys.clickKey, Context.MODE_PRIVATE)
        assertEquals("3", store.getString("first", null))

        val renderer = BlurWallpaperRenderer.getInstance()
        assertTrue(renderer.shouldRefresh())
        var redrawn = 0
        WallpaperTouchHandler.onTouch(touch(MotionEvent.ACTION_DOWN), context) { redrawn++ }
        WallpaperTouchHandler.onTouch(touch(MotionEvent.ACTION_UP), context) { redrawn++ }
        // no picture is cached, so nothing is dragged or redrawn; the tap refreshed the wallpaper
        assertEquals(0, redrawn)
        assertFalse(renderer.shouldRefresh())

        bridge.setItems(emptyList(), 0)
        assertTrue(renderer.shouldRefresh())
        bridge.reset()
        bridge.setItems(emptyList(), 60)
        assertFalse(renderer.shouldRefresh())
    }
}
