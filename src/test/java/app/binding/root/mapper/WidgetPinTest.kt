/*
 * Drives WidgetPinManager.requestPin against a shadowed AppWidgetManager in three states: pinning
 * unsupported, supported with no widget placed, and supported with a PrimaryIcon widget already
 * created. The listener keeps only onMessage texts, so the test can check that the already-placed
 * case reports the widget's label. The listener is removed in finally because the manager is a
 * shared instance and would otherwise keep it for later tests.
 */
package app.binding.root.mapper

import android.app.Application
import android.appwidget.AppWidgetManager
import androidx.test.core.app.ApplicationProvider
import com.dlsj.phonehelper.R
import com.o.icons.primary.PrimaryIcon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The pin request asks the launcher to place a widget, unless the launcher can't or one is already placed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetPinTest {

    @Test
    fun pinIsAskedOnlyWhenSupportedAndNotYetPlaced() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val pins = WidgetPinManager.getInstance()
        val messages = mutableListOf<String>()
        val listener = object : WidgetPinManager.PinStatusListener {
            override fun onSuccess(appWidgetName: String) {}
            override fun onError(errorMessage: String) {}
            override fun onWarning(warningMessage: String) {}
            override fun onMessage(message: String) { messages.add(message) }
        }
        pins.addListener(listener)
        try {
            val widgets = shadowOf(AppWidgetManager.getInstance(context))
            widgets.setRequestPinAppWidgetSupported(false)
            // Unsupported by the launcher: requestPin returns false.
            assertFalse(pins.requestPin(context, PrimaryIcon()))
            widgets.setRequestPinAppWidgetSupported(true)
            assertTrue(pins.requestPin(context, PrimaryIcon()))

            // createWidget places a PrimaryIcon widget with a layout, so the next request finds
            // one already placed.
            widgets.createWidget(PrimaryIcon::class.java, R.layout.had)
            // Cleared so that only the message from the next request is compared.
            messages.clear()
            assertFalse(pins.requestPin(context, PrimaryIcon()))
            // One message, equal to a new PrimaryIcon's label.
            assertEquals(listOf(PrimaryIcon().label), messages)
        } finally {
            pins.removeListener(listener)
        }
    }
}
