/*
 * Checks that a new PeriodicFlushTask with no session asks to be retried and is enabled, and that
 * its delay for an attempt given true comes to 60,000 ms, one minute.
 */
package app.ads.sdk.core.policy

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PeriodicFlushTaskTest {

    @Test
    fun withoutASessionTheFlushSavesAndRunsAgainAMinuteLater() = runBlocking {
        val task = PeriodicFlushTask()
        assertTrue(task.shouldRetry())
        assertTrue(task.isEnabled)
        assertEquals(60_000L, task.getDelayMillis(task.getAttemptDelay(true)))
    }
}
