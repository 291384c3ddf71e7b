/*
 * Starts the program's modules through PluginManager2 before each test, which lets
 * ForegroundTracker follow the activities' lifecycle. Activities are then driven with Robolectric
 * to check the tracker's background state and its finishAll. The tracker is a singleton shared by
 * all tests, so its started-activity count is zeroed by reflection first. Otherwise, activities
 * left started by earlier tests would keep the count from ever reaching zero.
 */
package app.core.runtime.lifecycle.tracking

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.startup.plugin.manager.PluginManager2
import com.qq.e.base.IBase
import com.tencent.mmkv.resetMmkv
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForegroundTrackerTest {

    /**
     * Implements IBase; finishAll without force leaves activities of this kind open.
     */
    class InAppAdActivity : Activity(), IBase

    private val tracker = ForegroundTracker.instance

    @Before
    fun startModules() {
        // activities of earlier tests' applications are still counted by the singleton
        ForegroundTracker::class.java.getDeclaredField("startedActivities").apply { isAccessible = true }.setInt(tracker, 0)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The application serves as every context argument of the plugin setup, and onCreate is
        // dispatched only after the plugins are initialized.
        PluginManager2.getInstance().initPlugins(app, app, app.packageName)
        PluginManager2.getInstance().dispatchOnCreate(app)
    }

    /**
     * Clears what the modules stored, so the next test starts from an empty store.
     */
    @After
    fun tearDown() = resetMmkv()

    @Test
    fun theStartTracksWhenTheAppGoesToTheBackgroundAndBack() {
        // setup() takes the activity to resumed, so one started activity is counted and the app is
        // in the foreground.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertFalse(tracker.isInBackground())

        // Stopping the only started activity brings the count to zero, which the tracker reports
        // as background.
        controller.pause().stop()
        assertTrue(tracker.isInBackground())

        // Starting the activity again brings the count back to one.
        controller.start().resume()
        assertFalse(tracker.isInBackground())
    }

    @Test
    fun finishAllLeavesInAppAdPagesUnlessForced() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adPage = Robolectric.buildActivity(InAppAdActivity::class.java).setup().get()

        // Without force, the IBase activity is skipped and only the plain one is finished.
        tracker.finishAll()
        assertTrue(page.isFinishing)
        assertFalse(adPage.isFinishing)

        // force = true finishes IBase activities too.
        tracker.finishAll(force = true)
        assertTrue(adPage.isFinishing)
    }
}
