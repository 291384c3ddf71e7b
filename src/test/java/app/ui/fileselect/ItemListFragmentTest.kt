/*
 * Attaches ItemListFragment to a bare activity and posts two file bundles to the shared categories
 * LiveData. It then idles the main looper so the page's observer runs, and checks that the adapter
 * and the list hold the bundles sorted by file count.
 */
package app.ui.fileselect

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.config.lists.FileCategories
import app.storage.files.FileBundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The storage categories page: it lists the scanned categories, fewest files first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemListFragmentTest {

    @Test
    fun listsTheScannedCategories() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = ItemListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val big = FileBundle("big", listOf(File("a"), File("b")))
        val small = FileBundle("small", listOf(File("c")))
        // postValue only queues the value on the main looper, so the observer does not run until
        // the idle on the next line.
        FileCategories.categoriesLiveData.postValue(listOf(big, small))
        shadowOf(Looper.getMainLooper()).idle()
        // big has two files and small has one, so the expected order reverses the posted one.
        assertEquals(listOf(small, big), page.adapter.data)
        assertEquals(2, page.binding.recyclerView.adapter!!.itemCount)
    }
}
