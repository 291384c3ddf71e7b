/*
 * Adds a ViewCacheFragment to an activity and checks that its binding comes from the app's binding
 * mapper and that its root view is placed in the content container.
 */
package app.feature.ui

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.feature.screen.main.databinding.ScreenBindingImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewCacheFragmentTest {

    @Test
    fun pageOpensOnItsLayoutThroughTheAppsBindingMapper() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = ViewCacheFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        assertTrue(page.binding is ScreenBindingImpl)
        // The fragment's view is the first child of android.R.id.content, the container it was
        // added to.
        assertTrue(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) === page.requireView())
    }
}
