/*
 * Checks under Robolectric that creating ForegroundService, with no start command, already puts it
 * in the foreground with a notification under the fixed id the last assertion expects.
 */
package com.app.core.service

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForegroundServiceTest {

    @Test
    fun postsItsNotificationWhenCreated() {
        AppContextHolder.setContext(ApplicationProvider.getApplicationContext())
        val service = Robolectric.buildService(ForegroundService::class.java).create().get()

        // shadowOf records the last notification passed to startForeground, so null here means
        // create() never went to the foreground.
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertEquals(33841, shadowOf(service).lastForegroundNotificationId)
    }
}
