/*
 * Checks that the path page shows the absolute path of a file found on external storage and then
 * finishes its host activity. An 8-byte file is written under Download, the page is attached
 * through its factory, and the test polls until the activity reports finishing.
 */
package app.cache.clean

import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.router.core.factory.PathFragmentFactory
import org.junit.Assert.assertEquals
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
class PathFragmentTest {

    @Test
    fun pageShowsTheScannedPathThenFinishes() {
        // mkdirs creates the Download folder in the sandboxed storage first, because writeBytes
        // does not create missing parent folders.
        val file = File(Environment.getExternalStorageDirectory(), "Download/a.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(8)) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = PathFragmentFactory().create(activity) as PathFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val deadline = System.currentTimeMillis() + 10_000 // the scan runs on the IO dispatcher
        // Each pass sleeps and drains the main looper so results posted from the background scan
        // can run, and ten seconds bound the wait.
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Its next page is routed under a hidden path and finds nothing; the page finishes all the same.
        assertTrue(activity.isFinishing)
        assertEquals(file.absolutePath, page.binding.label.text.toString())
    }
}
