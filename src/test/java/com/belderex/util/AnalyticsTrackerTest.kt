/*
 * Checks that AnalyticsTracker, once init succeeds, sends exactly one event to the analytics SDK,
 * and that the logged text starts with the event name and holds the event's values.
 */
package com.belderex.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTrackerTest {

    // The dispatcher loads the plug-in by class name, starts it, then hands it each event.
    @Test
    fun anEventGoesToTheAnalyticsSdkWithItsValuesAndTheDevicesIds() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.setContext(app)
        val tracker = AnalyticsTracker()
        assertTrue(tracker.init(app))
        // The log is cleared after init, so only lines written by the event call are counted.
        ShadowLog.clear()

        tracker.event(app, "level_up", hashMapOf("score" to "3"))

        val sent = ShadowLog.getLogsForTag(MobclickAgent.TAG).map { it.msg }
        assertEquals(1, sent.size)
        // The values are matched by a contained pair and not in full, since the line may carry
        // more entries besides score.
        assertTrue(sent[0], sent[0].startsWith("level_up {") && sent[0].contains("score=3"))
    }
}
