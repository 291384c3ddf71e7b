/*
 * Checks AppSdkManager's start-up and the activity tracker it installs. The first test queues a
 * deferred start and runs it. It then shows that a second initialize call keeps the first device
 * info and channel, that the tracker counts new screens, and that one periodic job is queued. The
 * second test shows that screens implementing AdManagerHolder are counted apart, and only while
 * they live.
 */
package app.sdk.core

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.common.core.util.prefs.KeyValueStore
import app.modules.base.startup.MmkvStore
import app.common.ui.AdManagerHolder
import app.config.refresh.RemoteConfigRefresher
import app.sdk.core.defaults.device.DefaultDeviceInfo
import app.sdk.core.tasks.work.PeriodicWorker
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.resetMmkv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppSdkManagerTest {
    @After
    fun tearDown() {
        // MMKV is reset after each test, so values stored in one test do not carry into the next.
        resetMmkv()
    }

    @Test
    fun aDeferredStartRunsOnceThenTracksScreensStoresTheChannelAndSchedulesItsJobs() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // MMKV, the key-value store backed by it, and WorkManager are set up first, because the
        // start stores values and schedules work through them.
        MMKV.initialize(app)
        KeyValueStore.register(MmkvStore())
        WorkManager.initialize(app, Configuration.Builder().build())
        val info = DefaultDeviceInfo()

        // initDeferred only queues the start; nothing is initialised until runPendingAction runs
        // it.
        AppSdkManager.initDeferred(app, info, "store-a")
        assertFalse(AppSdkManager.isInitialized())
        AppSdkManager.runPendingAction()
        assertTrue(AppSdkManager.isInitialized())
        // Called again with other arguments; the asserts below show that the first values are
        // kept.
        AppSdkManager.initialize(app, DefaultDeviceInfo(), "store-b")
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(info, AppSdkManager.getDeviceInfo())
        assertEquals(true, AppSdkManager.getInitLiveData().value)
        assertEquals("store-a", AppSdkManager.getSavedVersionValue())
        assertTrue(AppSdkManager.getStoredLong() > 0L)
        assertEquals(app.packageName, AppSdkManager.getPackageName())

        val tracker = AppSdkManager.getTrackerInstance()
        val created = tracker.getCreatedCount()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(created + 1, tracker.getCreatedCount())
        assertSame(activity, tracker.currentActivity())
        assertTrue(AppSdkManager.isAppInForeground())
        assertEquals(false, RemoteConfigRefresher.getEnabledState().value) // its config refresh runs: off in the foreground

        // The periodic job is unique work named after the worker class, so exactly one entry means
        // it was queued once.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(PeriodicWorker::class.java.name).get()
        assertEquals(1, work.size)
    }

    class SdkScreen : Activity(), AdManagerHolder

    @Test
    fun theSdksOwnScreensAreCountedApartWhileTheyLive() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSdkManager.registerLifecycle(app)
        val tracker = AppSdkManager.getTrackerInstance()
        val before = tracker.getSdkActivityCount()

        val screen = Robolectric.buildActivity(SdkScreen::class.java).setup()
        Robolectric.buildActivity(Activity::class.java).setup()
        // Only the AdManagerHolder screen is counted; the plain activity built after it is not.
        assertEquals(before + 1, tracker.getSdkActivityCount())

        screen.pause().stop().destroy()
        assertEquals(before, tracker.getSdkActivityCount())
    }
}
