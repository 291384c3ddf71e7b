/*
 * Sends events through AnalyticsAdapter and EventBridge, then checks what EventRecorder counts and
 * what CacheDatabaseManager stores. The holders, MMKV and MmkvPrefs are set up first because the
 * reporter keeps pending events in MmkvPrefs. An event sent before init is held there, while each
 * event sent after init is counted once and stored as a record.
 */
package app.event

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.assets.crypt.MmkvPrefs
import app.base.common.utils.AppContextHolder
import app.binding.base.holder.AppHolder
import app.database.CacheDatabaseManager
import com.belderex.analytics.EventBridge
import com.plugin.AnalyticsAdapter
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatsReporterPluginTest {

    @Test
    fun pluginEventsAreRecordedByTheReporter() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.setContext(app)
        AppHolder.application = app
        MMKV.initialize(app)
        MmkvPrefs.init3(app)
        // The dispatcher would create these by class name; its plug-in list is under a hidden asset name.
        val adapter = AnalyticsAdapter()
        // Sent before init, so it goes to the pending list in MmkvPrefs rather than to the
        // recorder.
        adapter.event(app, "early", "1")
        adapter.init(app)

        adapter.event(app, "level_up", "3")
        EventBridge().event(app, "share", hashMapOf("to" to "friend"))

        assertEquals(1, EventRecorder.getInstance().eventCounts["level_up"])
        assertEquals(1, EventRecorder.getInstance().eventCounts["share"])
        // Two records, one for each event sent after init; the early event adds none.
        assertEquals(2, CacheDatabaseManager.getInstance().countRecords())
        // An event before the start is kept aside, not stored.
        assertEquals(null, EventRecorder.getInstance().eventCounts["early"])
        assertTrue(MmkvPrefs.getString3("stats_pending_events", "").contains("early"))
    }
}
