/*
 * Registers the key-value store that the event reporter counts through, then checks that deciding
 * whether to report an event fails while the daily counter formats today's date. Before each test
 * the context is stored, MMKV is initialized and an MmkvStore is registered with KeyValueStore.
 * The order matters because MMKV must be initialized before it is used. resetMmkv clears the store
 * afterwards, so counts do not carry over between tests.
 */
package app.core.event.tracking.report

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.common.core.util.prefs.KeyValueStore
import app.modules.base.startup.MmkvStore
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.resetMmkv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventReporterTest {
    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.setContext(app)
        MMKV.initialize(app)
        KeyValueStore.register(MmkvStore())
    }

    @After
    fun tearDown() {
        resetMmkv()
    }

    @Test
    fun anUncountedEventStopsAtTheHiddenDatePatternOfItsCounter() {
        // A fresh store holds no count for the event, so shouldReport takes the path that stamps a
        // new count.
        assertEquals(0, DailyCounter.readCount("open"))
        // The counter stamps each count with today's date, formatted by a pattern under a hidden name.
        val stop = assertThrows(IllegalArgumentException::class.java) { EventReporter.shouldReport("open") }
        // Only the start of the message is matched, so the check does not depend on which
        // character is rejected.
        assertTrue(stop.message!!.startsWith("Illegal pattern character"))
    }
}
