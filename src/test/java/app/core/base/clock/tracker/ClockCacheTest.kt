/*
 * Checks ClockCache's time sync and trust rules on an MMKV-backed key-value store that is set up
 * before each test and reset after it. With no server, a sync returns 0 and the estimate stays 0.
 * The sync worker enqueued by initialize tries again, which shows as a second work item under the
 * same unique name. A snapshot trusts its local clock only while wall and boot time agree, or once
 * a server time is set.
 */
package app.core.base.clock.tracker

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.base.common.utils.AppContextHolder
import app.common.core.util.prefs.KeyValueStore
import app.modules.base.startup.MmkvStore
import com.tencent.mmkv.MMKV
import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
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
    fun withNoServerTheSyncWorkerTriesAgainLater() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WorkManagerImpl.setDelegate(null) // an earlier test of this sandbox may have set one up
        WorkManager.initialize(app, Configuration.Builder().build())
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!! // the worker waits for a network
        // Marking the active network as validated meets the worker's network requirement, so
        // WorkManager lets it run.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        ClockCache.getInstance().initialize() // enqueues the worker under its hidden name
        val workManager = WorkManager.getInstance(app)
        val name = ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 225)
        // single() fails the test unless initialize enqueued exactly one work item.
        val first = workManager.getWorkInfosForUniqueWork(name).get().single().id
        val end = System.currentTimeMillis() + 10_000
        // Waits for a work item with a new id under the same name, meaning the worker is running
        // again. The assertion inside fails with the current work list once ten seconds pass.
        while (workManager.getWorkInfosForUniqueWork(name).get().none { it.id != first }) {
            assertTrue(workManager.getWorkInfosForUniqueWork(name).get().toString(), System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Clearing the delegate again keeps this WorkManager out of later tests in the same
        // sandbox.
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun aLocalClockIsTrustedOnlyWhileWallAndBootTimeAgree() {
        val tracker = ClockCache.getInstance().newSnapshot()
        assertTrue(tracker.isTimeTrusted)
        // Moving wallStart back by a minute makes wall time and boot time disagree by 60 s.
        tracker.wallStart -= 60_000L
        assertFalse(tracker.isTimeTrusted)
        // A server time, here 1, makes the snapshot trusted again despite the drift.
        tracker.serverTime = 1L
        assertTrue(tracker.isTimeTrusted)
    }
}
