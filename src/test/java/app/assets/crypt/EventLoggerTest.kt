package app.assets.crypt

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.sdk.core.api.track.TrackReporter
import app.startup.core.tracking.manager.TrackerManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventLoggerTest {

    private val events = mutableListOf<Pair<String, Map<String, String>>>()

    init {
        TrackerManager.get().track(object : TrackReporter {
            override fun reportEvent(key: String, params: Map<String, String>) { events.add(key to HashMap(params)) }
            override fun reportWarning(code: Int) {}
            override fun reportError(code: Int) {}
            override fun reportCount(code: Int) {}
            override fun send(url: String) {}
        })
    }

    @Test
    fun sdkEventsReachTheProgramsTrackerUnderTheirReportName() {
        val context = ApplicationProvider.getApplicationContext<Application>()

        EventLogger.reportEvent(context, "ad_show", hashMapOf("slot" to "1"))
        EventReporter.postStatus(context, "loaded")

        assertEquals(2, events.size)
        val (report, params) = events[0]
        assertEquals("app.util.codec.DecryptStringKt#209", report)
        assertEquals(mapOf("slot" to "1", "com.lorrinor.nativecodec.NativeStringDecoder#39" to "ad_show"), params)
        // the native check passes no status here
        assertEquals("0", events[1].second["app.util.codec.DecryptStringKt#213"])
        assertEquals("loaded", events[1].second["app.util.codec.DecryptStringKt#103"])
    }
}
