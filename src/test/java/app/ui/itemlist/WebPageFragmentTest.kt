/*
 * One Robolectric test that attaches WebPageFragment with no address stored and checks its
 * inflated binding and that its activity finishes.
 */
package app.ui.itemlist

import android.app.Application
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * The app-cache web page: its bound frame is inflated, then it reads the page's address from the
 * key-value store under a hidden key; with no address stored it closes its activity.
 */
@RunWith(org.robolectric.RobolectricTestRunner::class)
@Config(application = Application::class)
class WebPageFragmentTest {

    @Test
    fun pageWithoutAddressClosesItsActivity() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = WebPageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The root is the inflated frame, so inflation completed even though the page then closes.
        assertTrue(page.binding.root is FrameLayout)
        // No child is added to the container when no address is found.
        assertEquals(0, page.binding.container.childCount)
        assertTrue(activity.isFinishing)
    }
}
