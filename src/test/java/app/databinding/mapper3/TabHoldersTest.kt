/*
 * Exercises the main tab host on Robolectric: TabRepository supplies the visible holders,
 * TabSelector loads their pages and keeps the selected index, and TabFragment lays them out in a
 * TabLayout through its tabPagerLayout. startRouter runs before every test, so the router and the
 * application holder are set before any holder builds a page. The host tests build the binding and
 * the listener manager themselves, then idle the main looper after each selection so posted
 * updates land before the assertions.
 */
package app.databinding.mapper3

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.databinding.mapper5.FunctionTabOne
import app.databinding.mapper5.FunctionTabTwo
import app.databinding5.TabContentFragment
import app.databinding5.TabProviderService
import com.dlsj.phonehelper.R
import app.databinding7.FeatureEntryService
import app.storage.permission.FileToolServiceEntry
import androidx.fragment.app.FragmentActivity
import app.databinding7.JelFragment
import org.robolectric.Robolectric
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.os.Looper
import app.databinding.main.SingleViewBinding
import app.ui.fragment.TabFragment
import com.google.android.material.tabs.TabLayout
import org.robolectric.Shadows.shadowOf

/**
 * The main tab host's holders: each names its icons and title and creates its page by route. The
 * page routes are hidden texts the router does not answer, so each holder hands a blank page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabHoldersTest {

    @Before
    fun startRouter() {
        // Runs before every test, so each one starts with the router initialised with the test
        // application and AppHolder holding that same application.
        app.util.RouterApplication.init(ApplicationProvider.getApplicationContext())
        app.binding.base.holder.AppHolder.application = ApplicationProvider.getApplicationContext()
    }

    @Test
    fun selectorCreatesEachEnabledHoldersPage() {
        // The expected list fixes both which holders are visible and their order, five in all; the
        // later tests index titles 0 to 4 by that same order.
        val tabs = TabRepository.instance.getVisibleTabs()
        assertEquals(
            listOf(FileToolServiceEntry::class.java, FeatureEntryService::class.java, TabProviderService::class.java,
                FunctionTabOne::class.java, FunctionTabTwo::class.java),
            tabs.map { it.javaClass })
        // Asks each holder for its page; the loop then requires every tab to hold exactly a plain
        // Fragment, since javaClass is compared exactly and a subclass would fail.
        TabSelector.loadFragments(tabs)
        for (tab in tabs) {
            // the route is a hidden text, so the holder falls back to a blank page
            assertEquals(Fragment::class.java, tab.fragment!!.javaClass)
        }
        // All five have a page and are visible, so filtering returns the same list.
        assertEquals(tabs, TabSelector.filterVisibleTabs(tabs))
        // The index is read back through the value property of getSelectedTabIndex; 2 lies within
        // the five tabs.
        TabSelector.setSelectedTabIndex(2)
        assertEquals(2, TabSelector.getSelectedTabIndex().value)
    }

    @Test
    fun routedPageInflatesItsBoundLayout() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Created directly rather than through the router, then attached with commitNow so its
        // view is inflated before the checks.
        val page = JelFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // the page's frame is bound; the child it routes to is a hidden text, so the frame stays empty
        assertTrue(page.binding.root is FrameLayout)
        // root and frameLayout are the same view, so the layout's outermost element is the frame
        // itself.
        assertSame(page.binding.root, page.binding.frameLayout)
        assertEquals(0, page.childFragmentManager.fragments.size)

        val content = TabContentFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, content).commitNow()
        // three frames, each waiting for a page whose route is a hidden text
        assertEquals(3, (content.binding.root as android.view.ViewGroup).childCount)
        // fr1 is looked up under root and must be the very view the binding exposes as firstFrame.
        assertSame(content.binding.firstFrame, content.binding.root.findViewById(R.id.fr1))
        assertEquals(0, content.childFragmentManager.fragments.size)
    }

    @Test
    fun tabHostShowsEachVisibleHolderAsATab() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        app.cache.observer.ListenerFacade.lazyInstance.setManager(app.lifecycle.bridge.ObserverBridge()) // as the startup module sets it
        val host = TabFragment()
        // the binding its base would inflate (the base looks its inflate method up under a hidden name)
        host.binding = SingleViewBinding.inflate(activity.layoutInflater, null, false)
        activity.setContentView(host.binding.root)
        // Hands the host in as listener and builds the tabs from the holders; the idle after it
        // lets queued work finish before the tabs are counted.
        host.binding.tabPagerLayout.setListenerAndRefresh(host)
        shadowOf(Looper.getMainLooper()).idle()

        // Titles come from the repository in the same order, so tab i of the TabLayout should
        // carry title i.
        val titles = TabRepository.instance.getVisibleTabs().map { it.title }
        // am4 is the TabLayout's id in the bound layout; the !! fails the test at once if it is
        // absent.
        val tabs = host.binding.root.findViewById<TabLayout>(R.id.am4)!!
        assertEquals(titles, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // With no selection made yet, the first holder is current.
        assertEquals(titles[0], host.binding.tabPagerLayout.getCurrentTab().title)
        // A user-style selection of the third tab; the idle lets the pager follow before
        // getCurrentTab is read.
        tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(titles[2], host.binding.tabPagerLayout.getCurrentTab().title)

        // the program selects a tab by its holder's page number; an unknown number changes nothing
        TabSelector.setSelectedTabIndex(FunctionTabTwo().pageCount)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(titles[4], host.binding.tabPagerLayout.getCurrentTab().title)
        // -1 matches no holder, so the current tab stays the fifth.
        TabSelector.setSelectedTabIndex(-1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(titles[4], host.binding.tabPagerLayout.getCurrentTab().title)
    }

    @Test
    fun leavingATabEndsItsPageAndReselectingEndsNone() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        app.cache.observer.ListenerFacade.lazyInstance.setManager(app.lifecycle.bridge.ObserverBridge())
        val host = TabFragment()
        host.binding = SingleViewBinding.inflate(activity.layoutInflater, null, false)
        activity.setContentView(host.binding.root)
        host.binding.tabPagerLayout.setListenerAndRefresh(host)
        shadowOf(Looper.getMainLooper()).idle()
        val ended = ArrayList<String>()
        // Records only onPageEnd calls; every other handler method does nothing, and init returns
        // true.
        val recorder = object : analytics.events.BaseEventHandler() {
            override fun onPageEnd(page: String) { ended.add(page) }
            override fun event(context: android.content.Context, eventName: String, desc: String) {}
            override fun event(context: android.content.Context, eventName: String, extraParams: HashMap<String, String>) {}
            override fun event(context: android.content.Context, eventName: String) {}
            override fun pay(amount: Double, productId: String, level: Int, price: Double, prodCount: Int) {}
            override fun pay(amountInMicros: Double, price: Double, currencyCode: Int) {}
            override fun init(context: android.content.Context) = true
            override fun onCreate(activity: android.app.Activity) {}
            override fun onResume(activity: android.app.Activity) {}
            override fun onPause(activity: android.app.Activity) {}
            override fun onDestroy(activity: android.app.Activity) {}
            override fun onActivityResult(activity: android.app.Activity, requestCode: Int, resultCode: Int, data: android.content.Intent?) {}
        }
        @Suppress("UNCHECKED_CAST")
        val plugins = analytics.dispatch.EventDispatcher::class.java.getDeclaredField("plugins")
            .apply { isAccessible = true }.get(analytics.dispatch.EventDispatcher.getInstance()) as MutableList<Any>
        plugins.add(recorder)
        // The finally removes the recorder again, pass or fail, so it does not stay in the
        // dispatcher's list after this test.
        try {
            val titles = TabRepository.instance.getVisibleTabs().map { it.title }
            val tabs = host.binding.root.findViewById<TabLayout>(R.id.am4)!!
            tabs.getTabAt(2)!!.select()
            // Selecting tab 2 twice: the move away from tab 0 ends tab 0's page once, and the
            // second select, of the tab already current, ends nothing, so exactly titles[0] is
            // recorded.
            tabs.getTabAt(2)!!.select()
            assertEquals(listOf(titles[0]), ended)
        } finally {
            plugins.remove(recorder)
        }
    }

    @Test
    fun tabItemWithoutTextColourShowsItsText() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A standalone tab item given text but no text colour.
        val item = app.base.ui.common.widget.TextImageView(activity)
        item.setText("Tab 2")
        activity.setContentView(item)
        shadowOf(Looper.getMainLooper()).idle()

        // bgg is the item's inner text view; the text set on the item must reach it unchanged.
        val text = item.findViewById<android.widget.TextView>(R.id.bgg)!!
        assertEquals("Tab 2", text.text.toString())
    }
}
