package app.core.base.clock.tracker

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.common.core.util.prefs.KeyValueStore
import app.modules.base.startup.MmkvStore
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.resetMmkv
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClockCacheTest {
    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.setContext(app)
        MMKV.initialize(app)
        KeyValueStore.register(MmkvStore())
    }

    @After
    fun tearDown() {
        resetMmkv()
    }

    @Test
    fun syncWithNoServerListedGivesNoServerTimeAndNoEstimate() {
        // the HTTP Date client's host list is empty in the code, so a sync reaches no server
        assertEquals(0L, runBlocking { ClockCache.getInstance().syncTime() })
        assertEquals(0L, ClockCache.getInstance().estimateServerTime())
    }

    @Test
    fun aLocalClockIsTrustedOnlyWhileWallAndBootTimeAgree() {
        val tracker = ClockCache.getInstance().newSnapshot()
        assertTrue(tracker.isTimeTrusted)
        tracker.wallStart -= 60_000L
        assertFalse(tracker.isTimeTrusted)
        tracker.serverTime = 1L
        assertTrue(tracker.isTimeTrusted)
    }
}
