/*
 * Checks that ActivityTracker follows one activity through its lifecycle. The activity is current
 * and resumed after setup, leaves both of those once paused and stopped while it stays listed as
 * created, and leaves the created list once destroyed.
 */
package app.config.autosize

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityTrackerTest {
    @Test
    fun trackerFollowsTheCurrentActivityThroughItsLifecycle() {
        val tracker = ActivityTracker.instance
        // Registering happens before the activity is built, so the tracker receives that
        // activity's callbacks from its creation on.
        tracker.register(ApplicationProvider.getApplicationContext())
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()

        assertSame(activity, tracker.currentActivity)
        assertEquals(listOf(activity), tracker.getResumedActivities())

        controller.pause().stop()
        assertNull(tracker.currentActivity)
        assertEquals(emptyList<Activity>(), tracker.getResumedActivities())
        assertEquals(listOf(activity), tracker.getCreatedActivities())

        controller.destroy()
        assertEquals(emptyList<Activity>(), tracker.getCreatedActivities())
    }
}
