/*
 * Checks BaseFragment2 through a small subclass built in code. The page keeps one root view across
 * detach and attach, runs initViews once and caches looked-up views. The transformer from
 * getLoaderFactory ends a stream once the page is removed.
 */
package app.core.callback

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseFragmentTest {
    /**
     * The view is built in code around a TextView with id 7, so no layout resource is needed, and
     * initCount records each initViews run.
     */
    class Page : BaseFragment2() {
        var initCount = 0
        override fun getLayoutId() = 0
        override fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
            FrameLayout(inflater.context).apply { addView(TextView(context).apply { id = 7 }) }
        override fun initViews() { initCount++ }
    }

    @Test
    fun aPageKeepsItsViewAcrossRecreationAndItsStreamsEndWithIt() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val page = Page()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val first = page.rootView
        assertSame(page.findViewCached(7), page.findViewCached(7))

        controller.get().supportFragmentManager.beginTransaction().detach(page).commitNow()
        // Detaching destroys the fragment's view and attaching creates it again, so the same root
        // and a count of 1 show that the view is reused and initViews is skipped.
        controller.get().supportFragmentManager.beginTransaction().attach(page).commitNow()
        assertSame(first, page.view)
        assertEquals(1, page.initCount)

        val seen = mutableListOf<Int>()
        val events = PublishSubject.create<Int>()
        val done = events.compose(page.getLoaderFactory<Int>()).subscribe { seen += it }
        events.onNext(1)
        // Removing the page ends the subscription, so the later 2 is never delivered and the
        // disposable reports itself disposed.
        controller.get().supportFragmentManager.beginTransaction().remove(page).commitNow()
        events.onNext(2)
        assertEquals(listOf(1), seen)
        assertTrue(done.isDisposed)
    }
}
