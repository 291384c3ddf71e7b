/*
 * Routes EventLogger.reportEvent and EventReporter.postStatus into a test sink by setting
 * AdManager.mode to a lambda that records each event's name and a copy of its params. The first
 * event is reported under a fixed name and carries the caller's params plus the event name under
 * an added key. The second carries a status and the posted text. After the test the mode is set
 * back to null so later tests meet no sink.
 */
package app.assets.crypt

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sdk.core.base.ads.AdManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventLoggerTest {

    private val events = mutableListOf<Pair<String, Map<String, String>>>()

    @After
    fun resetSink() {
        AdManager.mode = null
    }

    @Test
    fun sdkEventsReachTheHostsSinkUnderTheirReportName() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The params are copied into a new HashMap, so later changes by the caller cannot alter
        // what was recorded.
        AdManager.mode = AdManager.Mode { _, name, params -> events.add(name to HashMap(params)) }
        EventLogger.reportEvent(context, "ad_show", hashMapOf("slot" to "1"))
        EventReporter.postStatus(context, "loaded")

        // Exactly one event per call, kept in call order, so index 0 is the report and index 1 the
        // status.
        assertEquals(2, events.size)
        val (report, params) = events[0]
        assertEquals("app.util.codec.DecryptStringKt#209", report)
        assertEquals(mapOf("slot" to "1", "com.lorrinor.nativecodec.NativeStringDecoder#39" to "ad_show"), params)
        // the native check passes no status here
        assertEquals("0", events[1].second["app.util.codec.DecryptStringKt#213"])
        assertEquals("loaded", events[1].second["app.util.codec.DecryptStringKt#103"])
    }
}
