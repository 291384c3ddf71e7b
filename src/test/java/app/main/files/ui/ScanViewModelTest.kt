/*
 * Walks the files feature end to end. ScanViewModel scans external storage, then
 * FileManagerViewModel lists a category bundle handed over through KeyValueStore and deletes from
 * it. The two view models share no state of their own. The bundle put into the shared store under
 * a decoded key is what links the list page to the category page.
 */
package app.main.files.ui

import android.app.Application
import android.os.Environment
import app.cache.memory.KeyValueStore
import app.config.lists.FileCategories
import app.storage.files.FileBundle
import com.dlsj.phonehelper.waitFor
import com.lorrinor.nativecodec.NativeStringDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanViewModelTest {

    @Test
    fun scanFindsTheFilesThenTheManagerListsLargestFirstAndDeletes() {
        val dir = File(Environment.getExternalStorageDirectory(), "Movies").apply { mkdirs() }
        val small = File(dir, "a.bin").apply { writeBytes(ByteArray(4)) }
        // Sizes of 4 and 64 bytes put large first when sorting by size, largest first.
        val large = File(dir, "b.bin").apply { writeBytes(ByteArray(64)) }
        FileCategories.categories.clear() // another test's scan may have left categories: then no new scan starts
        val scan = ScanViewModel()

        scan.startObserving()
        waitFor { scan.scanFinished.value == true }
        assertEquals(true, scan.scanFinished.value)
        // The test does not fix which of the two files the scan reaches last, so either is
        // accepted.
        assertTrue(scan.currentFile.value in listOf(small, large))

        // The list page reads the bundle that the category page leaves in the shared store.
        KeyValueStore.getInstance().put(NativeStringDecoder.decodeString(byteArrayOf(), 199), FileBundle("cat", listOf(small, large)))
        val manager = FileManagerViewModel()
        manager.loadFiles()
        // The bundle order small, large comes back as large, small, because the manager sorts by
        // size, largest first.
        assertEquals(listOf(large, small), manager.files.value!!.files)

        // deleteDone is set later, so poll until it is there, then check that the file is gone.
        manager.deleteFiles("cat", listOf(large))
        waitFor { manager.deleteDone.value != null }
        assertEquals(true, manager.deleteDone.value)
        assertFalse(large.exists())
    }
}
