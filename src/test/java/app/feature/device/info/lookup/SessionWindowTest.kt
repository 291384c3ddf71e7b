/*
 * Calls AdEvent.checkWindow with a window end in seconds and checks the ExpiryWorker unique work
 * it schedules in a freshly initialized WorkManager. With no server time known, the clock reads 0
 * s. An end of 0 s has therefore passed and schedules nothing, while an end of 10 s is ahead and
 * queues one work item. That item's initial delay is read from the work database.
 */
package app.feature.device.info.lookup

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.base.common.utils.AppContextHolder
import app.common.core.util.prefs.KeyValueStore
import app.modules.base.startup.MmkvStore
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.resetMmkv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionWindowTest {

    @After
    fun tearDown() = resetMmkv()

    @Test
    fun aWindowStillAheadSchedulesTheExpiryWorkerOneSecondAfterItEnds() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.setContext(app)
        MMKV.initialize(app)
        KeyValueStore.register(MmkvStore()) // the clock's store, as the start registers it
        WorkManagerImpl.setDelegate(null) // an earlier test of this sandbox may have set one up
        WorkManager.initialize(app, Configuration.Builder().build())
        val workManager = WorkManager.getInstance(app)
        // The unique work is named by the worker's fully qualified class name.
        val name = ExpiryWorker::class.java.name

        // No server time is known here, so the clock reads 0 s: a window ending at 0 s has passed.
        assertFalse(AdEvent.checkWindow(0L))
        assertTrue(workManager.getWorkInfosForUniqueWork(name).get().isEmpty())

        assertTrue(AdEvent.checkWindow(10L))
        val work = workManager.getWorkInfosForUniqueWork(name).get().single()
        // The work spec is read on a separate single thread, and the test waits at most 5 s for
        // it.
        val delay = Executors.newSingleThreadExecutor().submit<Long> {
            (workManager as WorkManagerImpl).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.initialDelay
        }.get(5, TimeUnit.SECONDS)
        // The delay is the end minus the clock, plus one second: (10 − 0 + 1) s = 11 s = 11,000
        // ms.
        assertEquals(11_000L, delay)
    }
}
