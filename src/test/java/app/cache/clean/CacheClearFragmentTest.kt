/*
 * Drives the cache-clearing page under Robolectric. Two empty cache files are seeded into
 * FileScanner's found list, and the page is built by its factory and attached to a bare
 * FragmentActivity. The row icon selects a file, and the clean button opens an OptionDialog child
 * in which only the second button deletes. The test then polls until the adapter holds just the
 * kept file.
 */
package app.cache.clean

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.binding.base.holder.AppHolder
import app.databinding10.ProfileBinding
import app.databinding10.TextRowBinding
import app.dialog.OptionDialog
import app.router.core.factory.CacheClearFragmentFactory
import app.scan2.FileScanner
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheClearFragmentTest {

    @Test
    fun deletesTheSelectedFileOnceTheDialogConfirms() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppHolder.application = app
        // Empty files: a file with content stops at its size text (FileScanner formats it with a hidden pattern).
        val kept = File(app.cacheDir, "kept.bin").apply { createNewFile() }
        val chosen = File(app.cacheDir, "chosen.bin").apply { createNewFile() }
        // Clearing first drops files that other tests in the same process left in the shared list,
        // and chosen is added first so it becomes adapter row 0.
        FileScanner.foundFiles.apply { clear(); add(chosen); add(kept) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CacheClearFragmentFactory().create(activity) as CacheClearFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Draining the main looper lets posted list updates reach the adapter before the order is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(chosen, kept), page.adapter.data)

        @Suppress("UNCHECKED_CAST")
        val row = page.binding.recyclerView.findViewHolderForAdapterPosition(0) as BaseDataBindingHolder<ProfileBinding>
        row.dataBinding!!.iconView.performClick()
        confirm(page) { it.firstButton }
        assertTrue(chosen.exists())
        confirm(page) { it.secondButton }
        val deadline = System.currentTimeMillis() + 10_000 // the files are deleted on the IO dispatcher
        // The loop ends once the deleted row is gone or ten seconds pass, so the assertions below
        // then fail instead of hanging.
        while (page.adapter.data.size > 1 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertFalse(chosen.exists())
        assertTrue(kept.exists())
        assertEquals(listOf(kept), page.adapter.data)
    }

    /**
     * Opens the clean dialog, clicks the button that the selector picks from its binding, then
     * drains the main looper. The newest child fragment is taken as the dialog, which holds
     * because executePendingTransactions has just added it.
     */
    private fun confirm(page: CacheClearFragment, button: (TextRowBinding) -> View) {
        page.binding.cleanButton.performClick()
        page.childFragmentManager.executePendingTransactions()
        button((page.childFragmentManager.fragments.last() as OptionDialog).binding).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
