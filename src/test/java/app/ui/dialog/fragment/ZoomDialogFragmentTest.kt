package app.ui.dialog.fragment

import android.app.Application
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** The zoom dialog: shown for a result, each of its two controls reports its choice and closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZoomDialogFragmentTest {

    private fun chooseWith(pick: (ZoomDialogFragment) -> Unit): List<Int> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ZoomDialogFragment()
        val results = mutableListOf<Int>()
        dialog.showForResult(activity.supportFragmentManager, "zoom").subscribe { results.add(it) }
        activity.supportFragmentManager.executePendingTransactions()
        pick(dialog)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        return results
    }

    @Test
    fun eachControlReportsItsChoice() {
        assertEquals(listOf(0), chooseWith { it.binding.zoomIn.performClick() })
        assertEquals(listOf(1), chooseWith { it.binding.zoomOut.performClick() })
    }
}
