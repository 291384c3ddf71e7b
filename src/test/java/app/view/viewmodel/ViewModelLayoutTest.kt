/*
 * Robolectric test of ViewModelLayout, a view that hosts its own view models. Banner records its
 * attach, detach, shown and hidden callbacks and owns a Counter obtained through viewModelLazy.
 * The test puts the banner into an activity, then swaps the content view. It checks the callbacks,
 * the lifecycle owner, and that the model was cleared on detach.
 */
package app.view.viewmodel

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewModelLayoutTest {

    class Counter : ViewModel() {
        /**
         * Set by onCleared, so the test can see that the layout cleared its model.
         */
        var cleared = false
        override fun onCleared() { cleared = true }
    }

    class Banner(context: Context) : ViewModelLayout(context) {
        val events = mutableListOf<String>()
        /**
         * Created on first access, which happens after the banner is attached.
         */
        val counter: Counter by viewModelLazy()
        override fun onAttach() { events.add("attach") }
        override fun onDetach() { events.add("detach") }
        override fun onShown() { events.add("shown") }
        override fun onHidden() { events.add("hidden") }
    }

    @Test
    fun layoutFollowsItsActivityAndClearsItsModelsWhenDetached() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val banner = Banner(activity)
        activity.setContentView(banner)
        // The looper is idled so callbacks queued on it have run before events are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Kept in a local so its cleared flag can still be read after the banner is gone.
        val counter = banner.counter

        // The layout's lifecycle owner is the hosting activity itself.
        assertSame(activity, banner.lifecycleOwner)
        assertTrue(banner.events.containsAll(listOf("attach", "shown")))

        // Replacing the content view detaches the banner, which must record detach last and clear
        // its models.
        activity.setContentView(android.widget.FrameLayout(activity))
        assertEquals("detach", banner.events.last())
        assertTrue(counter.cleared)
    }
}
