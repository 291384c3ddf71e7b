/*
 * Checks that FeatureServiceImpl shows a ConfirmDialog on the current activity and sizes it, and
 * that resuming an activity arms DialogManager's prompt. Both rely on ActivityTracker knowing the
 * current activity. The @Before method arranges that by registering the tracker's lifecycle
 * callbacks on the application.
 */
package app.main.feature.prompt

import android.app.Application
import android.os.Looper
import app.base.common.utils.AppContextHolder
import app.databinding.mapper.activity.ActivityTracker
import app.core.dialog.manager.service.FeatureServiceImpl
import com.plugin.ext.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ui.dialog.confirm.ConfirmDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogManagerTest {

    @Before
    fun trackActivities() {
        // The program's start stops before its activity stack is set up (hidden service name): set it up here.
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setContext(app) // as the program's start does
        runCatching { ActivityTracker.init(false, app) }
        // Registered after init, so each activity built in a test is tracked as it is created and
        // resumed.
        app.registerActivityLifecycleCallbacks(ActivityTracker.ActivityCallbacks())
    }

    @Test
    fun serviceShowsTheConfirmDialogOnTheCurrentActivityAndSizesIt() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val service = FeatureServiceImpl()

        // onPause is what shows the dialog here, and onResume then sets its window size.
        service.onPause()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ConfirmDialog && dialog.isShowing)

        service.onResume()
        val metrics = activity.resources.displayMetrics
        val side = minOf(metrics.widthPixels, metrics.heightPixels)
        // The width is 80% of the shorter screen side, truncated to an int: a 320 by 470 px screen
        // gives 256.
        assertEquals((side * 0.8f).toInt(), dialog.window!!.attributes.width)
    }

    @Test
    fun aResumedActivityArmsThePromptOnce() {
        val manager = DialogManager.getInstance()
        // setVisible(false) is called before the activity resumes. The resume then marks the
        // manager as handled once the main looper has run.
        FeatureServiceImpl().setVisible(false)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DialogManager.isHandled(manager))
    }
}
