package com.oo.launcher.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util.codec.StringDecoder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdListActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun closesOnceEveryUnitHasEnded() {
        // the units under the key the screen reads (the opener's key is another hidden text)
        val intent = Intent(context, AdListActivity::class.java)
            .putExtra(StringDecoder.decode(byteArrayOf(), 252), arrayOf("unit-a", "unit-b"))
        val activity = Robolectric.buildActivity(AdListActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }
}
