/*
 * Robolectric test of the LoadResult Wi-Fi check page. The page is attached and the main looper
 * idled so its first probe runs. The test then checks the title, the three probe rows in order,
 * and that the back button finishes the activity.
 */
package app.ui.main.page.loading

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.databinding.mapper.activity.ActivityTracker
import app.util.codec.text.secure.impl.TextDecoder
import com.dlsj.phonehelper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadResultTest {

    @Test
    fun wifiCheckPageListsTheProbesWhileCheckingAndBackCloses() {
        // Any exception from the tracker's init is swallowed, so the test goes on either way.
        runCatching { ActivityTracker.init(false, ApplicationProvider.getApplicationContext()) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = LoadResult()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // the first probe asks for the Wi-Fi service under a hidden name, so the page stays "checking"
        assertEquals(TextDecoder.decode(byteArrayOf(), 203), page.binding.titleView.text)
        val rows = page.binding.recyclerView
        // Forces a measure and layout pass in a 480 by 800 box so the RecyclerView creates its
        // rows as children; otherwise childCount could be 0.
        rows.measure(0, 0); rows.layout(0, 0, 480, 800)
        // Each row is read as a bare TextView; the cast fails if rows gain a wrapper.
        val names = (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf(R.string.wifi_probe_secure, R.string.wifi_probe_online, R.string.wifi_probe_latency)
            .map { activity.getString(it) }, names)

        page.binding.backButton.performClick()
        // The back button finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
