/*
 * Calls the push provider's permission request before and after initPush and checks the last line
 * that Robolectric's ShadowLog captured each time. Only the ending of each logged line is
 * compared. lastLog is also passed as the assertion message, so a failure shows the actual line.
 */
package app.databinding.mapper4

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.feature.push.core.PlatformConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The HeyTap push provider: before its SDK is started it has no context and asks for nothing (an error
 * is logged); once started, on this Android version (12L and later) it leaves the notification
 * permission to the system and logs a warning. Logger2 writes each level under its own (hidden) format.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeytapPushProviderTest {

    /**
     * Message of the latest captured log entry; last() fails if nothing was logged.
     */
    private fun lastLog() = ShadowLog.getLogs().last().msg

    @Test
    fun permissionRequestWaitsForInitThenStopsAtTheVersionCheck() {
        val provider = HeytapPushProvider()
        assertEquals(PlatformConfig.HEYTAP, provider.getPlatformConfig())

        provider.requestNotificationPermission()
        assertTrue(lastLog(), lastLog().endsWith("NativeStringDecoder#96")) // logErrorText: no context

        // initPush gives the provider its context, so the next request gets past the context
        // check.
        provider.initPush(ApplicationProvider.getApplicationContext(), true)
        provider.requestNotificationPermission()
        assertTrue(lastLog(), lastLog().endsWith("NativeStringDecoder#14")) // logWarningText: SDK_INT >= 32
    }
}
