/*
 * Checks the file list page for one category. open stores a FileBundle in the shared
 * KeyValueStore, then adds the page to a fragment activity. The tests cover three cases: deleting
 * a selected file once the choice dialog is confirmed, the delete bar only showing a toast when
 * nothing is selected, and an empty category hiding the list behind a picture.
 */
package app.ui.fileselect

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.binding.base.holder.AppHolder
import app.cache.memory.KeyValueStore
import app.databinding.ui.adapter.FileSelectAdapter
import app.databinding.ui.binding.SelectItemBinding
import app.storage.files.FileBundle
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dlsj.phonehelper.waitFor
import com.lorrinor.nativecodec.NativeStringDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.choice.ChoiceDialogFragment
import java.io.File

/** The file list of one storage category (opened from the category list with its bundle in the shared store). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileSelectFragment2Test {

    private fun open(bundle: FileBundle): Pair<FragmentActivity, FileSelectFragment2> {
        AppHolder.application = ApplicationProvider.getApplicationContext()
        // runCatching lets the test go on if the tracker was already set up or cannot start here.
        runCatching { app.databinding.mapper.activity.ActivityTracker.init(false, ApplicationProvider.getApplicationContext()) }
        // The bundle must be in the store before the page is added, since the page reads it while
        // starting.
        KeyValueStore.getInstance().put(NativeStringDecoder.decodeString(byteArrayOf(), 199), bundle)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FileSelectFragment2()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to page
    }

    // the picture category (its rows, the other categories, format sizes with a hidden pattern and stop there)
    private val pictures = app.util.codec.decodeString(byteArrayOf(), 186)

    @Test
    fun selectedFilesAreDeletedOnceTheChoiceIsConfirmed() {
        val dir = ApplicationProvider.getApplicationContext<Application>().cacheDir
        // Sizes of 4 and 64 bytes make the expected order certain: b.jpg first, a.jpg second.
        val small = File(dir, "a.jpg").apply { writeBytes(ByteArray(4)) }
        val large = File(dir, "b.jpg").apply { writeBytes(ByteArray(64)) }
        val (_, page) = open(FileBundle(pictures, listOf(small, large)))
        val list = page.binding.listView
        val rows = list.adapter as FileSelectAdapter
        assertEquals(pictures, page.binding.footerText.text)
        assertEquals(listOf(large, small), rows.data) // largest first

        page.binding.actionView.performClick() // selection mode: the delete bar shows
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, page.binding.panelLayout.visibility)
        // Measured and laid out by hand at 480 by 800, so the list creates view holders that can
        // be fetched by position.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        @Suppress("UNCHECKED_CAST")
        val first = list.findViewHolderForAdapterPosition(0) as BaseDataBindingHolder<SelectItemBinding>
        // Ticks the first row, which holds the larger file, so fetchItems returns only that file.
        first.dataBinding!!.selectIcon.performClick()
        assertEquals(listOf(large), rows.fetchItems())

        page.binding.panelLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (page.childFragmentManager.fragments.single() as ChoiceDialogFragment).binding.positiveButton.performClick()
        // The deletion is awaited with waitFor, until the file is gone and the adapter holds one
        // row, before the asserts run.
        waitFor { !large.exists() && rows.data.size == 1 }
        assertFalse(large.exists())
        assertTrue(small.exists())
        assertEquals(listOf(small), rows.data)
    }

    @Test
    fun withNothingSelectedTheDeleteBarAsksNothing() {
        val file = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "c.txt").apply { writeBytes(ByteArray(4)) }
        val (_, page) = open(FileBundle(pictures, listOf(file)))
        page.binding.actionView.performClick()
        page.binding.panelLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No child fragment means no choice dialog was shown; the toast text is compared with the
        // decoder's output rather than a literal.
        assertEquals(0, page.childFragmentManager.fragments.size)
        assertEquals(NativeStringDecoder.decode(byteArrayOf(), 204), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(file.exists())
    }

    @Test
    fun anEmptyCategoryShowsItsPictureInsteadOfTheList() {
        val (_, page) = open(FileBundle(NativeStringDecoder.decode(byteArrayOf(), 167), emptyList()))
        assertEquals(View.GONE, page.binding.listView.visibility)
        assertEquals(View.VISIBLE, page.binding.closeButton.visibility)
        // createdFromResId tells which drawable the close button was set from.
        assertEquals(com.dlsj.phonehelper.R.drawable.p79, shadowOf(page.binding.closeButton.drawable).createdFromResId)
    }
}
