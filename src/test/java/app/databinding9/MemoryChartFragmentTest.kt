/*
 * Checks the memory page against a fixed reading of the system's memory. setUp gives the activity
 * manager's shadow 8,000,000,000 bytes in total and 2,000,000,000 available, and both tests read
 * that reading. The first test mounts the page and runs the main looper so the first poll is
 * shown. The second drives the polling model alone and takes its first emitted sample.
 */
package app.databinding9

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.binding.base.holder.AppHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The memory page: it polls the system's memory and shows each reading. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemoryChartFragmentTest {

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AppHolder.application = context
        // Used memory is total minus available: 8,000,000,000 − 2,000,000,000 = 6,000,000,000
        // bytes, which is 6/8 = 75 % of the total; both tests expect these figures.
        val info = ActivityManager.MemoryInfo().apply { totalMem = 8_000_000_000L; availMem = 2_000_000_000L }
        shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setMemoryInfo(info)
    }

    @Test
    fun pageShowsTheFirstReadingUntilItsHiddenColour() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = MemoryChartFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Runs the tasks queued on the main looper, so the first polled reading reaches the
        // bindings before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.binding.titleText.text.startsWith("Memory used 6"))
        // the reading's labels are coloured with a hidden text, which is no colour: the page stops there
        assertEquals("", page.binding.unitText.text.toString())
    }

    @Test
    fun readingGivesTheUsedShareOfTheMemory() {
        val model = PollingViewModel()
        model.startPolling()
        shadowOf(Looper.getMainLooper()).idle()
        // first() suspends until the flow emits once, and runBlocking holds the test until that
        // one sample arrives.
        val sample = runBlocking { model.messageFlow.first() }
        assertEquals("75", sample.hardware)
        assertEquals(6_000_000_000L, sample.memoryInfo!!.totalMem - sample.memoryInfo!!.availMem)
    }
}
