/*
 * Checks FileScanner's recursive scan of a temporary folder. A top-level file and one two folders
 * down both reach the listener's onFinish, and the scanner is idle afterwards. FileCategories then
 * publishes five category bundles, all of them empty.
 */
package app.config.lists

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileScannerTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun scanWalksSubfoldersThenPostsOneBundlePerCategory() {
        val sub = folder.newFolder("a", "b")
        val top = folder.newFile("top.txt")
        val deep = File(sub, "deep.jpg").apply { writeText("x") }
        val finished = mutableListOf<File>()
        val listener = object : FileScanner.ScanListener {
            override fun onFileFound(file: File) {}
            override fun onFinish(files: List<File>) { finished += files }
        }
        FileScanner.addListener(listener)
        // The finally removes the listener even if the scan throws, so it is not left on the
        // shared scanner for other tests.
        try {
            runBlocking { FileScanner.scan(folder.root) }
        } finally {
            FileScanner.removeListener(listener)
        }
        // Results are posted to the main looper, so it is drained before the collected files and
        // the bundles are read.
        ShadowLooper.idleMainLooper()

        assertEquals(setOf(top, deep), finished.toSet())
        assertTrue(FileScanner.isIdle())
        // Five categories; their extension lists are empty in this build, so no file matches one.
        val bundles = FileCategories.categoriesLiveData.value!!
        assertEquals(5, bundles.size)
        assertTrue(bundles.all { it.files.isEmpty() })
    }
}
