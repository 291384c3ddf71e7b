package app.core.common.work.scheduler

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.base.common.utils.AppContextHolder
import app.client.core.data.background.worker.BackoffWorker
import app.client.core.data.background.worker.SyncWorker
import app.client.core.data.background.worker.TimedResult
import app.feature.cache.common.AppHelper
import app.client.main.core.data.repository.SyncViewModel
import app.core.sdk.common.config.RemoteConfig
import com.dlsj.phonehelper.StartScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The config sync and the pending SDK init after the program's start (its stop there is README's first one). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfigSyncTest {

    @Before
    fun startTheProgram() {
        WorkManagerImpl.setDelegate(null) // an earlier test of this sandbox may have set one up
        val app = StartScreen.createManifestApplication()
        assertThrows(NullPointerException::class.java) { app.onCreate() }
    }

    @After
    fun leaveNoWorkManager() {
        WorkManagerImpl.setDelegate(null)
    }

    private fun <T> waitFor(check: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun retryWorkerStopsAtThePolicyNameItReadsUnderAHiddenKey() {
        RetryPolicyWorker.enqueueWithoutConstraints(BackoffWorker::class.java)
        val workManager = WorkManager.getInstance(AppContextHolder.application)
        val done = waitFor {
            workManager.getWorkInfosForUniqueWork(BackoffWorker::class.java.name).get()
                .firstOrNull { it.state.isFinished }
        }
        assertEquals(WorkInfo.State.FAILED, done.state)
    }

    @Test
    fun syncWorkerFinishesTheSdkInitThatTheStartLeftPending() {
        assertFalse(AppHelper.isSdkReady) // the start hands the SDK over as not loaded
        SyncWorker.enqueue(0)
        assertTrue(waitFor { AppHelper.isSdkReady.takeIf { it } })
    }

    @Test
    fun policyWithoutAServerTakesTheDefaultConfigAndWaitsTheDefaultDelay() = runBlocking {
        val policy = BackoffWorker()
        // the tree names no config server, so the fetch fails and the session takes the defaults
        assertFalse(policy.shouldRetry())
        val session = SyncViewModel.currentSession().getSessionState()!!
        assertEquals(200, session.code)
        assertEquals(listOf("3600", "43200", "86400", "172800"), RemoteConfig.getConfigMap()!!.values.drop(1))
        // with no result on record (time 0, success) the last sync lies beyond the 6 h backoff: the default 5 min
        assertEquals(5 * 60 * 1000L, policy.getDelayMillis(1))
    }

    @Test
    fun policyWaitsWhatIsLeftOfTheBackoffAfterASyncAnHourAgo() {
        val hour = 3600 * 1000L
        BackoffWorker.lastcache = TimedResult(System.currentTimeMillis() - hour, true)
        try {
            val delay = BackoffWorker().getDelayMillis(1)
            assertTrue(delay in BackoffWorker.MAX_BACKOFF_MS - hour - 60_000..BackoffWorker.MAX_BACKOFF_MS - hour)
        } finally {
            BackoffWorker.lastcache = TimedResult(0L, true)
        }
    }
}
