/*
 * Registers a listener on the shared FileScanner, runs scans in runBlocking, and collects what
 * onFinish reports after the main looper is idled. The first test walks a nested temporary tree
 * and checks that both files arrive and that FileCategories publishes five bundles. The second
 * test holds an old scan mid-walk with two latches, cancels it, starts a new scan, then releases
 * the old one. It expects one report that holds only the new scan's file.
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileScannerTest {
    /**
     * Gives each test a fresh root that is deleted afterwards, so no files carry between tests.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun scanWalksSubfoldersThenPostsOneBundlePerCategory() {
        // Creates a/b nested, so deep.jpg sits two levels below the root.
        val sub = folder.newFolder("a", "b")
        val top = folder.newFile("top.txt")
        val deep = File(sub, "deep.jpg").apply { writeText("x") }
        val finished = mutableListOf<File>()
        val listener = object : FileScanner.ScanListener {
            override fun onFileFound(file: File) {}
            override fun onFinish(files: List<File>) { finished += files }
        }
        FileScanner.addListener(listener)
        try {
            runBlocking { FileScanner.scan(folder.root) }
        } finally {
            // The listener is registered on the type, not on an instance, so it is removed in
            // finally to keep it out of later tests.
            FileScanner.removeListener(listener)
        }
        // Lets anything the scan posted to the main thread run before the asserts.
        ShadowLooper.idleMainLooper()

        assertEquals(setOf(top, deep), finished.toSet())
        assertTrue(FileScanner.isIdle())
        // Five categories; their extension lists are empty in this build, so no file matches one.
        val bundles = FileCategories.categoriesLiveData.value!!
        assertEquals(5, bundles.size)
        assertTrue(bundles.all { it.files.isEmpty() })
    }

    @Test
    fun aScanStartedRightAfterACancelReportsOnlyItsOwnFilesOnce() {
        val old = folder.newFolder("old")
        val first = File(folder.newFolder("old", "1"), "a.txt").apply { writeText("a") }
        File(folder.newFolder("old", "2"), "b.txt").writeText("b")
        val fresh = File(folder.newFolder("new"), "c.txt").apply { writeText("c") }
        // inOldWalk signals that the old scan has reached a.txt. goOn keeps it parked there, so
        // the cancel lands mid-walk.
        val inOldWalk = CountDownLatch(1)
        val goOn = CountDownLatch(1)
        val finished = mutableListOf<Set<File>>()
        val listener = object : FileScanner.ScanListener {
            override fun onFileFound(file: File) {
                // Blocks the old scan's thread inside the callback for up to 5 s.
                if (file == first) { inOldWalk.countDown(); goOn.await(5, TimeUnit.SECONDS) }
            }
            override fun onFinish(files: List<File>) { synchronized(finished) { finished += files.toSet() } }
        }
        FileScanner.addListener(listener)
        try {
            val oldScan = thread { runBlocking { FileScanner.scan(old) } }
            assertTrue(inOldWalk.await(5, TimeUnit.SECONDS))
            FileScanner.cancel() // the user leaves, then starts a scan again
            val newScan = thread { runBlocking { FileScanner.scan(fresh.parentFile!!) } }
            // Gives the new scan up to 1 s while the old one is still held.
            newScan.join(1000)
            goOn.countDown()
            oldScan.join(5000)
            newScan.join(5000)
        } finally {
            FileScanner.removeListener(listener)
        }
        ShadowLooper.idleMainLooper()

        // Exactly one onFinish with {c.txt}, so neither a.txt nor b.txt from the cancelled walk
        // may appear.
        assertEquals(listOf(setOf(fresh)), finished)
        assertTrue(FileScanner.isIdle())
    }
}
