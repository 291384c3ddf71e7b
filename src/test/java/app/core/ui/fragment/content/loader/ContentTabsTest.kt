/*
 * Checks two tab-loading paths under Robolectric. The first routes to the news page through
 * ARouter, attaches it to a real activity and idles the main looper so the page's loader finishes
 * before its views are read. The second runs TabFragmentHelper over stub FragmentTabs whose
 * createFragment counts its calls, so one pass shows which tabs get a page, which are skipped and
 * which keep the one they had.
 */
package app.core.ui.fragment.content.loader

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.core.main.ui.tab.TabFragmentHelper
import app.main.feature.nav.tab.base.FragmentTab
import app.main.feature.open.fragment.loader.news.NewsTabFragment
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentTabsTest {

    @Test
    fun routedNewsTabLoadsItsPageAndShowsWhyThereIsNone() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The cast throws a ClassCastException if the route resolves to anything other than
        // NewsTabFragment.
        val page = ARouter.getInstance().build("/open/tab/news").navigation() as NewsTabFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // commitNow runs the page's lifecycle, but messages posted to the main looper still wait;
        // idling runs them so the views show the loader's final state.
        shadowOf(Looper.getMainLooper()).idle()

        // no synced config holds a tab of the page's key, so the loader answers with its message
        assertEquals(View.GONE, page.binding.loadingView.visibility)
        assertEquals(View.VISIBLE, page.binding.emptyView.visibility)
        assertEquals(View.VISIBLE, page.binding.rootContainer.visibility) // the news page is full screen
        assertTrue(page.binding.messageView.text.isNotEmpty())
        assertEquals(0, page.binding.contentContainer.childCount)
    }

    /**
     * Stub tab: page is what createFragment hands out and created counts the calls, so a test can
     * tell whether the helper asked for a page; with a null page, createFragment throws through
     * the !! operator.
     */
    private class Tab(private val selectable: Boolean, private val page: Fragment?) : FragmentTab() {
        var created = 0
        override fun observeFragments(): Observable<Fragment> = Observable.empty()
        override fun createFragment(): Fragment = page!!.also { created++ }
        override fun getName() = "tab"
        override fun isSelectable() = selectable
        override fun getPosition() = 0
        override fun getType() = 0
    }

    @Test
    fun tabsGetTheirPagesOnceAndOnlySelectableTabsWithPagesStay() {
        val page = Fragment()
        val open = Tab(true, page)
        val locked = Tab(false, Fragment())
        // made already holds a fragment, so a zero count for it later shows that loadFragments
        // leaves an existing page alone.
        val made = Tab(true, Fragment()).also { it.fragment = Fragment() }

        TabFragmentHelper.loadFragments(listOf(open, locked, made))

        // open had no page, so the helper called createFragment and stored exactly that instance.
        assertSame(page, open.fragment)
        assertNull(locked.fragment)
        assertEquals(0, made.created)
        // locked is dropped as unselectable with no page, and the other two keep their order.
        assertEquals(listOf(open, made), TabFragmentHelper.filterValidTabs(listOf(open, locked, made)))
    }
}
