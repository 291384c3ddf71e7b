/*
 * Checks that ServerTimeClock, asked to sync with no SNTP server to ask, stays unsynced and keeps
 * reporting a date within one second of the local clock.
 */
package app.assets.crypt

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerTimeClockTest {
    @Test
    fun withNoServerListedTheClockStaysOnLocalTime() {
        val clock = ServerTimeClock.getInstance()
        clock.syncTime()
        // the SNTP server list is empty in the code: nothing is asked, nothing is synced
        assertFalse(clock.synced)
        // The 1000 ms margin covers the time between reading the clock's date and calling
        // System.currentTimeMillis.
        assertTrue(abs(clock.currentDate.time - System.currentTimeMillis()) < 1000)
    }
}
