/*
 * Drives a RetryWorker subclass through a real WorkManager under Robolectric. UniqueWorkScheduler
 * enqueues it under its class name, and the worker runs once. Because the worker always reports
 * retries left, a second request then appears under the same unique name. The test reads that
 * request's initial delay straight from WorkManager's database to pin the delay rule.
 */
package com.app.core.work.retry

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import app.base.common.utils.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** A unique retry work runs through WorkManager and, with retries left, enqueues itself again after the default delay. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RetryWorkerTest {

    /**
     * Counts runs in a companion AtomicInteger, so the test can read them without a worker
     * instance; the count lasts for the whole test process.
     */
    class CountingWorker(context: Context, params: WorkerParameters) : RetryWorker(context, params) {
        override suspend fun performWork(): Boolean {
            runs.incrementAndGet()
            return true
        }

        override fun hasRetriesLeft() = true

        companion object {
            val runs = AtomicInteger()
        }
    }

    /**
     * Polls for up to ten seconds and idles the main looper before each check, so that work handed
     * back there can finish. Returns the first non-null result and throws AssertionError on
     * timeout.
     */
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
    fun uniqueWorkRunsAndIsEnqueuedAgainAfterTheDefaultDelay() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.setContext(app)
        // WorkManager.initialize throws if an instance is already set, so the delegate is cleared
        // before a fresh one is installed below.
        WorkManagerImpl.setDelegate(null) // an earlier test of this sandbox may have set one up
        WorkManager.initialize(app, Configuration.Builder().build())
        val name = CountingWorker::class.java.name
        val workManager = WorkManager.getInstance(app)

        UniqueWorkScheduler.enqueue(CountingWorker::class.java)
        // single() fails unless the scheduler enqueued exactly one request under the name.
        val first = workManager.getWorkInfosForUniqueWork(name).get().single().id

        val again = waitFor {
            workManager.getWorkInfosForUniqueWork(name).get()
                .firstOrNull { it.id != first && it.state == WorkInfo.State.ENQUEUED }
        }
        assertEquals(1, CountingWorker.runs.get())
        assertNotEquals(first, again.id)
        val delay = Executors.newSingleThreadExecutor().submit<Long> {
            (workManager as WorkManagerImpl).workDatabase.workSpecDao().getWorkSpec(again.id.toString())!!.initialDelay
        }.get(5, TimeUnit.SECONDS)
        // The expected delay is RetryWorker.minDelay plus 100, so a change to either the delay
        // rule or minDelay breaks this line.
        assertEquals(RetryWorker.minDelay + 100, delay)
    }
}
