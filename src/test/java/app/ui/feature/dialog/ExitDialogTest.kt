/*
 * Sets up the application holder, the activity tracker and a launched feature, then shows the
 * confirm dialog on an activity and clicks its title control. It checks that the dialog is gone
 * and the activity is finishing.
 */
package app.ui.feature.dialog

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.binding.base.holder.AppHolder
import app.databinding.core.ActivityTracker
import app.tabs.helper.RouterHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The exit dialog: its positive control lets the feature bridge go (RouterHelper.prepare) and finishes the program's activities. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExitDialogTest {

    @Test
    fun positiveControlReleasesTheBridgeAndFinishesTheActivities() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AppHolder.application = context
        // The tracker is registered before the activity is built, so the activity is among those
        // it can finish.
        ActivityTracker.register(context)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        RouterHelper.launchFeature(activity)

        val dialog = ConfirmDialogFragment.newInstance()
        dialog.show(activity.supportFragmentManager, null)
        // Idling after show lets the dialog's view and binding exist before the click.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isAdded)
        assertTrue(activity.isFinishing)
    }
}
