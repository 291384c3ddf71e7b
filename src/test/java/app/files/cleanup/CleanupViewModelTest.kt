/*
 * Checks that CleanupViewModel scans external storage, reports the last file it reached and a
 * finished flag through its observable values, and then deletes a chosen list of files. The scan
 * must finish before the delete is asked for. Both results arrive later, so each is polled with
 * waitFor.
 */
package app.files.cleanup

import android.app.Application
import android.os.Environment
import com.dlsj.phonehelper.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

// The storage-scan page's work (PathFragment gets no view: no mapper in the build binds its layout).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CleanupViewModelTest {

    @Test
    fun scanReportsTheFoundFileAndFinishesThenSelectedFilesAreDeleted() {
        // A 16-byte file under Download is the only file this test writes, so it is the one the
        // scan reports as last.
        val file = File(Environment.getExternalStorageDirectory(), "Download/big.bin")
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(16))
        val viewModel = CleanupViewModel()

        viewModel.scanExternalStorage()
        waitFor { viewModel.finished.value == true }
        assertEquals(true, viewModel.finished.value)
        assertEquals(file.absolutePath, viewModel.lastFile.value?.absolutePath)

        // The second file was never created, yet the result is still true, so a missing file in
        // the list does not make the whole delete report failure.
        viewModel.deleteFiles(listOf(file, File(file.parentFile, "gone.bin")))
        waitFor { viewModel.deleteResult.value != null }
        assertTrue(viewModel.deleteResult.value!!)
        assertFalse(file.exists())
    }
}
