/*
 * Robolectric test of ContentTab: the tab supplies its icon and builds a ContentFragment, which is
 * then attached to an activity. The listener count in ClickListenerRecord's cache is read before
 * and after the attach, to show that the page registered no listener.
 */
package app.ui.main.tabs.content

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.ui.main.cache.extras.ClickListenerRecord
import app.ui.main.page.content.ContentFragment
import com.dlsj.phonehelper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The content tab's holder creates its page; the page stops where its binding is looked up by a hidden name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentTabTest {

    @Test
    fun holderCreatesTheBoundContentPage() {
        val tab = ContentTab()
        // The tab's icon is the o8u drawable.
        assertEquals(R.drawable.o8u, tab.iconRes)
        val page = tab.createFragment() as ContentFragment
        // Read before the activity and page start, so any listener added during the attach would
        // raise the count.
        val before = ClickListenerRecord.memoryCache().listenerCount
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the binding's inflate method is named by a hidden text: the page gets no view, sets no
        // listener, and its resume finds no binding
        assertThrows(UninitializedPropertyAccessException::class.java) {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        }
        assertNull(page.view)
        // An unchanged count means the failed attach left no listener behind.
        assertEquals(before, ClickListenerRecord.memoryCache().listenerCount)
    }
}
