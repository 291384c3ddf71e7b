/*
 * Adds DownloadFragment to a fresh activity and checks that its title, usage text and per-core
 * list match the profile held in the fragment's view model. AppHolder, AppContextHolder and
 * AppRouter are set up before the fragment exists. The usage text is filled later, so the test
 * polls up to 50 times, 50 ms apart, draining the main looper between tries.
 */
package app.binding

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.base.common.utils.AppContextHolder
import app.binding.base.holder.AppHolder
import app.hub.AppRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The download page binds layout bid and, once its timer fires, shows the routed module's CPU profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadFragmentTest {

    @Test
    fun pageShowsTheRoutedProfile() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppHolder.application = app
        AppContextHolder.setContext(app)
        AppRouter.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = DownloadFragment()
        // commitNow attaches the fragment at once, so its binding and view model exist on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The profile is read once, before waiting, and every assertion compares against this
        // object.
        val profile = page.viewModel.state!!.profile
        repeat(50) {
            // return@repeat only ends the current round; once the text is set, the remaining
            // rounds do nothing.
            if (page.binding.countView.text.isNotEmpty()) return@repeat
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the CPU files are read under hidden paths: no name, usage -1.0, no per-core rows
        assertEquals(profile.processorName, page.binding.titleView.text.toString())
        // Usage is shown with a percent sign appended, so a usage of 12.5 reads as 12.5%.
        assertEquals("${profile.cpuUsage}%", page.binding.countView.text.toString())
        assertEquals(profile.frequencyEntries.size, page.binding.recyclerView.adapter!!.itemCount)
    }
}
