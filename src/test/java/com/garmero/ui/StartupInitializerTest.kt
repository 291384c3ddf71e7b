/*
 * Starts the analytics chain in the program's order: context holder, key-value store, event
 * dispatcher, then StartupInitializer. It sends one event through TrackerManager and waits up to
 * three seconds for a logged delivery that carries the device model.
 */
package com.garmero.ui

import analytics.dispatch.EventDispatcher
import android.app.Application
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import app.assets.crypt.MmkvPrefs
import app.base.common.utils.AppContextHolder
import app.startup.core.tracking.manager.TrackerManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (the second package), so that the dispatcher it starts is not the one EventDispatcherTest starts.
@Config(application = Application::class, instrumentedPackages = ["com.tencent.mmkv", "analytics.dispatch"])
class StartupInitializerTest {

    @Test
    fun trackedEventReachesTheAnalyticsWithDeviceAttributes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // set in the program by the startup module com/GarlaTix/startup/init/AppStartupInitializer
        AppContextHolder.setContext(app)
        MmkvPrefs.init3(app)
        EventDispatcher.getInstance().init(app)
        StartupInitializer().onAttach(app, app, true)

        // Delivery is asynchronous, so the check below polls the log instead of asserting at once.
        TrackerManager.get().send("page_open")

        val deadline = System.currentTimeMillis() + 3000
        fun delivered() = ShadowLog.getLogsForTag("Analytics2").any {
            it.msg.startsWith("page_open ") && it.msg.contains(Build.MODEL)
        }
        // The loop sleeps without idling the main looper, so the delivery must not wait on the
        // main looper to be seen.
        while (!delivered() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(delivered())
    }
}
