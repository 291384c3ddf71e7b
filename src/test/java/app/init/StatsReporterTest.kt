/*
 * Drives StatsReporter.reportStage through the real analytics dispatcher and reads what it
 * delivered from the log tag Analytics2. The context holder, the MMKV prefs and the dispatcher are
 * set up in that order before any report is made. Reporting stage 2 and then stage 1 shows that a
 * lower stage after a higher one is not sent.
 */
package app.init

import analytics.dispatch.EventDispatcher
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.assets.crypt.MmkvPrefs
import app.base.common.utils.AppContextHolder
import app.util.codec.ByteStringDecoder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
// Its own sandbox, so that the dispatcher it starts is not the one the other analytics tests start.
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mmkv", "analytics.dispatch", "app.init"])
class StatsReporterTest {

    /**
     * An event counts as delivered when some log line under Analytics2 starts with its name
     * followed by a space, so a name that is only a prefix of another does not match.
     */
    private fun delivered(event: String) = ShadowLog.getLogsForTag("Analytics2").any { it.msg.startsWith("$event ") }

    @Test
    fun eachStageIsReportedOnceAndOnlyForward() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.setContext(app)
        MmkvPrefs.init3(app)
        EventDispatcher.getInstance().init(app)
        // The event names for stages 2 and 1 come from the decoder, so the test compares against
        // whatever the program itself sends.
        val second = ByteStringDecoder.decode(byteArrayOf(), 151)
        val first = ByteStringDecoder.decode(byteArrayOf(), 84)

        StatsReporter.reportStage(2)
        StatsReporter.reportStage(1)

        // Delivery happens off the test thread: poll every 50 ms for up to 3 s for the second
        // stage, then check that the first never appeared.
        val deadline = System.currentTimeMillis() + 3000
        while (!delivered(second) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(delivered(second))
        assertFalse(delivered(first))
    }
}
