package app.files.cleanup

import android.app.Application
import android.os.Environment
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

// The storage-scan page's work (PathFragment gets no view: no mapper in the build binds its layout).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CleanupViewModelTest {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun scanReportsTheFoundFileAndFinishesThenSelectedFilesAreDeleted() {
        val file = File(Environment.getExternalStorageDirectory(), "Download/big.bin")
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(16))
        val viewModel = CleanupViewModel()

        viewModel.scanExternalStorage()
        waitFor { viewModel.finished.value == true }
        assertEquals(true, viewModel.finished.value)
        assertEquals(file.absolutePath, viewModel.lastFile.value?.absolutePath)

        viewModel.deleteFiles(listOf(file, File(file.parentFile, "gone.bin")))
        waitFor { viewModel.deleteResult.value != null }
        assertTrue(viewModel.deleteResult.value!!)
        assertFalse(file.exists())
    }
}
