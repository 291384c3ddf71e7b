/*
 * Checks that WallpaperStatus sees the program's live wallpaper as active only after the system's
 * wallpaper component is set to LiveWallpaperService. It also checks that a tap on the service's
 * engine uses up a pending refresh. The second test configures the bridge with a one-second
 * interval, resets it, and sleeps past that interval on the real clock so that a refresh is due. A
 * down and an up on the engine then trigger the refresh, after which none is due.
 */
package app.databinding3

import android.app.WallpaperManager
import android.content.ComponentName
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.wallpaper.live.service.LiveWallpaperService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveWallpaperStatusTest {

    @Test
    fun theProgramsWallpaperCountsAsActiveOnceTheSystemRunsIt() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertFalse(WallpaperStatus.isLiveWallpaperActive(context))
        // what the system chooser does, with its permission, once the user picks the declared wallpaper
        org.robolectric.Shadows.shadowOf(context).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager.getInstance(context).setWallpaperComponent(ComponentName(context, LiveWallpaperService::class.java))
        assertTrue(WallpaperStatus.isLiveWallpaperActive(context))
    }

    @Test
    fun aTapOnTheProgramsWallpaperRefreshesItOnceTheIntervalHasPassed() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        WallpaperStatus.initialize(context)
        val bridge = app.binding.root.service.impl.WallpaperBridgeImpl().apply { init(context) }
        bridge.setItems(emptyList(), 1) // a refresh at most once a second
        bridge.reset()
        // Sleeps 1100 ms so that more than the 1 s interval has passed.
        Thread.sleep(1100)
        val renderer = app.touch.BlurWallpaperRenderer.getInstance()
        assertTrue(renderer.shouldRefresh())
        // setupService creates the service; onCreateEngine returns the engine that receives the
        // touches.
        val engine = org.robolectric.Robolectric.setupService(LiveWallpaperService::class.java).onCreateEngine()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events are at 10,10 with the current uptime, so the down followed by the up
            // forms one tap.
            engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f, 10f, 0))
        }
        assertFalse(renderer.shouldRefresh())
    }
}
