/*
 * Checks AnalyticsAdapter against the analytics SDK as seen through Robolectric's log capture:
 * each forwarded call shows up as a log line under the SDK's tag, so both tests compare logged
 * text.
 */
package com.belderex.analytics2

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsAdapterTest {

    // The dispatcher hands the plug-in the activities' hooks; until it has started the SDK they are dropped.
    @Test
    fun activityHooksReachTheSdkOnlyOnceThePluginIsStarted() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.setContext(app)
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val adapter = AnalyticsAdapter()

        // This first resume comes before init and must be dropped, so only one resume line is
        // expected.
        adapter.onResume(activity)
        adapter.init(app)
        adapter.onResume(activity)

        assertEquals(listOf("resume Activity"), ShadowLog.getLogsForTag(MobclickAgent.TAG).map { it.msg })
    }

    // Pay sources 1-29 go as 21-49, 100-149 as 50-99, any other as 1.
    @Test
    fun paymentsGoWithTheirSourceMappedIntoTheSdksRange() {
        val adapter = AnalyticsAdapter()
        // Traced: source 5 goes as 25 (5 + 20), 120 as 70 (120 − 50), and 0 and 200 fall outside
        // both ranges and go as 1.
        for (source in listOf(5, 120, 0, 200)) adapter.pay(9.5, 100.0, source)

        // Log order follows call order, so the expected list matches the loop's sources in turn.
        assertEquals(listOf("pay 9.5 100.0 25", "pay 9.5 100.0 70", "pay 9.5 100.0 1", "pay 9.5 100.0 1"),
            ShadowLog.getLogsForTag("UMGameAgent").map { it.msg })
    }
}
