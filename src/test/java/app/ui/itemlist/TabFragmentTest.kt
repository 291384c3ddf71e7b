/*
 * Robolectric tests of TabFragment. openPage installs two apps with different install times,
 * builds the page through its route factory and attaches it to a resumed activity. titles digs the
 * tab title views out of the indicator's navigator. The tests check the titles, the list's count
 * and order, and the exception that a tab click raises.
 */
package app.ui.itemlist

import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.hub.AppRouter
import app.router.core.factory.TabFragmentFactory
import com.dlsj.phonehelper.installApp
import com.dlsj.phonehelper.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The installed-apps list with its two sort tabs, made by its route factory: the tab strip shows both
 * titles and the list the installed apps, newest install first; selecting a tab colours its title with
 * a hidden text, which is no colour, so a tab change stops there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabFragmentTest {

    private fun openPage(): TabFragment {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<Application>()
        AppRouter.init(app)
        // The third argument is each app's install time, so newer (9_000) must sort before older
        // (1_000).
        installApp(app, "com.example.older", 1_000L)
        installApp(app, "com.example.newer", 9_000L)
        // Not made visible: the rows would be laid out, and each stops at its hidden date pattern (FileAdapterTest).
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        val page = TabFragmentFactory().create(activity) as TabFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    private fun titles(page: TabFragment): List<TextView> {
        // The navigator's child at index 1 is the tab row; each title TextView sits two ViewGroups
        // deep in its tab, so these casts break if that layout changes.
        val row = page.binding.indicator.navigator.getChildAt(1) as ViewGroup
        return (0 until row.childCount).map { ((row.getChildAt(it) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as TextView }
    }

    @Test
    fun listsInstalledAppsUnderTwoSortTabs() {
        val page = openPage()
        // The item list arrives after the commit, so the test waits up to 1_000 for the view model
        // to publish it.
        waitFor(1_000) { page.viewModel.itemsData.value != null }

        assertEquals(listOf("Install time", "Size"), titles(page).map { it.text.toString() })
        val labels = page.viewModel.itemsData.value!!.map { it.label }
        // The adapter shows every loaded item.
        assertEquals(labels.size, page.binding.recyclerView.adapter!!.itemCount)
        // indexOf gives -1 for a missing label, so this check also fails when either app is
        // absent: -1 is outside the range, and 0 until -1 is empty.
        assert(labels.indexOf("com.example.newer") in 0 until labels.indexOf("com.example.older"))
    }

    @Test
    fun aTabChangeStopsAtItsHiddenTitleColour() {
        val page = openPage()
        // Clicking the second tab's container, two parents above its title, throws at once, so
        // assertThrows can catch it directly.
        val stop = assertThrows(IllegalArgumentException::class.java) { (titles(page)[1].parent.parent as ViewGroup).performClick() }
        assertEquals("Unknown color", stop.message)
    }
}
