/*
 * Checks that ActivityLifecycleDispatcher still delivers an event to every registered callback
 * when one of them unregisters itself while it is being called. Calls is an open no-op base, so
 * each test callback overrides only onActivityDestroyed.
 */
package app.databinding.mapper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityLifecycleDispatcherTest {

    private open class Calls : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    @Test
    fun aCallbackThatUnregistersItselfLetsTheOthersHearTheEvent() {
        val dispatcher = ActivityLifecycleDispatcher()
        val heard = mutableListOf<String>()
        // This callback removes itself during its first delivery, so the second dispatch must no
        // longer reach it.
        dispatcher.register(object : Calls() {
            override fun onActivityDestroyed(activity: Activity) {
                heard += "once"
                dispatcher.unregister(this)
            }
        })
        dispatcher.register(object : Calls() {
            override fun onActivityDestroyed(activity: Activity) { heard += "always" }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).get()

        // Two dispatches: the first reaches both callbacks in registration order, the second only
        // the one left, giving once, always, always.
        dispatcher.onActivityDestroyed(activity)
        dispatcher.onActivityDestroyed(activity)

        assertEquals(listOf("once", "always", "always"), heard)
    }
}
